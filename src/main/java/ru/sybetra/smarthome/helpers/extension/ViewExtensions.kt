package ru.sybetra.smarthome.helpers.extension

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import ru.sybetra.smarthome.helpers.UtilsUI

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("hideView")
fun hide(view: View) = view.hide()

/**
 * Loads the picture at [url] into the view with Glide; with [fitCenter] it is scaled to fit inside
 * the view.
 */
fun ImageView.loadImage(url: String?, fitCenter: Boolean) {
    val request = Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
    (if (fitCenter) request.fitCenter() else request.centerCrop()).into(this)
}

/**
 * Puts the button into its loading state (disabled, spinner as icon) or back; [text] is shown in
 * either state, [icon] is the icon after loading.
 */
fun MaterialButton.setLoading(isLoading: Boolean, text: String, icon: Drawable? = null) {
    this.text = text
    isEnabled = !isLoading
    this.icon = if (isLoading) {
        val spec = CircularProgressIndicatorSpec(context, null).apply {
            indicatorSize = UtilsUI.dpToPx(18)
            trackThickness = UtilsUI.dpToPx(2)
            indicatorColors = intArrayOf(currentTextColor)
        }
        IndeterminateDrawable.createCircularDrawable(context, spec)
    } else icon
}

fun View.setBackgroundTint(context: Context, @ColorRes color: Int) {
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
}

/** Rounds each corner of the card by its own radius, in dp. */
fun MaterialCardView.setRoundedCorners(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
    val density = resources.displayMetrics.density
    shapeAppearanceModel = shapeAppearanceModel.toBuilder()
        .setTopLeftCornerSize(topLeft * density)
        .setTopRightCornerSize(topRight * density)
        .setBottomLeftCornerSize(bottomLeft * density)
        .setBottomRightCornerSize(bottomRight * density)
        .build()
}

fun RecyclerView.ViewHolder.context(): Context = itemView.context

fun RecyclerView.ViewHolder.getColor(@ColorRes color: Int): Int = ContextCompat.getColor(context(), color)
