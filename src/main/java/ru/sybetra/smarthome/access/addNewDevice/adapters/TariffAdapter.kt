/*
 * Lists the tariffs offered for a device and builds each card in code. A card has a title, a
 * monthly price and a check-marked line per feature, and intercom cards also get a switch per
 * extra option. setData must run before the list is drawn, because device is lateinit and
 * getItemCount, bind and both tariff builders read it. The device type picks which tariff list a
 * row reads and the row count. Toggling an intercom option
 * changes the shared TariffIntercom, reports through onTariffChanged, switches off same-scope
 * options and recomputes that card's price.
 */
package ru.sybetra.smarthome.access.addNewDevice.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.TariffCamera
import ru.dalmevia.camagentmodule.models.TariffIntercom
import ru.dalmevia.camagentmodule.models.TariffIntercom.Option
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemAddCamTariffBinding
import ru.sybetra.smarthome.databinding.ItemTariffIntercomOptionBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.setBackgroundTint
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

class TariffAdapter(
    val onItemClick: (tariffCamera: TariffCamera?, tariffIntercom: TariffIntercom?) -> Unit,
    val onTariffChanged: (tariffIntercom: TariffIntercom, modifiedOption: Option) -> Unit,
) : RecyclerView.Adapter<TariffAdapter.TariffViewHolder>() {

    inner class TariffViewHolder(val binding: ItemAddCamTariffBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // Device types other than CAMERA and INTERCOM leave the card exactly as inflated.
            when (device.type) {
                DeviceType.CAMERA -> {
                    procTariffCamera(binding, device.availableTariffCameras[absoluteAdapterPosition])
                }
                DeviceType.INTERCOM -> {
                    procTariffIntercom(binding, device.availableTariffIntercom[absoluteAdapterPosition])
                }
                else -> {}
            }
        }
    }

    lateinit var device: Device

    private fun procTariffCamera(binding: ItemAddCamTariffBinding, tariff: TariffCamera) {
        val context = binding.root.context
        binding.apply {
            title.text = tariff.name
            price.text = context.getString(R.string.price_per_month_roubles, tariff.price.toString())
            // Only the card matching the device's current camera tariff gets a green, disabled
            // button labelled as the current tariff; any other card gets the connect button back.
            if (device.tariffCamera != null && device.tariffCamera!!.id == tariff.id) {
                mbConnect.setBackgroundTint(context, R.color.green_color)
                mbConnect.text = context.getString(R.string.current_tariff)
                binding.mbConnect.isEnabled = false
            } else {
                mbConnect.backgroundTintList = ColorStateList.valueOf(UtilsUI.getPrimaryColor(context))
                mbConnect.text = context.getString(R.string.connect)
                binding.mbConnect.isEnabled = true
            }
            // Adds one check-marked line to container for each feature string, in list order.
            container.removeAllViews()
            for (f in tariff.features) {
                container.addView(createFeatureLine(f, context))
            }

            mbConnect.setOnClickListener {
                onItemClick(tariff, null)
            }
        }
    }

    private fun procTariffIntercom(binding: ItemAddCamTariffBinding, tariff: TariffIntercom) {
        val context = binding.root.context
        binding.apply {
            title.text = tariff.mainOptions.description.summary

            // The price comes from recalcPrice, so extra options that are already enabled count
            // from the first bind.
            recalcPrice(binding, tariff)

            container.removeAllViews()
            for (f in tariff.mainOptions.description.features) {
                container.addView(createFeatureLine(f, context))
            }
            intercomOptions.removeAllViews()
            for (option in tariff.extraOptions) {
                // The adapter and the card binding are passed in so the companion builder can
                // reach onTariffChanged and recalcPrice for this card.
                intercomOptions.addView(createIntercomOptionLine(this@TariffAdapter, tariff, binding, option, context))
            }
            mbConnect.setOnClickListener {
                onItemClick(null, tariff)
            }
        }
    }

    companion object {
        /**
         * Inflates one extra-option row. It gets a title, a surcharge label and a switch preset
         * from option.state, and its summary is hidden when null or empty.
         */
        private fun createIntercomOptionLine(
            adapter: TariffAdapter,
            intercom: TariffIntercom,
            binding: ItemAddCamTariffBinding,
            option: Option,
            context: Context
        ): ViewGroup {
            val optionBinding = ItemTariffIntercomOptionBinding.inflate(LayoutInflater.from(context))
            optionBinding.apply {
                title.text = option.description.title
                price.text = "+${option.price} ₽/мес"
                switcher.isChecked = option.state == TariffIntercom.State.ENABLED
                if(option.description.summary.isNullOrEmpty())
                    MapUtils.gone(summary)
                else {
                    summary.text = option.description.summary
                }

                // The new state is written into option itself, so recalcPrice and the scope loop
                // below read it directly from intercom.extraOptions.
                switcher.setOnCheckedChangeListener { _, isChecked ->
                    val newState = if (isChecked) TariffIntercom.State.ENABLED else TariffIntercom.State.DISABLED
                    if (option.state == newState) return@setOnCheckedChangeListener
                    option.state = newState
                    adapter.onTariffChanged(intercom, option)

                    // Only one enabled option per scope: switch off the others
                    if(option.state == TariffIntercom.State.ENABLED) {
                        // Example: options A and B share a scope and B is enabled. Switching A on
                        // sets B to DISABLED, unchecks B's switch and reports B through
                        // onTariffChanged. The price then drops B's surcharge and adds A's.
                        for(opt in intercom.extraOptions) {
                            // Options already DISABLED are skipped. Any other state, not only
                            // ENABLED, in the same scope is turned off.
                            if(opt != option && opt.scope == option.scope && opt.state != TariffIntercom.State.DISABLED) {
                                opt.state = TariffIntercom.State.DISABLED
                                ItemTariffIntercomOptionBinding.bind(binding.intercomOptions.getChildAt(intercom.extraOptions.indexOf(opt))).switcher.isChecked = false

                                adapter.onTariffChanged(intercom, opt)
                            }
                        }
                    }

                    // This runs after the scope loop, so the shown price also reflects options
                    // switched off there.
                    adapter.recalcPrice(binding, intercom)
                }
            }
            return optionBinding.root
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(device: Device) {
        // Rows read device directly rather than a copied list, so every row is redrawn.
        this.device = device
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TariffViewHolder {
        val binding =
            ItemAddCamTariffBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return TariffViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TariffViewHolder, position: Int) {
        holder.bind()
    }

    override fun getItemCount(): Int {
        // Example: a camera device with 3 camera tariffs gives 3 rows.
        return when (device.type) {
            DeviceType.CAMERA -> device.availableTariffCameras.size
            DeviceType.INTERCOM -> device.availableTariffIntercom.size
            else -> max(device.availableTariffCameras.size, device.availableTariffIntercom.size)
        }
    }

    /**
     * Builds a horizontal row with a check icon and a text label at 16 dip. The label has start
     * and bottom margins set through UtilsUI.
     */
    private fun createFeatureLine(str: String, ctx: Context): ViewGroup {
        val ll = LinearLayout(ctx)
        ll.orientation = LinearLayout.HORIZONTAL

        val iv = ImageView(ctx)
        iv.setImageResource(R.drawable.ic_check)
        ll.addView(iv)

        val tv = TextView(ctx)
        val llp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        llp.marginStart = UtilsUI.dpToPx(16)
        llp.bottomMargin = UtilsUI.dpToPx(16)

        tv.layoutParams = llp
        tv.text = str
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)

        ll.addView(tv)
        return ll
    }

    /**
     * Example: a main price of 200 with enabled extras of 50 and 30 shows 280, and disabled extras
     * add nothing.
     */
    private fun recalcPrice(binding: ItemAddCamTariffBinding, tariff: TariffIntercom) {
        var price = tariff.mainOptions.price
        for(option in tariff.extraOptions) {
            if(option.state == TariffIntercom.State.ENABLED) {
                price += option.price
            }
        }
        binding.price.text = binding.root.context.getString(R.string.price_per_month_roubles, price.toString())
    }
}
