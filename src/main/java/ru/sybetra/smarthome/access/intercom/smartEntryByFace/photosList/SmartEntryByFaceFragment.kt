/*
 * Shows the user's photos in a grid of two columns where the hint and confirm rows span the full
 * width. Adapter clicks go either to SmartEntryViewModel or to other screens. The state and errors
 * flows of SmartEntryViewModel are collected while the view is STARTED: state rebuilds the adapter
 * data and errors become toasts. Screens that return here feed back two ways. A
 * ConfirmPhotosFragment result reloads the data. A photo path left under PHOTO_PATH_RESULT in this
 * entry's saved state is removed and uploaded.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.ErrorFRSI
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos.ConfirmPhotosFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryByFaceAdapter
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryViewHolder
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.views.BottomSheetLayout

/**
 * Фотографии для прохода по лицу: свои фото с их состоянием, плитка добавления (снять телефоном
 * или камерой домофона) и кнопка подтверждения фото, ожидающих решения пользователя. Снятое фото
 * приходит обратно через savedStateHandle ([PHOTO_PATH_RESULT]) и сразу загружается.
 */
class SmartEntryByFaceFragment : Fragment() {

    private val viewModel: SmartEntryViewModel by viewModels()
    /**
     * Held only while a view exists and cleared in onDestroyView. The state collector reaches it
     * through a null check.
     */
    private var adapter: SmartEntryByFaceAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val photosAdapter = SmartEntryByFaceAdapter(
            onClickAddPhoto = ::showAddPhotoDialog,
            onClickSettingsPhoto = {
                findNavController().navigate(SmartEntryByFaceFragmentDirections.actionSmartEntryByFaceFragmentToConfirmPhotosFragment())
            },
            onClickReadyPhoto = ::showDeletePhotoDialog,
            onClickPendingPhoto = { photoId, address -> viewModel.cancelLoadingPhoto(photoId, address) },
            onPhotoFailureHandler = { photo -> viewModel.cancelLoadingPhoto(photo.id, photo.address) }
        )
        adapter = photosAdapter
        return RecyclerView(requireContext()).apply {
            this.adapter = photosAdapter
            layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Hint and confirm rows take all SPAN_COUNT spans and every other type takes
                    // one, so photo tiles sit two per row.
                    override fun getSpanSize(position: Int): Int =
                        when (SmartEntryViewHolder.ViewType.fromOrdinal(photosAdapter.getItemViewType(position))) {
                            SmartEntryViewHolder.ViewType.HINT, SmartEntryViewHolder.ViewType.CONFIRM_PHOTO -> SPAN_COUNT
                            else -> 1
                        }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ConfirmPhotosFragment sends this after it changes data. The bundle is ignored and
        // everything is reloaded.
        setFragmentResultListener(ConfirmPhotosFragment.DATA_UPDATED_REQUEST_KEY) { _, _ -> viewModel.loadData() }
        findNavController().currentBackStackEntry?.savedStateHandle?.let { handle ->
            handle.getLiveData<String>(PHOTO_PATH_RESULT).observe(viewLifecycleOwner) { path ->
                if (path != null) {
                    handle.remove<String>(PHOTO_PATH_RESULT)
                    viewModel.uploadPhoto(path)
                }
            }
        }
        // Both collectors run as parallel children and stop together when the view leaves STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collect { state ->
                        adapter?.setData(
                            state.photosToConfirmCount.coerceAtLeast(0),
                            true,
                            state.photos,
                            getString(R.string.photo_instruction_content)
                        )
                    }
                }
                launch {
                    // The when covers all four ErrorFRSI cases without else. A new case must be
                    // given a message here or this stops compiling.
                    viewModel.errors.collect { error ->
                        UtilsUI.coolToast(
                            requireContext(),
                            getString(
                                when (error) {
                                    ErrorFRSI.LoadPhotosError -> R.string.photos_loading_error
                                    ErrorFRSI.UploadError -> R.string.ph_cant_upload
                                    ErrorFRSI.DeletionError -> R.string.removed_fail
                                    ErrorFRSI.ConfirmationError -> R.string.photo_confirmation_error
                                }
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    private fun showAddPhotoDialog() {
        val items = listOf(getString(R.string.camera), getString(R.string.intercom), getString(R.string.cancel))
        // Every item is enabled. Positions follow the items list: 0 is the phone camera, 1 is the
        // intercom camera, and 2 is cancel, which only closes the dialog.
        BottomSheetLayout.createListDialog(requireContext(), items.associateWith { true }) { dialog, position ->
            when (position) {
                0 -> findNavController().navigate(SmartEntryByFaceFragmentDirections.actionSmartEntryByFaceFragmentToTakeRecognizablePhotoFragment())
                1 -> findNavController().navigate(SmartEntryByFaceFragmentDirections.actionSmartEntryByFaceFragmentToChoosePhotoFragment())
            }
            dialog.dismiss()
        }.show(childFragmentManager, null)
    }

    private fun showDeletePhotoDialog(photoId: Int) {
        val items = listOf(getString(R.string.delete_photo), getString(R.string.cancel))
        BottomSheetLayout.createListDialog(requireContext(), items.associateWith { true }) { dialog, position ->
            if (position == 0) viewModel.deletePhoto(photoId)
            dialog.dismiss()
        }.show(childFragmentManager, null)
    }

    companion object {
        /** Ключ savedStateHandle, под которым экран результата съёмки отдаёт путь к фото. */
        const val PHOTO_PATH_RESULT = "photoPath"
        /**
         * Two columns, matching the full-width span returned for the hint and confirm rows.
         */
        private const val SPAN_COUNT = 2
    }
}
