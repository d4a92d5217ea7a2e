/*
 * Shows a list of SkudModel items as radio-button rows labelled with each item's address and
 * tracks a single chosen row. A tap on a row or its button goes to onSkudObjectClicked, which
 * either clears the current choice or moves it to the tapped row. The choice lives in three fields
 * that must change together: the position, the button view and the hasSelectedObject flag. setData
 * replaces the list and clears all three, and getSelectedSkud reads the chosen item back.
 */
package ru.sybetra.smarthome.widgets.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.smarthome.databinding.ItemWidgetConfigBinding

class SkudsWidgetAdapter : RecyclerView.Adapter<SkudsWidgetAdapter.SkudViewHolder>() {

    companion object {
        /**
         * Marks that no row is chosen; it is never a valid list index.
         */
        const val NO_SELECTION = -1
    }

    /**
     * Adapter position of the chosen row, which onBindViewHolder uses to restore the checked state
     * on recycled views.
     */
    private var lastCheckedPosition = NO_SELECTION
    /**
     * View of the checked button, kept so the previous choice can be unchecked directly without
     * rebinding the list.
     */
    private var lastCheckedButton: RadioButton? = null
    /**
     * Guards getSelectedSkud from indexing the list with NO_SELECTION.
     */
    private var hasSelectedObject: Boolean = false

    var skuds: List<SkudModel> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newList: List<SkudModel>) {
        skuds = newList
        // The old position may not exist in the new list, so the selection is cleared together
        // with the data.
        lastCheckedPosition = NO_SELECTION
        lastCheckedButton = null
        hasSelectedObject = false
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkudViewHolder {
        val binding = ItemWidgetConfigBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SkudViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SkudViewHolder, position: Int) {
        val currentSkud = skuds[position]
        with(holder.binding) {
            // Stores the position in the tag so the click handler can read it back as an Int.
            rbWidgetObject.tag = position
            // Every bind sets the state from the position, so a recycled view does not keep the
            // check of the row it showed before.
            rbWidgetObject.isChecked = position == lastCheckedPosition
            if (rbWidgetObject.isChecked) lastCheckedButton = rbWidgetObject
            tvObjectName.text = currentSkud.address
            // Both the row and the button share one handler, so tapping anywhere on the row acts
            // the same.
            root.setOnClickListener { onSkudObjectClicked(this) }
            rbWidgetObject.setOnClickListener { onSkudObjectClicked(this) }
        }
    }

    private fun onSkudObjectClicked(binding: ItemWidgetConfigBinding) {
        binding.rbWidgetObject.isChecked = true

        val clickedPosition = binding.rbWidgetObject.tag as Int
        when {
            // A tap on the chosen row clears the choice: with row 2 chosen, tapping row 2 unchecks
            // it and sets the position to -1.
            isSameObjectClicked(clickedPosition) -> {
                lastCheckedButton?.let {
                    it.isChecked = false
                    lastCheckedButton = null
                }
                hasSelectedObject = false
                lastCheckedPosition = NO_SELECTION
            }

            else -> {
                hasSelectedObject = true
                when {
                    binding.rbWidgetObject.isChecked -> {
                        // Unchecks the previous row's button before the tapped row becomes the
                        // chosen one.
                        lastCheckedButton?.let { it.isChecked = false }
                        lastCheckedButton = binding.rbWidgetObject
                        lastCheckedPosition = clickedPosition
                    }
                    else -> lastCheckedButton = null
                }
            }
        }
    }

    override fun getItemCount(): Int = skuds.size

    private fun isSameObjectClicked(clickedPos: Int) = clickedPos == lastCheckedPosition

    fun getSelectedSkud(): SkudModel? {
        return if (hasSelectedObject)
            // hasSelectedObject is true only when a row is chosen, so lastCheckedPosition is a
            // real index here.
            skuds[lastCheckedPosition]
        else
            null
    }

    inner class SkudViewHolder(val binding: ItemWidgetConfigBinding) :
        RecyclerView.ViewHolder(binding.root)
}
