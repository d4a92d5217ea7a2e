package ru.sybetra.smarthome.services.smartHome.Thermo.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemTermoBinding
import ru.sybetra.smarthome.services.smartHome.Thermo.CategoryItem

/**
 * Thermo devices of a hub as rows that open on a tap to show their chart. The first opening of a
 * row asks the host to wire its chart buttons and load today's readings. item_termo has no title
 * view, so the name is shown in a TextView added on top of each row.
 */
class ThermoRVAdapter(private val onExpand: OnExpand) : RecyclerView.Adapter<ThermoRVAdapter.ViewHolder>() {

    interface OnExpand {
        fun onExpanded(container: ItemTermoBinding, devId: Int)
    }

    private var items: List<CategoryItem> = listOf()
    private val expanded = mutableSetOf<Int>()

    fun setData(data: List<CategoryItem>) {
        items = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemTermoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size

    inner class ViewHolder(val binding: ItemTermoBinding) : RecyclerView.ViewHolder(binding.root) {
        private val tvTitle = TextView(binding.root.context).also { binding.root.addView(it, 0) }

        fun bind(item: CategoryItem) {
            tvTitle.text = item.name
            showContent(item.id in expanded)
            if (item.id in expanded) onExpand.onExpanded(binding, item.id)

            tvTitle.setOnClickListener {
                if (!expanded.remove(item.id)) {
                    expanded.add(item.id)
                    showContent(true)
                    onExpand.onExpanded(binding, item.id)
                } else {
                    showContent(false)
                }
            }
        }

        private fun showContent(show: Boolean) {
            val visibility = if (show) View.VISIBLE else View.GONE
            for (i in 1 until binding.root.childCount) binding.root.getChildAt(i).visibility = visibility
            if (show) binding.wait.visibility = View.GONE
        }
    }
}
