/*
 * Shows found cameras as small rows. update replaces the whole list and redraws every row. Each
 * bind fills the title, address, favourite checkbox and a Glide preview. Row taps and checkbox
 * changes go back to the two constructor callbacks, so the owner decides what playing or
 * favouriting does.
 */
package ru.sybetra.smarthome.services.cameras.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.CameraSmallItemBinding
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Cameras found by the search: a tap plays the camera, the checkbox toggles its favourite flag.
 */
class SearchCameraListAdapter(
    private val onCameraClick: (CameraModel) -> Unit,
    private val onFavoriteClick: (CameraModel) -> Unit,
) : RecyclerView.Adapter<SearchCameraListAdapter.CameraHolder>() {

    val adapterData = mutableListOf<DataModel>()

    fun update(cameras: List<CameraModel>) {
        adapterData.clear()
        // Each camera is wrapped as a DataModel.Camera row. onBindViewHolder casts every row back
        // to that type, so only Camera rows may be put into adapterData.
        adapterData.addAll(cameras.map { DataModel.Camera(it) })
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CameraHolder(CameraSmallItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CameraHolder, position: Int) {
        val camera = (adapterData[position] as DataModel.Camera).camera
        with(holder.binding) {
            title.text = camera.title
            subTitle.text = camera.address
            cameraFavouriteCb.isVisible = true
            // A recycled holder still carries the previous camera's listener. Clearing it before
            // setting isChecked stops that state change from calling onFavoriteClick for the old
            // camera.
            cameraFavouriteCb.setOnCheckedChangeListener(null)
            cameraFavouriteCb.isChecked = camera.isFav
            // Set after the state is bound, so only user toggles reach onFavoriteClick, and
            // checking and unchecking both call it the same way.
            cameraFavouriteCb.setOnCheckedChangeListener { _, _ -> onFavoriteClick(camera) }
            root.setOnClickListener { onCameraClick(camera) }
            // The preview URL comes from UcamsManager's media part, and the default preview
            // drawable shows while the image loads.
            Glide.with(preview)
                .load(UcamsManager.get().withMedia().getPreviewURL(camera, true))
                .placeholder(R.drawable.camera_preview_default)
                .centerCrop()
                .into(preview)
        }
    }

    override fun getItemCount() = adapterData.size

    class CameraHolder(val binding: CameraSmallItemBinding) : RecyclerView.ViewHolder(binding.root)
}
