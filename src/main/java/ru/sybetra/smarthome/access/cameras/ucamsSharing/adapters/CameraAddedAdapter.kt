/*
 * setData replaces the whole list and rebinds all rows. Each row holds the camera it shows and
 * passes it to the click listener given in the constructor.
 */
package ru.sybetra.smarthome.access.cameras.ucamsSharing.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.smarthome.databinding.ItemAccessCommonBinding
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

/**
 * Cameras the user connected himself: name and MAC address. A tap passes the camera on for its
 * options sheet.
 */
class CameraAddedAdapter(
    private val cameraClickListener: (Device) -> Unit
) : RecyclerView.Adapter<CameraAddedAdapter.CameraViewHolder>() {

    private var cameras = listOf<Device>()

    inner class CameraViewHolder(val binding: ItemAccessCommonBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CameraViewHolder(ItemAccessCommonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        val camera = cameras[position]
        // A camera without a name shows its number.
        holder.binding.tvTitle.text = camera.name ?: camera.number
        holder.binding.tvDescription.text = camera.mac
        // The shared layout's count view is handed to MapUtils.gone, as this list has no count to
        // show.
        MapUtils.gone(holder.binding.tvCount)
        holder.binding.root.setOnClickListener { cameraClickListener(camera) }
    }

    override fun getItemCount() = cameras.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newList: List<Device>) {
        cameras = newList
        // A full refresh, as no diff between the old and new lists is computed.
        notifyDataSetChanged()
    }
}
