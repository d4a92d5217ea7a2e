/*
 * Shows the photos that still need confirmation as a grid and lets the user confirm or delete each
 * one through a bottom sheet. The fragment collects two flows from ConfirmPhotosViewModel while
 * its view exists: state redraws the list, and events turn errors into toasts or tell the parent
 * screen that data changed. The adapter lives only between onViewCreated and onDestroyView.
 * Opening and closing the bottom sheet swaps the hint text shown in the list.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.ErrorFRSI
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryByFaceAdapter
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryViewHolder
import ru.sybetra.smarthome.databinding.DialogConfirmOrDeletePhotoBinding
import ru.sybetra.smarthome.databinding.FragmentConfirmPhotosBinding
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.UtilsUIKt
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.isExistFragment
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.views.BottomSheetLayout

/**
 * Экран с фотографиями, которые нужно подтвердить или удалить.
 */
class ConfirmPhotosFragment : BaseFragment(R.layout.fragment_confirm_photos) {
    /**
     * Adds the bottom system bar inset to the list's padding so the last row is not hidden under
     * the navigation bar.
     */
    override fun setRuntimePadding() = setSystemBarPaddings(this, binding.rvPhotos, Inset.Bottom())

    private val binding by FragmentViewBindingDelegate(FragmentConfirmPhotosBinding::class.java, this)
    private val viewModel: ConfirmPhotosViewModel by viewModels()

    /**
     * Nullable holder so the adapter can be released together with the view; photosAdapter throws
     * if it is read before initAdapter or after onDestroyView.
     */
    private var _photosAdapter: SmartEntryByFaceAdapter? = null
    private val photosAdapter get() = _photosAdapter!!

    companion object {
        /** Результат -- были изменения в коллекциях фото */
        const val DATA_UPDATED_REQUEST_KEY = "data_updated"

        private const val ITEM_WIDTH = 180
        /**
         * Lower bound on the column count, so a calculation that gives 1 column still produces a
         * two-column grid.
         */
        private const val MIN_SPAN_COUNT = 2
        private const val DIALOG_CONFIRM_PHOTO_TAG = "dialog_confirm_photo_tag"
    }

    /**
     * Builds a new grid manager so the column count is recalculated for the new configuration,
     * such as after a rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initLayoutManager()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before observers, so the adapter already exists when the first state
        // value arrives.
        initViews()
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _photosAdapter = null
    }

    private fun initObservers() {
        with(UtilsKt) {
            // Both flows are collected in parallel child coroutines tied to the view lifecycle
            // owner.
            viewLifecycleOwner.launchAtState {
                launch { observeErrors() }
                launch { observeUiState() }
            }
        }
    }

    /**
     * An Update event posts an empty bundle under DATA_UPDATED_REQUEST_KEY so the parent can
     * reload its photo collections. Each known error becomes a toast, and any other ErrorFRSI
     * value is ignored.
     */
    private suspend fun observeErrors() = viewModel.events.collect {
        when (it) {
            is UIEvent.Update -> setFragmentResult(DATA_UPDATED_REQUEST_KEY, bundleOf())
            is UIEvent.Error -> when (it.error) {
                ErrorFRSI.LoadPhotosError -> UtilsUI.coolToast(
                    requireContext(),
                    getString(R.string.photos_loading_error)
                )

                ErrorFRSI.UploadError -> UtilsUI.coolToast(
                    requireContext(),
                    getString(R.string.ph_cant_upload)
                )

                ErrorFRSI.DeletionError -> UtilsUI.coolToast(
                    requireContext(),
                    getString(R.string.removed_fail)
                )

                ErrorFRSI.ConfirmationError -> UtilsUI.coolToast(
                    requireContext(),
                    getString(R.string.photo_confirmation_error)
                )

                else -> Unit
            }
        }
    }

    private suspend fun observeUiState(): Unit = viewModel.state.collect { handleUiState(binding, it) }

