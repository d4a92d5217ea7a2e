/*
 * Turns the partners banner JSON in Remote Config into one ConfigPartners. The flow fetches and
 * activates the config, parses the banner key as a JSON object and emits once. catch swallows any
 * failure from fetching or parsing, so collectors see the flow complete without a value.
 */
package ru.sybetra.smarthome.services.partners.domain.useCases

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import ru.sybetra.smarthome.services.partners.domain.models.ConfigPartners

/**
 * Reads the partners banner from Remote Config; emits nothing when it can't be fetched.
 */
class GetConfigPartnersFlow {

    operator fun invoke(): Flow<ConfigPartners> = flow {
        // Suspends until the fetch and activation finish. A failed task throws here and ends the
        // flow empty.
        Firebase.remoteConfig.fetchAndActivate().await()
        // If the stored text is not a JSON object, JSONObject throws and nothing is emitted.
        val banner = JSONObject(Firebase.remoteConfig.getString(PARTNERS_BANNER))
        emit(
            ConfigPartners(
                isAvailable = banner.optBoolean(IS_AVAILABLE),
                isAnimationAlreadyShown = false,
                text = banner.optString(TEXT),
                imageUrlJson = banner.optString(IMAGE_URL_JSON),
                backgroundUrlJson = banner.optString(BACKGROUND_URL_JSON),
            )
        )
    }.catch { }

    private companion object {
        const val PARTNERS_BANNER = "partners_banner"
        const val IS_AVAILABLE = "is_available"
        const val TEXT = "text"
        const val IMAGE_URL_JSON = "image_url_json"
        const val BACKGROUND_URL_JSON = "background_url_json"
    }
}
