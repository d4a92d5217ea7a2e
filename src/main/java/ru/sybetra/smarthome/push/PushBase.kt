/*
 * Routes each incoming push for the active user by its "reason" value: access and face events go
 * to SkudManager, key pushes go to the key listener or become a notification, SIP calls pass
 * silent-mode and blacklist checks before reaching SipManager, info, perimeter, telemetry and
 * invoice pushes become system notifications, and any other reason goes to HomeManager. For an
 * accepted SIP call, SkudManager resolves the SKUD and then preparePreview loads its camera. It
 * injects a still frame at once and, when video preview is enabled, starts a stream ten seconds
 * later. That stream lives in the shared player field, which is created when a call arrives and
 * released when the call ends or fails. Every notification is built through NotificationFactory
 * with a time-based id and a PendingIntent that opens MainActivity at a matching screen.
 */
package ru.sybetra.smarthome.push

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.linphone.LinphoneApplication
import ru.brisara.notification_factory.NotificationFactory
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.simpleplayer.PlayerView
import ru.sybetra.simpleplayer.SimplePlayer
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.Models.StatModel
import ru.sybetra.skudmodule.Settings
import ru.sybetra.skudmodule.SipManager
import ru.sybetra.skudmodule.SipManager.CallState
import ru.sybetra.skudmodule.SipManager.LifeCycleCallback
import ru.sybetra.skudmodule.SipManager.SipState
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.NotificationManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.events.activities.CamerasEventActivity
import ru.sybetra.smarthome.events.skudHistory.presentation.SkudHistoryActivity
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.initializer.ManagerModulesInitializer
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.profile.notification.presenter.NotificationBaseFragment
import ru.sybetra.smarthome.push.helpers.TypeNotificationEnum
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The Context given here is used for strings, toasts, players and NotificationFactory, while
 * PendingIntents and deep links are built on BaseApp.instance.
 */
