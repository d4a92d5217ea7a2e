package ru.sybetra.smarthome.services.cameras.map.googleMap.fragments

import ru.sybetra.smarthome.services.cameras.map.openStreetMap.fragments.OsmFragment

/**
 * The public cameras map for users who chose Google Maps. The Google Maps SDK is not served to
 * this build, so the same osmdroid map is shown.
 */
class GoogleMapFragment : OsmFragment()
