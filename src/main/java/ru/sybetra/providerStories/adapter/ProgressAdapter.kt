package ru.sybetra.providerStories.adapter

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.providerStories.R

/**
 * The strip of marks above the story pager, one per story; the mark of the current story is in
 * the theme's primary colour.
 */
class ProgressAdapter(progresses: List<Boolean>) : RecyclerView.Adapter<ProgressAdapter.ProgressViewHolder>() {

    private val progresses = progresses.toMutableList()

    fun setCurrentPosition(position: Int) {
        for (i in progresses.indices) progresses[i] = i == position
        notifyItemRangeChanged(0, progresses.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressViewHolder {
        val density = parent.resources.displayMetrics.density
        val view = View(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                // The layout manager's width is known while the strip is first measured, before the strip's own.
                ((parent as RecyclerView).layoutManager!!.width / progresses.size.coerceAtLeast(1) - 4 * density).toInt().coerceAtLeast((8 * density).toInt()),
                (3 * density).toInt()
            ).apply { marginStart = (2 * density).toInt(); marginEnd = (2 * density).toInt() }
        }
        return ProgressViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProgressViewHolder, position: Int) {
        val context = holder.itemView.context
        val color = if (progresses[position]) {
            TypedValue().also { context.theme.resolveAttribute(R.attr.colorPrimary, it, true) }.data
        } else ContextCompat.getColor(context, R.color.backgroundFill)
        holder.itemView.setBackgroundColor(color)
    }

    override fun getItemCount(): Int = progresses.size

    class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
