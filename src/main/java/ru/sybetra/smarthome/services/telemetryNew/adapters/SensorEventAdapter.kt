/*
 * Shows a feed of sensor events grouped under date headers and closed by a footer. It relies on
 * ListAdapter, so each submitted list is diffed by DiffUtil and only the changed rows update. The
 * caller builds the flat DataItem list of headers, events and footer. This adapter only maps each
 * entry's class to a view type, inflates the matching layout and binds it. Event rows read created
 * as seconds and turn it into date and time text. A header whose date equals today's date shows a
 * localized "today" label instead.
 */
package ru.sybetra.smarthome.services.telemetryNew.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemTeleSensorEventBinding
import ru.sybetra.smarthome.databinding.ItemTeleSensorEventFooterBinding
import ru.sybetra.smarthome.databinding.ItemTeleSensorEventHeaderBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.extension.getColor
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorEventModel
import ru.sybetra.utils.extensions.setTint

class SensorEventAdapter : ListAdapter<SensorEventAdapter.DataItem, RecyclerView.ViewHolder>(
    EventDiffUtilCallback
) {
    /**
     * The ordinal is used as the view-type int on both the producing and the consuming side, so
     * reordering the constants stays consistent.
     */
    enum class EventItemViewType {
        TYPE_HEADER,
        TYPE_EVENT,
        TYPE_FOOTER
    }

    /**
     * Flat row model. Position in the submitted list alone decides where headers, events and the
     * footer appear.
     */
    sealed class DataItem {
        class EventItem(val event: SensorEventModel) : DataItem()
        class HeaderItem(val date: String) : DataItem()
        /**
         * A singleton, so every footer is the same instance.
         */
        object FooterItem : DataItem()
    }

    object EventDiffUtilCallback : DiffUtil.ItemCallback<DataItem>() {
        /**
         * Events match by id, headers by date string and footers by kind. Items of different kinds
         * never match, so a kind change is treated as a remove plus an insert.
         */
        override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
            return if (oldItem is DataItem.EventItem && newItem is DataItem.EventItem) {
                oldItem.event.id == newItem.event.id
            } else if (oldItem is DataItem.HeaderItem && newItem is DataItem.HeaderItem) {
                oldItem.date == newItem.date
            } else oldItem is DataItem.FooterItem && newItem is DataItem.FooterItem
        }

        /**
         * Events compare with ==, so whether an edited event gets rebound depends on
         * SensorEventModel's equals.
         */
        override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
            return if (oldItem is DataItem.EventItem && newItem is DataItem.EventItem) {
                oldItem.event == newItem.event
            } else if (oldItem is DataItem.HeaderItem && newItem is DataItem.HeaderItem) {
                oldItem.date == newItem.date
            } else oldItem is DataItem.FooterItem && newItem is DataItem.FooterItem
        }
    }

    /**
     * Any type that is neither event nor header falls to the footer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            EventItemViewType.TYPE_EVENT.ordinal -> {
                val binding = ItemTeleSensorEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EventViewHolder(binding)
            }
            EventItemViewType.TYPE_HEADER.ordinal -> {
                val binding = ItemTeleSensorEventHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }
            else -> {
                val binding = ItemTeleSensorEventFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FooterViewHolder(binding)
            }
        }
    }

    /**
     * The casts hold because getItemViewType derives the holder type from the same item. The
     * footer holder has nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EventViewHolder -> holder.bind((getItem(position) as DataItem.EventItem).event)
            is HeaderViewHolder -> holder.bind((getItem(position) as DataItem.HeaderItem).date)
        }
    }

    /**
     * The when is exhaustive over the sealed DataItem, so adding a subclass forces a new branch
     * here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is DataItem.HeaderItem -> EventItemViewType.TYPE_HEADER.ordinal
            is DataItem.EventItem -> EventItemViewType.TYPE_EVENT.ordinal
            is DataItem.FooterItem -> EventItemViewType.TYPE_FOOTER.ordinal
        }
    }

    /**
     * Submitting an empty list makes DiffUtil remove every row, footer included.
     */
    fun clear() {
        submitList(emptyList())
    }

    inner class EventViewHolder(val binding: ItemTeleSensorEventBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(event: SensorEventModel) = with(binding) {
            with(event) {
               tvText.text = message

                try {
                    // created is parsed with toLong as seconds and scaled to milliseconds: "60"
                    // becomes 60000. Non-numeric input throws NumberFormatException, which is
                    // caught, and then tvDate and tvTime are cleared.
                    val millis = created.toLong() * 1000
                    tvDate.text = Utils.millsToDateStringWithPattern(millis, PATTERN_DATE)
                    tvTime.text = Utils.millsToDateStringWithPattern(millis, PATTERN_TIME)

                } catch (e: NumberFormatException) {
                    tvDate.text = ""
                    tvTime.text = ""
                    e.printStackTrace()
                }

                // Every event gets the same check icon and green colors, whatever its message.
                ivIcon.setImageResource(R.drawable.ic_check)
                ivIcon.setTint(getColor(R.color.success_green))
                cvIconCard.setCardBackgroundColor(getColor(R.color.success_light_green))
            }
        }
    }

    inner class HeaderViewHolder(val binding: ItemTeleSensorEventHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(date: String) = with(binding) {
            // Today's date is recomputed on each bind with PATTERN_DATE in the default locale. The
            // header must carry exactly that string for the "today" label to appear.
            val currentDateFormat = SimpleDateFormat(PATTERN_DATE, Locale.getDefault())
            val currentDate = currentDateFormat.format(Date())

            tvTitle.text =
                if (date == currentDate) root.context.getString(R.string.tele_event_today) else date
        }
    }

    /**
     * The footer binds no data, so it needs no bind method.
     */
    inner class FooterViewHolder(val binding: ItemTeleSensorEventFooterBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * The header's "today" check uses this same pattern, so changing it affects both event
         * dates and header matching.
         */
        private const val PATTERN_DATE = "dd.MM.yyyy"
        private const val PATTERN_TIME = "HH:mm:ss"
    }
}
