package ru.sybetra.smarthome.views.customView.toolbar

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.MaterialToolbar
import ru.sybetra.smarthome.R

/** A toolbar with a back arrow, for the screens that show their own toolbar. */
class BackToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : MaterialToolbar(context, attrs, defStyleAttr) {

    init {
        setNavigationIcon(R.drawable.ic_back_button)
    }

    /** Runs [listener] when the back arrow is tapped. */
    fun setOnBackButtonClickListener(listener: () -> Unit) {
        setNavigationOnClickListener { listener() }
    }
}
