package ru.sybetra.smarthome.views.customView.linearButton.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import com.google.android.material.card.MaterialCardView
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ViewLinearButtonBinding

/**
 * A full-width card button (view_linear_button): an icon, a title with an optional description
 * below it, and an arrow. Its corners can be rounded one by one so that rows stacked together
 * read as one card. A layout gives its title, description and icon as lb_title, lb_description and
 * lb_icon.
 */
class LinearButtonBig @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialCardViewStyle
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val binding = ViewLinearButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val values = context.obtainStyledAttributes(attrs, R.styleable.LinearButtonBig)
        binding.tvText.text = values.getString(R.styleable.LinearButtonBig_lb_title)
        val description = values.getString(R.styleable.LinearButtonBig_lb_description)
        binding.tvDescription.text = description
        binding.tvDescription.visibility = if (description == null) View.GONE else View.VISIBLE
        binding.ivIcon.setImageDrawable(values.getDrawable(R.styleable.LinearButtonBig_lb_icon))
        values.recycle()
    }

    /** Shows [title], [subtitle] under it (hidden when null) and the icon [smallIcon]. */
    fun setContent(title: String?, subtitle: String? = null, @DrawableRes smallIcon: Int) {
        binding.tvText.text = title
        binding.tvDescription.text = subtitle
        binding.tvDescription.visibility = if (subtitle == null) View.GONE else View.VISIBLE
        binding.ivIcon.setImageResource(smallIcon)
    }

    /** Shows [count] in the badge, which is hidden while the count is zero. */
    fun setCount(count: Int) {
        binding.tvCount.text = count.toString()
        binding.tvCount.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /** Rounds each corner by its own radius, in dp. */
    fun setRoundedCorners(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
        val density = resources.displayMetrics.density
        shapeAppearanceModel = shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(topLeft * density)
            .setTopRightCornerSize(topRight * density)
            .setBottomLeftCornerSize(bottomLeft * density)
            .setBottomRightCornerSize(bottomRight * density)
            .build()
    }
}
