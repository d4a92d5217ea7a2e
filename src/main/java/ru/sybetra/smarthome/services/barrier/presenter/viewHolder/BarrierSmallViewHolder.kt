/*
 * Binds one Barrier into the small card layout and implements the view hooks that
 * BarrierViewHolder declares: button styles, preview, preview height and button text. bind ends
 * with the base class's configureViews. The barrier field lives in the base class and is set by
 * bind, so the click listeners attached in init read whichever barrier is bound when the tap
 * happens. isSelectScreen switches between two modes: a whole-card tap reporting position and
 * barrier, or an open button plus a preview tap on the first camera.
 */
package ru.sybetra.smarthome.services.barrier.presenter.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemBarrierSmallBinding
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/**
 * A small barrier card: title, the preview of its first camera and the open button. On the
 * favourites selection screen the card shows a checkbox and a tap selects it.
 */
class BarrierSmallViewHolder(
    binding: ItemBarrierSmallBinding,
    private val toggleWhiteList: (cameraNumber: String, barrier: Barrier) -> Unit,
    private val getCameraPreview: (cameraNumber: String) -> String,
    private val openBarrier: (position: Int, barrier: Barrier) -> Unit,
    private val isSelectScreen: Boolean = false
) : BarrierViewHolder(binding, openBarrier) {

    private val title: TextView = binding.root.findViewById(R.id.title)
    private val preview: ImageView = binding.root.findViewById(R.id.preview)
    private val errorPlaceholder: ImageView = binding.root.findViewById(R.id.errorPlaceholder)
    private val openButton: MaterialButton = binding.root.findViewById(R.id.btnOpen)
    /**
     * Nullable because findViewById returns null when the layout has no such checkbox; every use
     * goes through a safe call.
     */
    private val checkbox: MaterialCheckBox? = binding.root.findViewById(R.id.cameraFavouriteCb)

    init {
        if (isSelectScreen) {
            // On the selection screen the open callback serves as the selection toggle, and
            // bindingAdapterPosition is read at tap time so it reflects the card's current place.
            binding.root.setOnClickListener { openBarrier(bindingAdapterPosition, barrier) }
        } else {
            // This calls the base class's no-argument openBarrier, not the constructor's callback.
            openButton.setOnClickListener { openBarrier() }
            preview.setOnClickListener {
                // A barrier without cameras ignores preview taps; the first camera is the one
                // passed on.
                barrier.cameras?.firstOrNull()?.let { toggleWhiteList(it, barrier) }
            }
        }
    }

    /**
     * barrier is assigned first because the listeners and configureViews read it.
     */
    fun bind(barrier: Barrier) {
        this.barrier = barrier
        title.text = barrier.title
        openButton.isVisible = !isSelectScreen
        checkbox?.isVisible = isSelectScreen
        configureViews()
    }

    /**
     * The checkbox state is set after bind, so the base bind cannot overwrite it.
     */
    fun bind(barrier: Barrier, isSelected: Boolean) {
        bind(barrier)
        checkbox?.isChecked = isSelected
    }

    /**
     * The placeholder replaces the preview entirely until setPreview shows it again.
     */
    override fun setPreviewError(resource: Int) {
        preview.visibility = View.GONE
        errorPlaceholder.visibility = View.VISIBLE
        errorPlaceholder.setImageResource(resource)
    }

    override fun setButtonStyleOpened() {
        // alpha and textColor are omitted here, so they take the defaults declared on the base
        // method.
        setButtonStyle(R.color.colorPrimary, R.drawable.ic_btn_open, iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START)
    }

    override fun setButtonStyle(
        backgroundColorRes: Int,
        iconRes: Int,
        alpha: Float,
        textColor: Int,
        iconGravity: Int
    ) {
        // The resources are resolved through the holder's context.
        openButton.setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes))
        openButton.setIconResource(iconRes)
        openButton.alpha = alpha
        openButton.setTextColor(ContextCompat.getColor(context, textColor))
        openButton.iconGravity = iconGravity
    }

    override fun setPreviewBlockHeight() {
        // There is nothing to size before layout params are assigned.
        val params = preview.layoutParams ?: return
        // Half the screen width at 16:9, with integer arithmetic: a width of 1080 gives 540 * 9 /
        // 16 = 303 pixels.
        params.height = itemView.resources.displayMetrics.widthPixels / 2 * 9 / 16
        preview.layoutParams = params
    }

    override fun setButtonStyleDisabled() {
        // Same look as the opened style, but at half opacity.
        setButtonStyle(R.color.colorPrimary, R.drawable.ic_btn_open, alpha = 0.5f, iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START)
    }

    override fun setButtonStyleActioned() {
        setButtonStyle(R.color.colorPrimary, R.drawable.ic_btn_opened, iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START)
    }

    /**
     * Glide shows camera_preview_default while the URL from getCameraPreview loads, centre-cropped
     * into the preview.
     */
    override fun setPreview() {
        preview.visibility = View.VISIBLE
        errorPlaceholder.visibility = View.GONE
        val cameraNumber = barrier.cameras?.firstOrNull() ?: return
        Glide.with(preview)
            .load(getCameraPreview(cameraNumber))
            .placeholder(R.drawable.camera_preview_default)
            .centerCrop()
            .into(preview)
    }

    override fun setButtonText(text: String) {
        openButton.text = text
    }

    /** The small card shows only the first camera, so it has no pager to set up. */
    override fun initViewPager() = Unit
}
