package ru.dalmevia.videodozor.Helpers

/**
 * Passes the video-watch views' analytics events (data, camera id, camera name) to the app.
 */
class AnalyticHelper private constructor() {

    fun interface AnalyticsEventListener {
        fun onEvent(data: String?, cameraId: String?, cameraName: String?)
    }

    var analyticsEventListener: AnalyticsEventListener? = null
        private set

    fun setAnalyticsEventListener(listener: AnalyticsEventListener?) {
        analyticsEventListener = listener
    }

    fun reportEvent(data: String?, cameraId: String?, cameraName: String?) {
        analyticsEventListener?.onEvent(data, cameraId, cameraName)
    }

    companion object {
        private val instance = AnalyticHelper()

        @JvmStatic
        fun getInstance(): AnalyticHelper = instance
    }
}
