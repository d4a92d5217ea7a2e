package ru.sybetra.smarthome.views.customView.infoBoard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.button.MaterialButton

/** A board that tells the user about a state of a screen (an error, say): an icon, a title, a text and a button. */
class InfoBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val ivIcon = ImageView(context)
    private val tvTitle = TextView(context)
    private val tvDescription = TextView(context)
    private val mbAction = MaterialButton(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        listOf(ivIcon, tvTitle, tvDescription, mbAction).forEach { addView(it) }
    }

    fun setContent(title: String, description: String, @DrawableRes icon: Int, @StringRes buttonText: Int) {
        ivIcon.setImageResource(icon)
        tvTitle.text = title
        tvDescription.text = description
        mbAction.setText(buttonText)
    }

    /** Runs [listener] when the board's button is tapped. */
    fun setInfoBoardListener(listener: () -> Unit) {
        mbAction.setOnClickListener { listener() }
    }
}