class PushBase(
    val context: Context
) {
    /**
     * The reason values are matched against the "reason" key in procMessage. TYPE_NOTIFICATION and
     * OPEN_FRAGMENT are the extra key and action that showNotification puts on its MainActivity
     * intent.
     */
    companion object {
        const val PUSH_REASON_SKUD_ACCESS = "skud_access"
        const val PUSH_REASON_FACE = "frsi"
        const val PUSH_REASON_PERIMETER_SECURITY = "perimeter_security"
        const val PUSH_REASON_ADD_KEY = "key_add"
        const val PUSH_REASON_SIP = "sip"
        const val PUSH_REASON_INFO = "info"
        const val PUSH_REASON_TELEMETRY_SENSOR = "telemetry_sensor"
        const val PUSH_REASON_PAY_INVOICE = "invoice"
        const val TYPE_NOTIFICATION = "type_notification"
        const val OPEN_FRAGMENT = "open_fragment"
    }


    var notificationManager: NotificationManager? = null
    /**
     * Shared between the call-state listener, which creates and releases it, and the lifecycle
     * callbacks, which stop and restart it, so it holds whichever player the latest incoming call
     * created.
     */
    var player: SimplePlayer? = null

    /**
     * Read again from UserManager on every access, so two reads in one method can see different
     * users or null.
     */
    val user: UserModel?
        get() = UserManager.get()?.activeUser


    /**
     * Does nothing if there is no active user or the data lacks a "reason" key. A reason not
     * listed in the branches below goes to HomeManager with the user's access token.
     */
    fun procMessage(remoteMessage: MessgeModel) {
        val currentUser: UserModel? = user
        if (currentUser == null) {
            Utils.printError(":: onMessageReceived ::   User NULL - Abort")
            return
        }
        if (remoteMessage.data.containsKey("reason")) {
            Utils.printInfo(":: Push received :: " + remoteMessage.data["reason"])
            when (remoteMessage.data["reason"]) {
                PUSH_REASON_SKUD_ACCESS, PUSH_REASON_FACE -> {
                    SkudManager.get().putMessage(
                        remoteMessage.data,
                        currentUser.tokenAccess
                    )
                    showNotification(remoteMessage.data, TypeNotificationEnum.CONFIRM_FACE)
                }
                // A key push goes to processSkudKey only while a key listener is registered. With
                // no listener it becomes an ADD_KEY notification.
                PUSH_REASON_ADD_KEY -> if (SkudManager.get().withSkudKeys().hasSkudKeyListener()) {
                    processSkudKey(remoteMessage)
                } else {
                    showNotification(remoteMessage.data, TypeNotificationEnum.ADD_KEY)
                }
                PUSH_REASON_SIP ->
                    procSIP(currentUser, remoteMessage)
                PUSH_REASON_INFO -> showNotification(remoteMessage.data, TypeNotificationEnum.INFO)
                PUSH_REASON_PERIMETER_SECURITY -> processPerimeterSecurity(remoteMessage.data)
                PUSH_REASON_TELEMETRY_SENSOR -> processTelemetrySensor(remoteMessage.data)
                PUSH_REASON_PAY_INVOICE -> processPaymentPush(remoteMessage.data)
                else -> HomeManager.get().putMessage(remoteMessage.data, currentUser.tokenAccess)
            }
        }
    }

    private fun procSIP(currentUser: UserModel, remoteMessage: MessgeModel) {
        // A missing "house_id" becomes -1. A present but non-numeric value makes toInt throw
        // NumberFormatException, which leaves this method.
        val contract = remoteMessage.data["contract"]
        val houseId = remoteMessage.data["house_id"]?.toInt() ?: -1
        val flat: String? = remoteMessage.data["flat"]
        // The push's "contract" must equal the user's login, ignoring case. A missing contract
        // never matches, so the call is dropped.
        if (!currentUser.login.equals(contract, ignoreCase = true)) {
            Utils.printError(":: onMessageReceived ::   Wrong user - Abort")
            return
        }
        ManagerModulesInitializer.executeManually(context)
        val settings: Settings = SkudManager.get().settings
        // Joda's minuteOfDay ranges from 0 to 1439, the same scale the silent-mode bounds are
        // compared on.
        val cur_time: Int = DateTime.now().minuteOfDay
        // silent mode with a negative start blocks calls entirely
        if (settings.silentMode && settings.silentModeFrom < 0) {
            Utils.printError(":: onMessageReceived ::   Calls disabled - Abort")
            return
        }
        // When from <= to the window is a single span, e.g. 600..720 blocks minute 650. Otherwise
        // it wraps midnight, e.g. from 1380 to 420 blocks minute 30 through the "< to" test. Both
        // bounds are exclusive, so minute 1380 and minute 420 still ring.
        if (settings.silentMode)
            if (if (settings.silentModeFrom <= settings.silentModeTo)
                    cur_time > settings.silentModeFrom && cur_time < settings.silentModeTo
                else
                    cur_time > settings.silentModeFrom || cur_time < settings.silentModeTo) {
                Utils.printError(":: onMessageReceived ::   Calls disabled - Abort")
                return
            }
        // A SKUD found in the blacklist for this login, house and flat stops the call before
        // SipManager sees it.
        val skud_from_bl: SkudModel? =
            SkudManager.get().withSkud().getSkudFromBl(currentUser.login, houseId, flat)
        if (skud_from_bl != null) {
            Utils.printError(":: onMessageReceived ::   Calls disabled - SKUD in blacklist")
            return
        }
        UserManager.get()?.checkUserNoTh(currentUser.login)
        // A fresh StatModel is set for every call. OnSuccess then fills in the SKUD id and, when
        // present, its camera number.
        SkudManager.get().stat = StatModel(currentUser.login)
        SkudManager.get().withSip().OnSipMessage(
            remoteMessage.data,
            currentUser.tokenAccess,
            object : Callback.SkudResult {
                override fun OnSuccess(skud: SkudModel) {
                    SkudManager.get().stat.skudId = skud.id
                    skud.cameraNumber?.let { SkudManager.get().stat.skudCamera = it }
                    // preparePreview runs on Dispatchers.IO, so its camera and auth requests stay
                    // off the main thread.
                    MainScope().launch(Dispatchers.IO) {
                        preparePreview(skud)
                    }
                }

                override fun OnFail(code: Int, cause: String) {
                    Utils.printError("::FCM OnSipMessage:: $cause")
                }
            }, object : Callback.Result {
                override fun OnSuccess() {
                    UtilsUI.CoolToast(context.getString(R.string.opened), Toast.LENGTH_LONG)
                }

                override fun OnFail(code: Int, cause: String) {
                    UtilsUI.CoolToast(context.getString(R.string.open_failed), Toast.LENGTH_LONG)
                }
            },
            ComponentName(context.packageName, MainActivity::class.java.name),
            ComponentName(context.packageName, SkudHistoryActivity::class.java.name)
        )
    }

    private fun processSkudKey(remoteMessage: MessgeModel) {
        val skc = SkudManager.get().withSkudKeys()
        val key_status = remoteMessage.data["key_status"]
        // A missing or non-numeric "key_status" falls back to 1, e.g. "3" gives 3 and "abc" gives
        // 1. The key id becomes null when it is missing or non-numeric.
        val status = if (key_status != null)
            key_status.toIntOrNull() ?: 1
        else
            1
        val key_id = remoteMessage.data["key_id"]?.toIntOrNull()

        skc.handleReceivedKeyPush(
            status,
            key_id,
            remoteMessage.data["title"],
            remoteMessage.data["body"]
        )

    }

    /**
     * Called from procSIP once the SKUD is known. It makes sure the Ucams client exists and is
     * authorised, then loads the SKUD's camera so the photo and video previews can use it.
     */
    fun preparePreview(skud: SkudModel) {
        if (user == null) {
            Utils.printError(":: preparePreview :: user null. WHY???")
            return
        }

        // Launched on the main scope and not awaited, so the code below runs without waiting for
        // the Linphone core.
        MainScope().launch() { LinphoneApplication.ensureCoreExists(context) }

        // Video preview defaults to on and is turned off only when SIP settings exist and disable
        // it.
        var preview = true
        val setting = SipManager.getSettings(context)
        if (setting != null)
            preview = setting.isVideoPreviewEnabled

        // The Ucams client is created again when it has no context or no URL, using the
        // cams_server of the user's provider.
        if (UcamsManager.getContext() == null || !UcamsManager.hasUrl()) {
            UcamsManager.create(
                BaseApp.instance,
                UserManager.get()?.getProviderByUser(user?.login)?.cams_server
            )
        }

        // Token auth is tried only when a server URL is configured and the current login is not
        // already authorised there.
        if (UcamsManager.hasUrl()) {
            if (!UcamsManager.get().withUser().authServerCheck(user!!.login)) {
                UcamsManager.get().withUser().authByTokenBlocking(user!!.tokenAccess)
            }
        }
        // load the camera bound to this SKUD
        UcamsManager.get().withCameras().loadCameraDetails(
            user!!.login, skud.cameraNumber ?: "", true, object : ru.sybetra.ucamsmodule.Callback.CameraCallback {
                override fun onSuccess(newCamera: CameraModel) {
                    // The still frame is fetched first so the call screen has an image before any
                    // video.
                    getPhotoPreview(newCamera.owner,newCamera.number)
                    if (preview)
                        // The video starts 10L * 1000 = 10000 ms later on the main looper, only
                        // when preview is enabled.
                        Handler(Looper.getMainLooper()).postDelayed({getVideoPreview(newCamera)}, (10L * 1000))
                }

                override fun onError(code: Int, msg: String?) {
                    Utils.printError(":: loadCameraDetails OnFail( $code ) $msg")
                }
            }
        )
    }

    fun getVideoPreview(camera: CameraModel) {
        // Uses LL-HLS when the camera allows it, otherwise RTSP. A null URL logs an error and
        // attaches nothing.
        val url = UcamsManager.get().withMedia().getStreamURL(camera, if (camera.isLlhlsEnabled) UcamsManager.StreamType.STREAM_TYPE_LLHLS else UcamsManager.StreamType.STREAM_TYPE_RTSP, 1)
        if (url == null) {
            Utils.printError(":: getVideoPreview ::  Не удалось получить URL потока")
            return
        } else {
            Utils.printInfo(":: getVideoPreview ::  URL потока = $url")
        }

        // If SIP has already stopped, any old player is released and the preview cleared instead
        // of listening for a call.
        if (SipManager.stopped) {
            player?.release()
            SipManager.injectVideoPreview(null)
            Utils.printInfo(":: getVideoPreview :: SipManager was stopped, null videoPreview injected")
            return
        }

        // Stop and resume act on whatever player is current, and resume restarts it with the URL
        // resolved above.
        SipManager.setLifecycleCallbacks(object : LifeCycleCallback {
            override fun OnStop() {
                player?.stop()
                Utils.printInfo(":: getVideoPreview :: Player stopped; player = $player")
            }

            override fun OnResume() {
                player?.restartPlayer(url)
                Utils.printInfo(":: getVideoPreview :: Player resumed; player = $player")
            }
        })
        SipManager.addCallStateListener(object : CallState{
            override fun CallStateChanged(state: SipState) {
                when(state) {
                    // Each incoming call makes a new muted SimplePlayer, attaches a PlayerView to
                    // the call screen and starts the stream.
                    SipState.CallIncomingReceived -> {
                        Utils.printInfo(":: CallStateChanged :: CallIncomingReceived")
                        player = SimplePlayer(context)
                        Utils.printInfo(":: CallStateChanged :: CallIncomingReceived :: player = $player")
                        if (player != null) {
                            player!!.mute()
                            var playerView = PlayerView(context)
                            SipManager.injectVideoPreview(playerView)
                            player!!.setRenderView(LinphoneApplication.playerView)
                            player!!.play(url)
                            Utils.printInfo(":: CallStateChanged :: CallIncomingReceived :: player started")
                        }
                    }
                    // Call end, call error and registration failure or clearing all release the
                    // player, clear the preview and stop SIP, in that order.
                    SipState.CallEnd, SipState.CallError, SipState.RegistrationFailed, SipState.RegistrationCleared -> {
                        Utils.printInfo(":: CallStateChanged :: $state")
                        if (player != null) {
                            player!!.release()
                            Utils.printInfo(":: CallStateChanged :: Player released")
                            SipManager.injectVideoPreview(null)
                        }
                        SipManager.stopSip(false)
                    }
                    SipState.RegistrationProgress, SipState.RegistrationOk -> {
                        Utils.printInfo(":: CallStateChanged :: $state")
                    }
                    else -> Utils.printInfo(":: CallStateChanged :: $state")
                }
            }
        })
    }

    fun getPhotoPreview(login: String?, cameraNumber: String?) {
        // The fetched bitmap is posted to BaseApp.handler before injection. A null bitmap leaves
        // the call screen without a photo.
        val bmp = UcamsManager.get().withMedia().getFastPreview(login, cameraNumber)
        if (bmp != null)
            BaseApp.handler.post(Runnable {SipManager.injectPreview(bmp)})

    }

    private fun processTelemetrySensor(remoteMessage: Map<String, String>) {
        val title = remoteMessage["title"]
        val message = remoteMessage["body"]
        // A non-numeric "id" makes toInt throw. A missing id shows the general TELEMETRY_MAIN
        // notification instead of a device link.
        val sensorId = remoteMessage["id"]?.toInt()

        if (sensorId == null) {
            showNotification(remoteMessage, TypeNotificationEnum.TELEMETRY_MAIN)
            return
        }

        // Deep-links to deviceDetailsFragment in nav_main with sensor_id as its argument, inside
        // MainActivity.
        val pendingIntent = NavDeepLinkBuilder(BaseApp.instance)
            .setGraph(R.navigation.nav_main)
            .setDestination(R.id.deviceDetailsFragment)
            .setArguments(bundleOf("sensor_id" to sensorId))
            .setComponentName(MainActivity::class.java)
            .createPendingIntent()

        // The id is the current millisecond count mod 100000, so it falls in 0..99999, e.g.
        // 1700000123456 gives 23456. Two pushes whose times differ by a multiple of 100000 ms
        // share an id.
        NotificationFactory.with(context).createMediaNotification()
            .setCategory("Info")
            .setId(((System.currentTimeMillis()%100000).toInt()))
            .setMessage(message).setTitle(title).setPendingIntent(pendingIntent)
            .showAndDestroy()
    }


    private fun showNotification(remoteMessage: Map<String, String>, typeNotificationEnum: TypeNotificationEnum) {
        val title = remoteMessage["title"]
        val message = remoteMessage["body"]
        var pendingIntent: PendingIntent
        // Only INFO pushes are saved and linked to the notification list through nav_main. Every
        // other type opens MainActivity directly.
        if (typeNotificationEnum == TypeNotificationEnum.INFO) {
            //для info пушей сохраняем уведомление
            //и перекидываем юзера на фрагмент с информацией
            saveNotification(title, message)
            pendingIntent = NavDeepLinkBuilder(BaseApp.instance)
                .setGraph(R.navigation.nav_main)
                .addDestination(R.id.mainFragment)
                .addDestination(R.id.notificationFragment)
                .setComponentName(MainActivity::class.java)
                .createPendingIntent()
        } else {
            // The random request code keeps each PendingIntent separate, so FLAG_UPDATE_CURRENT
            // does not rewrite the extras of an earlier notification.
            pendingIntent = PendingIntent.getActivity(
                BaseApp.instance, Random().nextInt(),
                Intent(BaseApp.instance, MainActivity::class.java)
                    .apply {
                        action = OPEN_FRAGMENT
                        // The enum ordinal is sent rather than its name, so reordering
                        // TypeNotificationEnum changes which screen an older notification opens.
                        val bundle = bundleOf(TYPE_NOTIFICATION to typeNotificationEnum.ordinal)
                        putExtras(bundle)
                    },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        NotificationFactory.with(context).createMediaNotification()
            .setCategory("Info")
            .setId(((System.currentTimeMillis()%100000).toInt()))
            .setMessage(message).setTitle(title).setPendingIntent(pendingIntent)
            .showAndDestroy()
    }

    //для info пушей сохраняем данные по отбитому пушу
    private fun saveNotification(title: String?, msg: String?) {
        val model = NotificationModel()
        model.body = msg
        // The date is stored as epoch milliseconds in text form, e.g. "1700000123456".
        model.date = System.currentTimeMillis().toString()
        model.title = title
        NotificationBaseFragment.addNotification(model)
    }

    private fun processPerimeterSecurity(remoteMessage: Map<String, String>) {
        val title = remoteMessage["title"]
        val message = remoteMessage["body"]
        val camera = remoteMessage["camera_number"]
        // "time" is read as seconds and converted to milliseconds, e.g. "1700000000" becomes
        // 1700000000000. A missing time gives 0, and a non-numeric one makes toLong throw.
        val time = (remoteMessage["time"])?.toLong()?.times(1000) ?: 0L

        val cameras = arrayListOf(camera.toString())
        val homeIntent = Intent(BaseApp.instance, MainActivity::class.java)
        val camerasIntent = CamerasEventActivity.createCamerasEventActivityIntent(camera)
        val playerIntent = PlayerActivity.createPlayerActivityIntent(
            isClip = false,
            defaultCameraNumber = camera,
            defaultTime = time,
            cameras = cameras
        )

        // Intents are stacked home, then camera events, then player, so Back from the player
        // returns to the events screen and then to MainActivity.
        val pendingIntent = TaskStackBuilder.create(BaseApp.instance).run {
            addNextIntent(homeIntent)
            addNextIntent(camerasIntent)
            addNextIntent(playerIntent)
            // Each perimeter notification uses a random request code, so a newer push does not
            // replace the extras of an earlier PendingIntent still on screen.
            getPendingIntent(Random().nextInt(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        NotificationFactory.with(context).createMediaNotification()
            .setCategory("Info")
            .setId(((System.currentTimeMillis()%100000).toInt()))
            .setMessage(message).setTitle(title).setPendingIntent(pendingIntent)
            .showAndDestroy()
    }

    private fun processPaymentPush(remoteMessage: Map<String, String>) {
        val title = remoteMessage["title"]
        val message = remoteMessage["body"]

        // Deep-links to invoicesListFragment with mainFragment beneath it, so Back leads to the
        // main screen.
        val pendingIntent = NavDeepLinkBuilder(BaseApp.instance)
            .setGraph(R.navigation.nav_main)
            .addDestination(R.id.mainFragment)
            .addDestination(R.id.invoicesListFragment)
            .setComponentName(MainActivity::class.java)
            .createPendingIntent()

        NotificationFactory.with(context).createMediaNotification()
            .setCategory("Info")
            .setId(((System.currentTimeMillis()%100000).toInt()))
            .setMessage(message).setTitle(title).setPendingIntent(pendingIntent)
            .showAndDestroy()
    }
}
