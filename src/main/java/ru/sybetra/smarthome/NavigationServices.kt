package ru.sybetra.smarthome

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.MarketPlaceItem
import ru.sybetra.smarthome.main.MainFragmentDirections
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteItemSelectionFragment

/** Opens the choice of [serviceName] items to add to favourites ([isAdding]) or to remove. */
fun Fragment.navigateToFavouriteItemSelection(serviceName: String, isAdding: Boolean) {
    findMasterNavController().navigateWithArgs(
        NavMainDirections.actionGlobalFavouriteSelectionFragment(),
        bundleOf(
            FavouriteItemSelectionFragment.ARG_SCREEN_TYPE to serviceName,
            FavouriteItemSelectionFragment.ARG_IS_ADDING to isAdding
        )
    )
}

/** Shows the marketplace dialog with the stores in [data] (argument "data"). */
fun navigateToMarkerPlaceDialog(fragment: Fragment, data: ArrayList<MarketPlaceItem>) {
    fragment.findMasterNavController().navigate(R.id.marketPlaceBannerDialogFragment, bundleOf("data" to data))
}

/** Opens the readings graph of meter [id]. */
fun Fragment.navigateToTelemetryGraphFragment(id: Int) {
    findMasterNavController().navigate(MainFragmentDirections.actionMainFragmentToTelemetryGraphFragment(id))
}

/** Opens the details of sensor [id]. */
fun Fragment.navigateToDeviceDetailsFragment(id: Int) {
    findMasterNavController().navigate(MainFragmentDirections.actionMainFragmentToDeviceDetailsFragment(id))
}

/** Opens the reading correction of the meter [serialNumber] of service [serviceName]. */
fun Fragment.navigateToMeterCorrectionFragment(serviceName: String, serialNumber: String) {
    findMasterNavController().navigateWithArgs(
        NavMainDirections.actionGlobalMeterCorrectionFragment(serialNumber),
        bundleOf("meter_serial_number" to serialNumber, "meter_name" to serviceName)
    )
}
