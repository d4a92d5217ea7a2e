/*
 * Shows a promotion banner with a title and a counter badge, set from XML attributes or public
 * properties. Construction inflates the binding, applies attributes through the property setters,
 * then installs a touch listener on the layout root that shrinks the banner on press, restores it
 * when the finger drifts over 20 px or lifts, and calls performClick only on a lift that was still
 * a press.
 */
package ru.sybetra.partnerspromotions.banner

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import kotlin.math.abs

import ru.sybetra.partnerspromotions.R
import ru.sybetra.partnerspromotions.databinding.ViewBannerPartnerPromotionBinding

internal class BannerPartnerPromotionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs) {

    var isVisibleCounter: Boolean
        get() = binding.tvCounter.visibility == View.VISIBLE
        set(value) {
            // INVISIBLE rather than GONE keeps the badge's space, so the title layout does not
            // shift.
            binding.tvCounter.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }
    /**
     * Reads back 0 when the badge text is not a number. Writing null or 0 hides the badge and
     * leaves its old text; any other value replaces the text without changing visibility.
     */
    var counter: Int?
        get() = binding.tvCounter.text.toString().toIntOrNull() ?: 0
        set(value) {
            if (value != null && value != 0) {
                binding.tvCounter.text = value.toString()
            } else {
                binding.tvCounter.visibility = View.INVISIBLE
            }
        }
    var isScaleWhenClick = true
    /**
     * Setting true gives the root card 4 dp top, start and end margins so the badge can sit beyond
     * its edge; false resets them to 0. At density 2.0, 4 dp becomes 8 px.
     */
    var counterOutOfBanner = false
        set(value) {
            val marginCounterDp =
                if (value) MARGIN_DP_FOR_USING_COUNTER
                else EMPTY_MARGIN_FOR_WITHOUT_COUNTER
            val marginCounterPx = convertDpToPx(marginCounterDp)
            with(binding.cvRoot) {
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = marginCounterPx
                    marginStart = marginCounterPx
                    marginEnd = marginCounterPx
                }
            }
            field = value
        }

    var text: String
        get() = binding.tvTitle.text.toString()
        set(value) {
            binding.tvTitle.text = value
        }
    private val scaleUp by lazy { createScaleUpAnimation(context) }
    private val scaleDown by lazy { createScaleDownAnimation(context) }
    /**
     * True from a scaled press until movement cancels it or a lift completes it.
     */
    private var isPressed = false
    private val binding = ViewBannerPartnerPromotionBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Must follow the binding declaration, since the attribute setters write into its views.
     */
    init {
        initAttrs(attrs)
        initListeners()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        attrs ?: return
        val styledAttrs = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.BannerPartnerPromotionView,
            0, 0
        )
        counter = styledAttrs.getInt(R.styleable.BannerPartnerPromotionView_bpp_counterNew, 0)
        text = styledAttrs.getString(R.styleable.BannerPartnerPromotionView_bpp_text) ?: context.getString(R.string.discounts_gifts_cashbacks)
        // The dimension arrives in pixels, so the default of 22 sp is converted first, giving 44
        // px at a scaled density of 2.0.
        setTextSize(styledAttrs.getDimensionPixelSize(R.styleable.BannerPartnerPromotionView_bpp_textSize, convertSpToPx(DEFAULT_TEXT_SIZE)).toFloat())
        counterOutOfBanner = styledAttrs.getBoolean(R.styleable.BannerPartnerPromotionView_bpp_counterOutOfBanner, false)
        isScaleWhenClick = styledAttrs.getBoolean(R.styleable.BannerPartnerPromotionView_bpp_scaleWhenClick, true)
        styledAttrs.recycle()
    }

    private fun initListeners() {
        setRootTouchListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setRootTouchListener() = with(binding) {
        // Kept outside the listener so they survive from ACTION_DOWN to later events of the same
        // gesture.
        var startX = 0
        var startY = 0
        root.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (isScaleWhenClick) {
                        // Stops parents such as scroll containers from taking the gesture while
                        // the banner is pressed.
                        requestDisallowInterceptTouchEvent(true)
                        startX = event.x.toInt()
                        startY = event.y.toInt()
                        isPressed = true
                        startAnimation(scaleDown)
                        // Consuming the down event is what makes later move and up events reach
                        // this listener.
                        true
                    } else super.onTouchEvent(event)
                }

                MotionEvent.ACTION_MOVE -> {
                    if (isScaleWhenClick) {
                        val endX = event.x.toInt()
                        val endY = event.y.toInt()
                        // The press is cancelled once the finger moves more than 20 px away
                        if (isPressed && (abs(startX - endX) > 20 || abs(startY - endY) > 20)) {
                            // For example, a down at (100, 100) and a move to (100, 125) gives a
                            // 25 px gap, so the press ends and parents may intercept again.
                            requestDisallowInterceptTouchEvent(false)
                            isPressed = false
                            startAnimation(scaleUp)
                            true
                        } else super.onTouchEvent(event)
                    } else super.onTouchEvent(event)
                }

                MotionEvent.ACTION_UP -> {
                    // A lift after a cancelled press falls through without a click.
                    if (isScaleWhenClick && isPressed) {
                        requestDisallowInterceptTouchEvent(false)
                        isPressed = false
                        startAnimation(scaleUp)
                        performClick()
                        true
                    } else super.onTouchEvent(event)
                }

                else -> super.onTouchEvent(event)
            }
        }
    }

    private fun setTextSize(textSizePx: Float) = with(binding) {
        this.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
    }

    private fun convertSpToPx(sp: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources.displayMetrics).toInt()

    private fun convertDpToPx(dp: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    companion object {
        private const val DEFAULT_TEXT_SIZE = 22
        private const val EMPTY_MARGIN_FOR_WITHOUT_COUNTER = 0
        private const val MARGIN_DP_FOR_USING_COUNTER = 4
    }
}
