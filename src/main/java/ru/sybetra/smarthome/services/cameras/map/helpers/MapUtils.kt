/*
 * Visibility setters that accept null views, plus an internet check for the map screens; the
 * extension forms only forward to the functions that take a nullable view.
 */
package ru.sybetra.smarthome.services.cameras.map.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import ru.sybetra.smarthome.BaseApp

/**
 * View visibility shortcuts, called as MapUtils.gone(view) or as view.gone() inside
 * with(MapUtils), and the network check of the map screens.
 */
object MapUtils {

    /**
     * A null view is skipped, so callers can pass views that may not exist.
     */
    fun gone(view: View?) {
        view?.visibility = View.GONE
    }

    fun visible(view: View?) {
        view?.visibility = View.VISIBLE
    }

    fun invisible(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    /**
     * Without a distinct JVM name, the extension View.gone() and gone(View?) would compile to the
     * same method gone(View) in this object and clash.
     */
    @JvmName("goneView")
    fun View.gone() = gone(this)

    @JvmName("visibleView")
    fun View.visible() = visible(this)

    @JvmName("invisibleView")
    fun View.invisible() = invisible(this)

    /**
     * Returns true only when the active network reports the internet capability. With no active
     * network the capabilities are null, so the result is false.
     */
    fun hasNetwork(): Boolean {
        val connectivityManager =
            BaseApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