    /**
     * A null state means nothing has loaded yet, so only the spinner is shown.
     */
    private fun handleUiState(binding: FragmentConfirmPhotosBinding, uiState: UIState?) {
        if (uiState == null) binding.progress.show()
        else {
            MapUtils.gone(binding.progress)

            val hasPhotos = uiState.photosToConfirm.isNotEmpty()
            binding.rvPhotos.isVisible = hasPhotos
            binding.svNoPhotosPlaceholder.isVisible = !hasPhotos
            // An empty list only shows the placeholder and does not reset the adapter, so the
            // adapter keeps its old items while the list is hidden.
            if (hasPhotos) photosAdapter.setData(
                0,
                false,
                uiState.photosToConfirm,
                getString(R.string.photo_press_to_confirm_hint)
            )
        }
    }

    private fun initViews() {
        initToolbar()
        initRV()
    }

    private fun initToolbar() {
        binding.topAppBar.setNavigationOnClickListener { popUp() }
    }

    private fun initRV() {
        initLayoutManager()
        initAdapter()
    }

    private fun initLayoutManager() {
        val layoutManager = GridLayoutManager(
            requireContext(),
            UtilsUIKt.calculateColumnsForRV(ITEM_WIDTH).coerceAtLeast(MIN_SPAN_COUNT)
        )
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // HINT and CONFIRM_PHOTO items fill a whole row and every other item takes one
                // cell. For example, with 3 columns a hint spans all 3 cells.
                val type = SmartEntryViewHolder.ViewType.fromOrdinal(photosAdapter.getItemViewType(position))
                return when (type) {
                    SmartEntryViewHolder.ViewType.HINT,
                    SmartEntryViewHolder.ViewType.CONFIRM_PHOTO -> layoutManager.spanCount
                    else -> 1
                }
            }
        }
        binding.rvPhotos.layoutManager = layoutManager
    }

    private fun initAdapter() {
        _photosAdapter = SmartEntryByFaceAdapter(
            onClickAddPhoto = {},
            onClickSettingsPhoto = {},
            onClickReadyPhoto = ::onClickReadyPhoto,
            onClickPendingPhoto = { _, _ -> },
            onPhotoFailureHandler = {}
        )
        binding.rvPhotos.adapter = photosAdapter
    }

    /**
     * The photo id is captured by both callbacks, so the chosen action always applies to the photo
     * that was tapped.
     */
    private fun onClickReadyPhoto(photoId: Int) {
        showPhotoConfirmationDialog(
            onClickConfirm = { viewModel.confirmPhoto(photoId) },
            onClickDelete = { viewModel.deletePhoto(photoId) }
        )
    }

    private fun showPhotoConfirmationDialog(
        onClickConfirm: () -> Unit,
        onClickDelete: () -> Unit
    ) {
        // Prevents a second sheet from opening, for example after quick repeated taps, while one
        // with this tag is still in the fragment manager.
        if (parentFragmentManager.isExistFragment(DIALOG_CONFIRM_PHOTO_TAG)) return

        DialogConfirmOrDeletePhotoBinding.inflate(layoutInflater).run {
            val layout = BottomSheetLayout(root)

            // Each action runs its view model call first and then closes the sheet.
            llConfirm.setOnClickListener {
                onClickConfirm()
                layout.dismiss()
            }
            llDelete.setOnClickListener {
                onClickDelete()
                layout.dismiss()
            }

            setHint(getString(R.string.photo_confirmation_hint))
            // The dismiss listener restores the default hint after a confirm, a delete or a plain
            // cancel.
            layout.setOnDismissListener { setHint(getString(R.string.photo_press_to_confirm_hint)) }

            layout.show(parentFragmentManager, DIALOG_CONFIRM_PHOTO_TAG)
        }
    }

    private fun setHint(hintText: String) {
        // Redraws the current photos with the new hint text. If no state has loaded yet, an empty
        // list is used.
        val photos = viewModel.state.value?.photosToConfirm ?: listOf()
        photosAdapter.setData(0, false, photos, hintText)
    }
}
