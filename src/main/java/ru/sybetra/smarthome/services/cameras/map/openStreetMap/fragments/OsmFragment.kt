/*
 * Connects the map screen to OsmViewModel. onCreateView sets up osmdroid and the MapView, and
 * onViewCreated hooks up the controls and observers, loading camera groups only while the view
 * model has no cities. Successful groups become cities, and the chosen city's cameras arrive in
 * camerasResponse. Every camera list, whether from the server or a search, goes through
 * showCameras, which replaces all overlays with fresh markers.
 */
package ru.sybetra.smarthome.services.cameras.map.openStreetMap.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.viewModels.OsmViewModel
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.ucamsmodule.Models.CameraPublic

/**
 * The public cameras map on osmdroid: loads the public groups, shows the cameras of the user's
 * city (or the first one) as markers, and plays a camera when its marker is tapped. The city
 * button picks another city (kept on the user); the search field leaves the city's cameras whose
 * title holds the text. Tiles are not downloaded (map tiles are a host), so the map shows
 * osmdroid's plain tiles under the markers.
 */
open class OsmFragment : Fragment() {

    private val viewModel by viewModels<OsmViewModel>()
    private lateinit var mapView: MapView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs before the layout is inflated, so osmdroid's configuration is in place when the
        // MapView is created.
        viewModel.configureOsm()
        val view = inflater.inflate(R.layout.fragment_osm, container, false)
        mapView = view.findViewById<MapView>(R.id.mapView).apply {
            // With the data connection off, the MapView fetches no tiles over the network.
            setUseDataConnection(false)
            setMultiTouchControls(true)
            // Zoom 12.0 is set once per view; later camera lists only move the center and keep the
            // zoom the user picked.
            controller.setZoom(DEFAULT_ZOOM)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cityButton = view.findViewById<MaterialButton>(R.id.mbCity)
        cityButton.setOnClickListener { chooseCity() }
        viewModel.selectedCity.observe(viewLifecycleOwner) { cityButton.text = it.name }
        // searchCameras may return null, which orEmpty turns into an empty list, so showCameras
        // then clears every marker.
        view.findViewById<EditText>(R.id.etSearch).doAfterTextChanged { text ->
            showCameras(viewModel.searchCameras(text.toString()).orEmpty())
        }
        // Non-success events are ignored. On each success the cities are rebuilt, and the city
        // whose layout matches the stored user city is preferred, falling back to the first city.
        // An empty city list stops here and loads no cameras.
        viewModel.cameraGroupsResponse.observe(viewLifecycleOwner) { event ->
            if (event.status != Status.SUCCESS) return@observe
            viewModel.cities = viewModel.convertCamerasGroupToCitiesList(event.data.orEmpty(), mapView)
            val city = viewModel.cities.firstOrNull { it.layout == viewModel.getUserCity() }
                ?: viewModel.cities.firstOrNull() ?: return@observe
            viewModel.loadCamerasWithCity(city)
        }
        viewModel.camerasResponse.observe(viewLifecycleOwner) { event ->
            if (event.status == Status.SUCCESS) showCameras(event.data.orEmpty())
        }
        // The view model outlives a recreated view, so groups are requested only while cities are
        // not set. When they are set, LiveData hands its last events to the new observers.
        if (!viewModel.isCitiesInit()) viewModel.loadCameraGroups()
    }

    private fun chooseCity() {
        // The button does nothing until the cities have been loaded.
        if (!viewModel.isCitiesInit()) return
        val cities = viewModel.cities
        // The dialog lists city names, and which is used as an index back into cities; this relies
        // on associate keeping insertion order. The pick is stored on the user before its cameras
        // load.
        BottomSheetLayout.createListDialog(requireContext(), cities.associate { it.name to true }) { dialog, which ->
            viewModel.setUserCity(cities[which].layout)
            viewModel.loadCamerasWithCity(cities[which])
            dialog.dismiss()
        }.show(childFragmentManager, null)
    }

    private fun showCameras(cameras: List<CameraPublic>) {
        val markers = viewModel.configureMarkers(cameras, mapView)
        // The marker's title is passed as both the camera list and the camera to play. Returning
        // true marks the tap as handled by this listener.
        markers.forEach { marker ->
            marker.setOnMarkerClickListener { m, _ ->
                PlayerActivity.startMultiCameraLive(arrayListOf(m.title), m.title, true)
                true
            }
        }
        // Clears every overlay, not only markers, so the map holds just the markers of the latest
        // list.
        mapView.overlays.clear()
        mapView.overlays.addAll(markers)
        // Centers on the first camera. An empty list leaves the map where it was.
        cameras.firstOrNull()?.let { mapView.controller.setCenter(GeoPoint(it.latitude, it.longitude)) }
        mapView.invalidate()
    }

    override fun onResume() {
        super.onResume()
        // Forwarded so the MapView resumes its own work along with the fragment.
        mapView.onResume()
    }

    override fun onPause() {
        // The map is paused before the fragment's own onPause runs.
        mapView.onPause()
        super.onPause()
    }

    private companion object {
        const val DEFAULT_ZOOM = 12.0
    }
}
