/*
 * Lists the catalog entries passed under "catalog" and routes a tap by the entry's kind. A QR
 * camera opens the selection screen with arguments that carry the entry and mark it as a QR
 * camera. Any other entry starts the setup menu at the entry's minOrder. The private adapter only
 * holds the list and the click callback, so every route is decided here.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.catalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.BaseAddDeviceFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.selection.SelectScreenFragment
import ru.sybetra.smarthome.databinding.ItemAddCamModelBinding
import ru.sybetra.smarthome.navigateToMenuFirstStep

/**
 * The catalog ("catalog") of the device models of one type: a QR camera goes on to the choice of
 * its connection, any other model to the first step of its setup menu.
 */
class CatalogFragment : BaseAddDeviceFragment(R.layout.fragment_catalog) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBackButton(true)
        // A missing "catalog" key gives an empty list instead of a crash, but requireArguments
        // still throws if the fragment has no arguments at all.
        val catalogs = BundleCompat.getParcelableArrayList(requireArguments(), "catalog", DeviceCatalog::class.java)
            .orEmpty()
        view.findViewById<RecyclerView>(R.id.rvCatalog).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = CatalogAdapter(catalogs, ::onCatalogClick)
        }
    }

    private fun onCatalogClick(catalog: DeviceCatalog) {
        // Both arguments use SelectScreenFragment's own key constants, so that screen reads them
        // under the same names.
        if (catalog.isQrCamera()) findNavController().navigate(
            R.id.FirstFragment,
            bundleOf(
                SelectScreenFragment.FOR_QR_CAMERA_ARG to true,
                SelectScreenFragment.QR_CAMERA_CATALOG_ARG to catalog
            )
        )
        else navigateToMenuFirstStep(this, catalog, catalog.minOrder)
    }

    private class CatalogAdapter(
        private val items: List<DeviceCatalog>,
        private val onClick: (DeviceCatalog) -> Unit,
    ) : RecyclerView.Adapter<CatalogAdapter.Holder>() {

        class Holder(val binding: ItemAddCamModelBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemAddCamModelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) = with(holder.binding) {
            val catalog = items[position]
            modelTitle.text = catalog.name
            title.text = catalog.deviceLocation
            // Glide ties the load to the image view and replaces any earlier request into that
            // view, so a reused holder shows the new image, not the old one.
            Glide.with(img).load(catalog.image).into(img)
            root.setOnClickListener { onClick(catalog) }
        }
    }
}
