package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the key sharing screen opens for: a contract and, when known, one of its skuds.
 */
@Parcelize
data class IntercomSharingKeysArgs(
    val contractID: Int,
    val skudID: Int?,
) : Parcelable
