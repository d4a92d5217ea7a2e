/*
 * Base holder for barrier rows. It picks the open button's look and the camera preview from the
 * barrier's StateOpenButton, while subclasses make the actual view changes through the abstract
 * setters. barrier must be assigned before configureViews or openBarrier runs, since both read it
 * and an unset lateinit throws. configureViews fills the preview block first, then sets the button
 * style, then the text.
 */
package ru.sybetra.smarthome.services.barrier.presenter.viewHolder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.ucamsmodule.Helpers.StateOpenButton
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

abstract class BarrierViewHolder(
    binding: ViewBinding,
    private val onOpenClick: (position: Int, barrier: Barrier) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_SMALL = 1
        const val VIEW_BIG = 2
    }

    lateinit var barrier: Barrier

    val context: Context = binding.root.context

    open fun configureViews() {
        configurePreviewBlock()
        updateButtonStyle()
        updateButtonText()
    }

    /**
     * Only OPENED passes the tap to onOpenClick with the holder's position. DISABLED shows a toast
     * and ACTIONED ignores the tap.
     */
    fun openBarrier() {
        when (barrier.isState()) {
            StateOpenButton.OPENED -> {
                onOpenClick.invoke(this.position, barrier)
            }
            StateOpenButton.DISABLED -> {
                UtilsUI.coolToast(context.getString(R.string.barrier_not_active))
            }
            StateOpenButton.ACTIONED -> {}
        }
    }

    // UI

    fun updateButtonStyle() {
        when (barrier.isState()) {
            StateOpenButton.OPENED -> {
                setButtonStyleOpened()
            }
            StateOpenButton.ACTIONED -> {
                setButtonStyleActioned()
            }
            StateOpenButton.DISABLED -> {
                setButtonStyleDisabled()
            }
        }
    }

    /**
     * Only ACTIONED sets the label, to the opened string. Other states leave the current text
     * untouched.
     */
    private fun updateButtonText() {
        when (barrier.isState()) {
            StateOpenButton.ACTIONED -> {
                val text = context.getString(R.string.opened)
                setButtonText(text)
            }
            else -> {}
        }
    }

    private fun configurePreviewBlock() {
        // When cameras is null or empty, the widget barrier icon is shown instead of the default
        // placeholder and the pager is not set up. The block height is set in both cases.
        if (barrier.cameras.isNullOrEmpty()) {
            setPreviewError(R.drawable.ic_widget_barrier)
        } else {
            setPreview()
            initViewPager()
        }
        setPreviewBlockHeight()
    }

    abstract fun setPreviewError(resource: Int = R.drawable.ph_camera_no_pic)
    abstract fun setButtonStyleOpened()
    abstract fun setButtonStyle(
        backgroundColorRes: Int,
        iconRes: Int,
        alpha: Float = 1.0f,
        textColor: Int = R.color.backgroundContent,
        iconGravity: Int
    )

    abstract fun setPreviewBlockHeight()
    abstract fun setButtonStyleDisabled()
    abstract fun setButtonStyleActioned()
    abstract fun setPreview()
    abstract fun setButtonText(text: String)
    abstract fun initViewPager()
}
