/*
 * Lists SkudModel entries for choosing favourites, keyed in selectedItems by the model's id as a
 * string. Each bound row gets a 16:9 preview area, a checkbox and a click handler that goes
 * through selectItem and then calls onClick. The preview comes from a camera that
 * getCameraByNumber already returns. Otherwise, a model already marked as camera-disabled shows
 * the camera error, and any other number triggers loadCameraDetails. Its results are applied only
 * if isStillBound confirms the holder still shows the same model. A failed load marks the model
 * disabled, so later binds skip the request.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.SkudSmallItemBinding
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.viewholder.SkudFavoriteViewHolder
import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

class SkudFavSelectionAdapter(
    private val itemWidth: Int,
    override val listTitle: String,
    private val onClick: () -> Unit
) : BaseFavSelectionAdapter<SkudFavoriteViewHolder, String>() {

    override fun createViewHolder(parent: ViewGroup): SkudFavoriteViewHolder {
        val binding = SkudSmallItemBinding.inflate(
            LayoutInflater.from(parent.context), parent,
            false
        )
        val itemView = binding.root
        return SkudFavoriteViewHolder(itemView)
    }

    fun setData(data: List<SkudModel>) {
        // Items keep the order they are given in, unlike the device list, which sorts by name.
        val items = data.map { SelectionItemDataUI.SkudItem(it) }
        submitList(items.toMutableList())
    }

    override fun bindCustomViewHolder(
        holder: SkudFavoriteViewHolder,
        position: Int
    ) {
        val item = getItem(position) as? SelectionItemDataUI.SkudItem ?: return
        val skudModel = item.data ?: return
        holder.setTitle(skudModel.address)
        // Resetting the image and the error state first clears whatever a recycled holder last
        // showed.
        holder.preview().setImageResource(R.drawable.camera_preview_default)
        holder.showCameraError(false)

        // The multiply is done before the integer division, e.g. 320 gives 180 and 300 gives 168.
        val height = (itemWidth * 9 / 16) // 16:9 preview
        val layoutParams = holder.shimmer.layoutParams
        layoutParams.height = height
        holder.shimmer.layoutParams = layoutParams

        // An entry counts as enabled only when it has no inactivityReason.
        holder.setSkudEnabled(skudModel.inactivityReason == null)
        holder.checkbox.visibility = View.VISIBLE
        // The Int id is stored as a String, the key type this adapter declares.
        val isChecked = selectedItems.contains(skudModel.id.toString())
        holder.setChecked(isChecked)

        holder.itemView.setOnClickListener {
            // position is captured at bind time and passed to selectItem.
            selectItem(skudModel.id.toString(), position)
            onClick()
        }

        // A row with no cameraNumber shows the not-installed state instead of a preview.
        if (skudModel.cameraNumber != null) {
            holder.showCameraError(false)
            // A camera that the manager already returns is previewed directly.
            val camera = UcamsManager.get().withCameras().getCameraByNumber(skudModel.cameraNumber)
            if (camera != null) {
                getPreview(holder, camera)
                holder.cameraDisabled = false
            } else if (skudModel.isCameraDisabled) {
                holder.showCameraError(true)
                holder.cameraDisabled = true
            } else {
                // The owner passed is the active user's login; UserManager.get() must not be null
                // here.
                UcamsManager.get().withCameras().loadCameraDetails(UserManager.get()!!.activeUser.login, skudModel.cameraNumber, false, object: Callback.CameraCallback {
                    override fun onSuccess(camera: CameraModel) {
                        BaseApp.handler.post { if (isStillBound(holder, skudModel)) getPreview(holder, camera) }
                    }

                    override fun onError(code: Int, message: String?) {
                        // The flag is set before the bound check, so it stays on the model even if
                        // the row was recycled; the next bind then takes the disabled branch.
                        skudModel.isCameraDisabled = true
                        BaseApp.handler.post {
                            if (!isStillBound(holder, skudModel)) return@post
                            holder.showCameraError(true)
                            holder.cameraDisabled = true
                        }
                    }
                })
            }
        } else holder.cameraNotInstalled()
    }

    private fun isStillBound(holder: SkudFavoriteViewHolder, skudModel: SkudModel): Boolean {
        // The holder still shows this entry only when its current position holds the very same
        // SkudModel instance, compared by identity rather than by value.
        val pos = holder.adapterPosition
        return pos != RecyclerView.NO_POSITION &&
            (getItem(pos) as? SelectionItemDataUI.SkudItem)?.data === skudModel
    }

    private fun getPreview(holder: SkudFavoriteViewHolder?, camera: CameraModel) {
        // Builds the same request as the camera list but uses Glide's default cross-fade length. A
        // failure sets the camera error and a success clears it; returning false leaves the view
        // update to Glide.
        Glide.with(BaseApp.instance)
            .load(UcamsManager.get().withMedia().getPreviewURL(camera, true))
            .placeholder(R.drawable.camera_preview_default)
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade())
            .addListener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    holder?.showCameraError(true)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    holder?.showCameraError(false)
                    return false
                }
            })
            .into(holder!!.preview())
    }
}
