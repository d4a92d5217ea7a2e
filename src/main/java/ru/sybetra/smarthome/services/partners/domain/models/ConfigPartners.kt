package ru.sybetra.smarthome.services.partners.domain.models

/**
 * The partners banner on the favourites screen: whether it is offered, its text and its Lottie
 * animations. It becomes visible once it is offered and its animation has loaded.
 */
data class ConfigPartners(
    val isAvailable: Boolean,
    val isAnimationAlreadyShown: Boolean,
    val text: String,
    val imageUrlJson: String,
    val backgroundUrlJson: String,
) {
    val isVisible: Boolean
        get() = isAvailable && isAnimationAlreadyShown
}
