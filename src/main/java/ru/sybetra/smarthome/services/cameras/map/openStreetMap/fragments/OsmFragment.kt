package ru.sybetra.smarthome.services.cameras.map.openStreetMap.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.viewModels.OsmViewModel

/**
 * The public cameras map on osmdroid: loads the public groups, shows the cameras of the user's
 * city (or the first one) as markers, and plays a camera when its marker is tapped. Tiles are not
 * downloaded (map tiles are a host), so the map shows osmdroid's plain tiles under the markers.
 */
open class OsmFragment : Fragment() {

    private val viewModel by viewModels<OsmViewModel>()
    private lateinit var mapView: MapView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel.configureOsm()
        mapView = MapView(requireContext()).apply {
            setUseDataConnection(false)
            setMultiTouchControls(true)
            controller.setZoom(DEFAULT_ZOOM)
        }
        return mapView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.cameraGroupsResponse.observe(viewLifecycleOwner) { event ->
            if (event.status != Status.SUCCESS) return@observe
            viewModel.cities = viewModel.convertCamerasGroupToCitiesList(event.data.orEmpty(), mapView)
            val city = viewModel.cities.firstOrNull { it.layout == viewModel.getUserCity() }
                ?: viewModel.cities.firstOrNull() ?: return@observe
            viewModel.loadCamerasWithCity(city)
        }
        viewModel.camerasResponse.observe(viewLifecycleOwner) { event ->
            if (event.status != Status.SUCCESS) return@observe
            val cameras = event.data.orEmpty()
            val markers = viewModel.configureMarkers(cameras, mapView)
            markers.forEach { marker ->
                marker.setOnMarkerClickListener { m, _ ->
                    PlayerActivity.startMultiCameraLive(arrayListOf(m.title), m.title, true)
                    true
                }
            }
            mapView.overlays.clear()
            mapView.overlays.addAll(markers)
            cameras.firstOrNull()?.let { mapView.controller.setCenter(GeoPoint(it.latitude, it.longitude)) }
            mapView.invalidate()
        }
        if (!viewModel.isCitiesInit()) viewModel.loadCameraGroups()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    private companion object {
        const val DEFAULT_ZOOM = 12.0
    }
}
