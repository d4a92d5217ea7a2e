package ru.sybetra.smarthome.helpers

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.smarthome.Constants
import ru.sybetra.smarthomemodule.Models.Affect

/** Kotlin helpers, reachable from Java as statics and from Kotlin through the companion. */
class UtilsKt {
    companion object {
        /**
         * Runs [block] in the owner's scope each time it reaches [state], cancelling it when it
         * drops below.
         */
        @JvmStatic
        fun launchAtState(
            owner: LifecycleOwner,
            state: Lifecycle.State,
            block: suspend CoroutineScope.() -> Unit
        ): Job = owner.lifecycleScope.launch { owner.repeatOnLifecycle(state, block) }

        @JvmName("launchAtStateOf")
        fun LifecycleOwner.launchAtState(
            state: Lifecycle.State = Lifecycle.State.STARTED,
            block: suspend CoroutineScope.() -> Unit
        ): Job = launchAtState(this, state, block)

        @JvmStatic
        fun <T : Parcelable> obtainParcelable(bundle: Bundle, key: String, clazz: Class<T>): T? =
            bundle.obtainParcelable(key, clazz)

        @Suppress("DEPRECATION")
        @JvmName("obtainParcelableOf")
        fun <T : Parcelable> Bundle.obtainParcelable(key: String, clazz: Class<T>): T? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(key, clazz)
            else getParcelable(key)

        /** Shows [html] in the view with its links handed to [onClick] instead of the browser. */
        @JvmStatic
        fun makeLinkable(textView: TextView, html: String, onClick: (String) -> Unit) =
            textView.makeLinkable(html, onClick)

        @JvmName("makeLinkableOf")
        fun TextView.makeLinkable(html: String, onClick: (String) -> Unit) {
            val spannable = SpannableString(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))
            spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
                val start = spannable.getSpanStart(span)
                val end = spannable.getSpanEnd(span)
                spannable.removeSpan(span)
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = onClick(span.url)
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            text = spannable
            movementMethod = LinkMovementMethod.getInstance()
        }

        /** Device events with the active ones first, each group newest first. */
        @JvmStatic
        fun sortAffects(affects: List<Affect>): List<Affect> =
            affects.sortedWith(compareByDescending<Affect> { it.isActive }.thenByDescending { it.dateCreated })

        /** Whether the account belongs to one of the Sybetra providers. */
        @JvmStatic
        fun isSybetra(user: UserModel): Boolean = Constants.SYBETRA_PROVIDERS.contains(user.providerId)
    }
}
