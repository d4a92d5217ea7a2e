/*
 * Loaders that the view model calls from a coroutine. Each first records the selection (a city, or
 * a list of groups) in the view model, then runs the same public camera request for the given
 * group ids. The result lands in camerasResponse as a success or error Event.
 */
package ru.sybetra.smarthome.services.cameras.map.openStreetMap.viewModels

import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.models.CamerasGroup
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.models.City
import ru.sybetra.ucamsmodule.UcamsManager

/** Loads the public cameras of a city's groups into [viewModel] and marks the city chosen. */
internal suspend fun loadCamerasByCity(groupIds: List<Int>, viewModel: OsmViewModel, city: City) {
    // postValue lets this run off the main thread. The city is marked before the request, so it
    // shows as chosen even if loading fails.
    viewModel.selectedCity.postValue(city)
    loadPublicCameras(groupIds, viewModel)
}

/** Loads the public cameras of the chosen groups into [viewModel]. */
internal suspend fun loadCamerasByGroups(groupIds: List<Int>, viewModel: OsmViewModel, groups: MutableList<CamerasGroup>) {
    viewModel.selectedGroups = groups
    // selectedGroups is assigned directly, while the names go through LiveData for the screen to
    // observe.
    viewModel.selectedGroupsNames.postValue(groups.map { it.name })
    loadPublicCameras(groupIds, viewModel)
}

private suspend fun loadPublicCameras(groupIds: List<Int>, viewModel: OsmViewModel) {
    // The login is null when there is no user manager or no active user, and it is passed on as
    // is.
    UcamsManager.get().withCameras()
        .loadPublicCamerasByGroups(UserManager.get()?.activeUser?.login, groupIds)
        .onSuccess { cameras ->
            viewModel.camerasNumbers = cameras.map { it.number }.toMutableList()
            viewModel.camerasResponse.postValue(Event.success(cameras))
        }
        .onFailure { viewModel.camerasResponse.postValue(Event.error(it.localizedMessage)) }
}
