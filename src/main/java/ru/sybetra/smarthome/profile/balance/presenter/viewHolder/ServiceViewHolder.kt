/*
 * Shows one billed service as a list row: bind stores the service, then sets the name, a tinted
 * icon, a date or status line, a progress bar and a background tint. Each part uses the same
 * three-way split on statusCode and expires. A status of 0 with expiry after the captured time is
 * active, and a status of 0 with a past expiry is expired. Any other status shows the service's
 * own status text.
 */
package ru.sybetra.smarthome.profile.balance.presenter.viewHolder

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import ru.sybetra.authmodule.Models.balance.ServiceBilling
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemPayServiceBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.context
import ru.sybetra.smarthome.helpers.extension.getColor
import ru.sybetra.smarthome.profile.balance.helpers.BalanceConstants
import ru.sybetra.smarthome.profile.balance.helpers.ServiceType

class ServiceViewHolder(private val binding: ItemPayServiceBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Set only by bind; every configure method reads it, so calling them before bind throws.
     */
    private lateinit var service: ServiceBilling

    private val months = 31
    /**
     * Read from the bound service, so a recycled holder follows its new service; unmatched titles
     * give DEFAULT.
     */
    private val serviceType: ServiceType
        get() {
            ServiceType.values().forEach {
                if (it.ids.contains(service.title)) return it
            }
            return ServiceType.DEFAULT
        }
    /**
     * Captured once when the holder is created, not on each bind, so a holder that is reused later
     * still compares expiry against its creation time.
     */
    private val systemTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
    private val patternDateUntil = "dd.MM.YYYY HH:mm"

    fun bind(service: ServiceBilling) {
        this.service = service
        configureViews()
    }


    private fun configureViews() {
        configureTextTV()
        configureIconIV()
        configureDateTV()
        configureIndicatorLP()
        configureRootView()
    }

    private fun configureIconIV() {
        binding.ivIcon.setColorFilter(
            if (service.statusCode == 0) {
                // Primary color only for active services; expired services and any non-zero status
                // get the tertiary color.
                if (service.expires > systemTimeSeconds) UtilsUI.getPrimaryColor(context()) else getColor(
                    R.color.textTertiary
                )
            } else getColor(R.color.textTertiary), PorterDuff.Mode.SRC_IN
        )
        binding.ivIcon.setImageResource(BalanceConstants().getServiceImageResource(serviceType))
    }

    private fun configureTextTV() {
        binding.tvText.text = service.name
    }

    private fun configureDateTV() {
        binding.tvDate.setTextColor(getColor(R.color.textSecondary))
        if (service.statusCode == 0) {
            if (service.expires > systemTimeSeconds) {
                val date = DateTimeFormat.forPattern(patternDateUntil).print(
                    DateTime(TimeUnit.SECONDS.toMillis(service.expires))
                )
                binding.tvDate.text = "${context().getString(R.string.until)} $date"
            } else {
                binding.tvDate.setTextColor(getColor(R.color.textDestructive))
                binding.tvDate.text = binding.tvDate.context.getString(R.string.profile_pay_not_active)
            }
        } else {
            binding.tvDate.text = service.status
        }
    }


    private fun configureIndicatorLP() {
        if (service.statusCode == 0) {
            if (service.expires > systemTimeSeconds) {
                // Remaining whole days as a percentage of the 31-day months value: 15 days left
                // gives 15 / 31 * 100 = 48.4, truncated to 48, and more than 31 days gives a value
                // above 100.
                binding.lpi.progress =
                    ((TimeUnit.SECONDS.toDays(service.expires - systemTimeSeconds)
                        .toFloat() / months) * 100).toInt()
            } else
                binding.lpi.progress = 0
        } else
            binding.lpi.progress = 0
    }

    /**
     * Expired services get the fill background, while active ones and any non-zero status keep the
     * content background.
     */
    private fun configureRootView() {
        binding.root.backgroundTintList = ColorStateList.valueOf(
            getColor(
                if (service.statusCode == 0) {
                    if (service.expires > systemTimeSeconds) R.color.backgroundContent else R.color.backgroundFill
                } else R.color.backgroundContent)
        )
    }
}
