package ru.sybetra.smarthome.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * A dialog showing the layout [layoutId]; the caller wires its views in the listener set with
 * [setOnBindViewListener], which runs once the view is created.
 */
class NewDialog(@LayoutRes private val layoutId: Int) : DialogFragment() {

    private var onBindView: ((View) -> Unit)? = null

    constructor(context: Context, @LayoutRes layoutId: Int) : this(layoutId)

    fun setOnBindViewListener(listener: (View) -> Unit) {
        onBindView = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBindView?.invoke(view)
    }
}
