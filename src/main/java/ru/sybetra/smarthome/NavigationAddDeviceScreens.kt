package ru.sybetra.smarthome

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.dalmevia.camagentmodule.models.DeviceType


/** Opens the catalog [catalogs] of devices of [type] ("type", "catalog"). */
fun navigateToCatalog(fragment: Fragment, type: DeviceType, catalogs: List<DeviceCatalog>) {
    fragment.findNavController().navigate(
        R.id.catalogFragment,
        Bundle().apply {
            putParcelable("type", type)
            putParcelableArrayList("catalog", ArrayList(catalogs))
        }
    )
}

/** Shows the Wi-Fi QR of [message] full screen, sharing the elements of [extras]. */
fun Fragment.navigateToFullscreenWifiQrFragment(message: String, extras: FragmentNavigator.Extras) {
    findNavController().navigate(R.id.fullscreenWifiQrFragment, bundleOf("message" to message), null, extras)
}
