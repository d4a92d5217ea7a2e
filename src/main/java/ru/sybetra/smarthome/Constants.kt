package ru.sybetra.smarthome

/**
 * The preference key strings below are stored on the device. Changing a key string leaves any
 * value saved under the old string unread.
 */
object Constants {

    const val DEFAULT_LANGUAGE = "ru"
    const val DEFAULT_CITY = "г. Уфа"

    /**
     * @constant DOMAIN_WEB_SUCCESS - ссылка на которую переходит webView при успешной загурзке платежа
     */
    const val DOMAIN_WEB_SUCCESS = "https://success.com/"

    /**
     * @constant DOMAIN_WEB_FAIL - ссылка на которую переходит webView при неуспешной загурзке платежа
     */
    const val DOMAIN_WEB_FAIL = "https://failure.com/"

    const val APP_LAST_SHOWN = "app_last_start" // дата последнего отображения BaseActivity
    const val APP_START_COUNT = "app_start_count" // количество запусков app
    const val CAMS_LAST_VIEW = "cams_last_view"
    const val SKUD_LAST_VIEW = "skud_last_view"
    const val BARRIER_LAST_VIEW = "barrier_last_view"
    const val TELEMETRY_LAST_VIEW = "telemetry_last_view"
    const val LAST_CITY = "last_city"
    const val SYBETRA_PROVIDER_ID = 77
    /**
     * JvmField exposes the array to Java as a plain field. 77 is also SYBETRA_PROVIDER_ID.
     */
    @JvmField
    val SYBETRA_PROVIDERS = intArrayOf(77, 311, 310)
    const val SP_TRY_PIN_COUNT = "try_pin_count"
    /**
     * The stored key string is "ty_pin_time" and has to stay as it is for existing values to be
     * read back.
     */
    const val SP_TRY_PIN_TIME = "ty_pin_time"
    const val FAV_SORT = "fav_sort"
    /**
     * Same string as PAGE_INFO_MESSAGE, although this one is a preferences key and that one is a
     * page id.
     */
    const val SP_INFO_MESSAGES = "info_messages"

    const val SELECTED_CAMERA_FILTERS = "selected_camera_filters"

    const val THEME = "theme_modes" // Тема выбранная пользователем

    const val ACTION_RELOGIN = "ru.freedom.smarthome.NEED_TO_RELOGIN" // Разлогин из Пинкода

    const val ALREADY_ASKED_SKUD_PERMISSIONS = "perms_skud_asked_2"

    const val PAGE_SH_EVENT = "smarthome_affect" // Воздействие
    const val PAGE_CALL_HISTORY = "call_history" // История звонков
    const val PAGE_SERVICES_SMARTHOME =
        "services_smarthome" // Раздел платежей для датчиков в разделе услуги
    const val PAGE_INFO_MESSAGE = "info_messages" // Пречень информационных сообщений

    const val ADDING_GENERATED_PREFIX_HUB = "sybetra_hub"
    const val ADDING_GENERATED_TYPE_HUB = "hub"
    const val ADDING_GENERATED_TYPE_INTERCOM = "intercom"
    const val ADDING_GENERATED_TYPE_INTERCOM_OLD_GUEST = "guest"

    const val SHARING_GENERATED_PREFIX_OWNER = "sybetra_owner"
    const val SHARING_GENERATED_PREFIX = "sybetra_shared"

    const val LOCAL_LANGUAGE = "local_language"

    // Ключ для установки напоминания об повторной авторизации
    const val NEED_TO_REAUTHORIZE = "need_to_reauthorize"
    const val SAVE_PATH = "/Smarthome/"
}
