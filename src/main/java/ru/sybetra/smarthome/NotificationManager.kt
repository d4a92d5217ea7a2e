package ru.sybetra.smarthome

import android.content.Context

/**
 * The app's notification manager for pushes: FCMService creates it on the first message and hands
 * it to PushBase, which keeps it for the service's lifetime.
 */
class NotificationManager(val context: Context)
