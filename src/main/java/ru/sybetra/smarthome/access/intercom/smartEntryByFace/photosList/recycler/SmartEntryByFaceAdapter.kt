/*
 * setData flattens its arguments into one list and redraws everything. getItemViewType turns each
 * entry's class into a ViewType ordinal, onCreateViewHolder turns that ordinal back into a holder
 * with its inflated binding, and onBindViewHolder casts the entry to the class that holder expects
 * and passes it the constructor callbacks. The boundStates map is the only state kept between
 * binds. It is read before each photo bind and written after it.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.sybetra.smarthome.databinding.ItemSmartEntryAddPhotoBinding
import ru.sybetra.smarthome.databinding.ItemSmartEntryConfirmPhotosButtonBinding
import ru.sybetra.smarthome.databinding.ItemSmartEntryHintBinding
import ru.sybetra.smarthome.databinding.ItemSmartEntryPhotoBinding

/**
 * Список фотографий для распознавания: подсказка, кнопка подтверждения фото (если есть
 * ожидающие), плитка добавления фото и сами фото. Последнее состояние каждого фото запоминается,
 * чтобы переход "загрузка -> готово" проигрывался анимацией.
 */
class SmartEntryByFaceAdapter(
    private val onClickAddPhoto: () -> Unit,
    private val onClickSettingsPhoto: () -> Unit,
    private val onClickReadyPhoto: (photoId: Int) -> Unit,
    private val onClickPendingPhoto: (photoId: Int?, address: String) -> Unit,
    private val onPhotoFailureHandler: (photo: SmartEntryRVItem.Photo) -> Unit,
) : RecyclerView.Adapter<SmartEntryViewHolder<out ViewBinding>>() {

    /**
     * Flat list in display order, replaced as a whole by each setData call; the positions
     * RecyclerView passes in index into it.
     */
    private var items: List<SmartEntryRVItem> = emptyList()
    /**
     * Last state bound for each photo address. It is never cleared, so an address that leaves the
     * list and returns later starts from its earlier state, and photos sharing an address share
     * one entry.
     */
    private val boundStates = mutableMapOf<String, SmartEntryRVItem.Photo.State>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(
        photosToConfirmCount: Int,
        canAddPhoto: Boolean,
        photos: List<SmartEntryRVItem.Photo>,
        hint: String
    ) {
        // Fixed order: hint, then the optional confirm button, then the optional add tile, then
        // the photos. For example, a count of 2, canAddPhoto false and three photos give five
        // items, with the photos at positions 2 to 4.
        items = buildList {
            add(SmartEntryRVItem.Hint(hint))
            // A count of zero or below leaves the confirm button out.
            if (photosToConfirmCount > 0) add(SmartEntryRVItem.ConfirmPhotosButton(photosToConfirmCount))
            if (canAddPhoto) add(SmartEntryRVItem.AddPhotoButton)
            addAll(photos)
        }
        // Every holder is rebound, so each visible photo compares its stored state, passed as
        // oldState, with the new one.
        notifyDataSetChanged()
    }

    /**
     * The ViewType ordinal serves as the view type int, and onCreateViewHolder maps it back with
     * fromOrdinal, so the two mappings must stay in step.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is SmartEntryRVItem.Hint -> SmartEntryViewHolder.ViewType.HINT
            is SmartEntryRVItem.ConfirmPhotosButton -> SmartEntryViewHolder.ViewType.CONFIRM_PHOTO
            // AddPhotoButton is a single object, so it is matched by equality rather than by type.
            SmartEntryRVItem.AddPhotoButton -> SmartEntryViewHolder.ViewType.ADD_PHOTO
            is SmartEntryRVItem.Photo -> SmartEntryViewHolder.ViewType.PHOTO
        }.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartEntryViewHolder<out ViewBinding> {
        val inflater = LayoutInflater.from(parent.context)
        return when (SmartEntryViewHolder.ViewType.fromOrdinal(viewType)) {
            SmartEntryViewHolder.ViewType.CONFIRM_PHOTO -> SmartEntryViewHolder.ConfirmPhotoViewHolder(
                ItemSmartEntryConfirmPhotosButtonBinding.inflate(inflater, parent, false)
            )
            SmartEntryViewHolder.ViewType.ADD_PHOTO -> SmartEntryViewHolder.AddPhotoViewHolder(
                ItemSmartEntryAddPhotoBinding.inflate(inflater, parent, false)
            )
            SmartEntryViewHolder.ViewType.PHOTO -> SmartEntryViewHolder.PhotoViewHolder(
                ItemSmartEntryPhotoBinding.inflate(inflater, parent, false)
            )
            // A null result from fromOrdinal also yields the hint holder.
            SmartEntryViewHolder.ViewType.HINT, null -> SmartEntryViewHolder.HintViewHolder(
                ItemSmartEntryHintBinding.inflate(inflater, parent, false)
            )
        }
    }

    /**
     * Each cast below holds only because the holder was created from the view type of the same
     * item class.
     */
    override fun onBindViewHolder(holder: SmartEntryViewHolder<out ViewBinding>, position: Int) {
        val item = items[position]
        when (holder) {
            is SmartEntryViewHolder.HintViewHolder -> holder.bind((item as SmartEntryRVItem.Hint).text)
            is SmartEntryViewHolder.ConfirmPhotoViewHolder ->
                holder.bind((item as SmartEntryRVItem.ConfirmPhotosButton).photosToConfirmCount, onClickSettingsPhoto)
            is SmartEntryViewHolder.AddPhotoViewHolder -> holder.bind(onClickAddPhoto)
            is SmartEntryViewHolder.PhotoViewHolder -> {
                val photo = item as SmartEntryRVItem.Photo
                // onClickWhenReady does nothing while the photo has no id. The pending callback
                // gets the id, even when it is null, together with the address. The error callback
                // gets the whole photo.
                holder.bind(
                    address = photo.address,
                    oldState = boundStates[photo.address],
                    newState = photo.state,
                    onClickWhenReady = { photo.id?.let(onClickReadyPhoto) },
                    onCancelWhileLoading = { onClickPendingPhoto(photo.id, photo.address) },
                    onCancelAfterError = { onPhotoFailureHandler(photo) }
                )
                // Written after bind so that the bind above receives the previous state, not the
                // one it is about to show.
                boundStates[photo.address] = photo.state
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
