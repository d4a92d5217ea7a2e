package ru.sybetra.system

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

/**
 * A coroutine scope on the main thread that lives while this view is attached: detaching the view
 * cancels it, and the next call makes a new one.
 */
fun View.getViewScope(): CoroutineScope {
    (getTag(R.id.view_scope) as? CoroutineScope)?.takeIf { it.isActive }?.let { return it }
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    setTag(R.id.view_scope, scope)
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) = Unit

        override fun onViewDetachedFromWindow(view: View) {
            view.removeOnAttachStateChangeListener(this)
            scope.cancel()
        }
    })
    return scope
}
