/*
 * Shows a paged list of cameras for choosing favourites, with a title row placed at position 0.
 * setData wraps each CameraModel as a CameraItem, inserts the Title header and submits the result.
 * Binding a camera row sizes the preview area, sets the checkbox from selectedItems (keyed by
 * camera number) and loads the preview image. A camera whose token is not valid has its details
 * reloaded first, and each async result is applied only if isStillBound confirms the holder still
 * shows that camera. A click goes through selectItem, which refreshes that one row, and then calls
 * onSelectCamera.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.paging.insertHeaderItem
import androidx.paging.map
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.math.roundToInt
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.CameraSmallItemBinding
import ru.sybetra.smarthome.databinding.ItemFavSelectionTitleBinding
import ru.sybetra.smarthome.services.cameras.CameraViewHolder
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.viewholder.TitleViewHolder
import ru.sybetra.smarthome.services.favorites.helpers.SelectableStorage
import ru.sybetra.smarthome.services.favorites.helpers.SelectionItemViewType
import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * previewWidth is used only to work out previewHeight; listTitle is bound to the header row, and
 * onSelectCamera runs after each item click.
 */
class CameraFavSelectionPagingAdapter(
    previewWidth: Int,
    private val listTitle: String,
    private val onSelectCamera: () -> Unit
) : PagingDataAdapter<SelectionItemDataUI, RecyclerView.ViewHolder>(BaseFavSelectionAdapter.FavSelectionItemCallback),
    SelectableStorage<String> {
    private companion object {
        /**
         * Cross-fade length, in milliseconds, for the preview image.
         */
        const val TRANSITION_DURATION_MILLIS = 200
    }

    /**
     * Height at a 1.4 width-to-height ratio, rounded: a width of 280 gives 200, and 300 gives
     * 214.29, so 214. A width of 0 gives 0, which sends bindCamera to the match-parent branch.
     */
    private val previewHeight: Int = (previewWidth / 1.4).roundToInt()
    /**
     * Camera numbers of the checked items; bindCamera reads this list to set each checkbox.
     */
    override val selectedItems: MutableList<String> = mutableListOf()

    override fun selectItem(item: String, position: Int) {
        super<SelectableStorage>.selectItem(item, position)
        // Rebinds only the tapped row so its checkbox shows the changed selection.
        notifyItemChanged(position)
    }

    suspend fun setData(data: PagingData<CameraModel>) {
        // Widening the element type to SelectionItemDataUI lets a Title be inserted beside the
        // CameraItem values.
        val selectionItems = data.map { SelectionItemDataUI.CameraItem(it) } as? PagingData<SelectionItemDataUI> ?: return
        val titledItems = selectionItems.insertHeaderItem(item = SelectionItemDataUI.Title(listTitle))
        // submitData suspends, so setData must be called from a coroutine.
        submitData(titledItems)
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the title, matching the header that setData inserts first; every
        // other position is a camera row.
        return if (position == 0) SelectionItemViewType.Title.ordinal else SelectionItemViewType.Other.ordinal
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == SelectionItemViewType.Title.ordinal) {
            val binding = ItemFavSelectionTitleBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            holder = TitleViewHolder(binding)
        } else {
            val binding = CameraSmallItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            holder = CameraViewHolder(binding.root)
        }
        return holder
    }

    /**
     * Holders of any other type are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is TitleViewHolder -> holder.bind(listTitle)
        is CameraViewHolder -> bindCamera(holder, position)
        else -> {}
    }

    private fun bindCamera(holder: CameraViewHolder, position: Int) {
        // Returns early for the title item, and for a placeholder, which is null while its page
        // has not loaded.
        val item = getItem(position) as? SelectionItemDataUI.CameraItem ?: return
        val cameraData = item.data ?: return

        // Preview height derived from the item width
        if (previewHeight > 0) {
            val params = holder.shimmer.layoutParams
            params.height = previewHeight
        } else {
            // Without a positive height, the shimmer fills its parent instead.
            holder.shimmer.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
        holder.setCamera(cameraData)
        holder.title.text = cameraData.title
        holder.setPosition(position)
        holder.subTitle.text = cameraData.address
        holder.setViewsForCheckbox()

        // The checkbox state is looked up by camera number, the same key the click handler passes
        // to selectItem.
        val isChecked = selectedItems.contains(cameraData.number)
        holder.setChecked(isChecked)

        // Posting to the preview view's queue moves the token check and image load to after the
        // current bind pass.
        holder.preview().post {
            // An expired token requires reloading the camera details before the preview
            if (!cameraData.isTokenValid()) {
                UcamsManager.get().withCameras().loadCameraDetails(
                    cameraData.owner,
                    cameraData.number,
                    false,
                    object : Callback.CameraCallback {
                        // The holder may have been recycled to another row while the details
                        // loaded, so the result is applied only if the holder still shows this
                        // camera number.
                        override fun onSuccess(camera: CameraModel) {
                            BaseApp.handler.post { if (isStillBound(holder, cameraData)) getPreview(holder, camera) }
                        }

                        override fun onError(code: Int, message: String) {
                            BaseApp.handler.post { if (isStillBound(holder, cameraData)) holder.showError() }
                        }
                    }
                )
            } else {
                getPreview(holder, cameraData)
            }
        }

        // Toggle selection on click
        holder.itemView.setOnClickListener {
            // position is the value captured at bind time, so it is the row that notifyItemChanged
            // redraws.
            selectItem(cameraData.number, position)
            onSelectCamera()
        }
    }

    private fun isStillBound(holder: CameraViewHolder, camera: CameraModel): Boolean {
        // NO_POSITION means the holder no longer has a row in this adapter, so nothing should be
        // drawn into it.
        val position = holder.bindingAdapterPosition
        // peek reads the item without prompting the paging library to load more pages, unlike
        // getItem.
        return position != RecyclerView.NO_POSITION &&
            (peek(position) as? SelectionItemDataUI.CameraItem)?.data?.number == camera.number
    }

    internal fun getPreview(holder: CameraViewHolder, camera: CameraModel) {
        // The request is made with the application instance, so it is not tied to an activity's
        // lifecycle. Both listener methods return false, so Glide still updates the target itself.
        Glide.with(BaseApp.instance)
            .load(UcamsManager.get().withMedia().getPreviewURL(camera, true))
            .placeholder(R.drawable.camera_preview_default)
            .fitCenter()
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade(TRANSITION_DURATION_MILLIS))
            .addListener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failure shows the holder's error state; a later success clears it through
                    // resetError.
                    holder.showError()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    holder.resetError()
                    return false
                }
            })
            .into(holder.preview())
    }
}
