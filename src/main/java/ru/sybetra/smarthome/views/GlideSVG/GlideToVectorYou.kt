package ru.sybetra.smarthome.views.GlideSVG

import android.app.Activity
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads catalogue pictures into image views with Glide. Pictures are decoded by Glide's own
 * decoders; the app has no SVG decoder registered.
 */
object GlideToVectorYou {
    @JvmStatic
    fun justLoadImage(activity: Activity?, uri: Uri, imageView: ImageView) {
        if (activity == null || activity.isDestroyed) return
        Glide.with(activity).load(uri).into(imageView)
    }
}
