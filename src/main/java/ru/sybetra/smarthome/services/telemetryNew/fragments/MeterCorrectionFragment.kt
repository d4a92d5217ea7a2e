/*
 * Lets the user send a correction for a meter reading, backed by one or two photos taken with the
 * camera or picked from the gallery. Tapping an empty photo frame opens a bottom sheet, which
 * requests permissions and then starts the camera or gallery; their result callbacks append a Uri
 * to the view model's photoUris flow. A collector on that flow redraws the two photo frames and
 * decides whether the send button is enabled. Sending parses the reading, turns every Uri into a
 * File and hands both to the view model, whose correctionRequestState flow drives the wait
 * indicator, toasts and the return to the previous screen. photoFile is shared state: launchCamera
 * sets it, the camera callback reads it and onDestroy uses its directory for cleanup.
 */
package ru.sybetra.smarthome.services.telemetryNew.fragments

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.launch
import org.linphone.utils.FileUtils
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogTelemetryPhotoDeleteBinding
import ru.sybetra.smarthome.databinding.DialogTelemetryPhotoPickBinding
import ru.sybetra.smarthome.databinding.FragmentMeterCorrectionBinding
import ru.sybetra.smarthome.databinding.ItemTeleAddMeterPhotoBinding
import ru.sybetra.smarthome.helpers.PhotoUtils
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.services.telemetryNew.viewmodels.MeterCorrectionViewModel
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.telemetrymodule.Helpers.Status
import java.io.File

class MeterCorrectionFragment : BaseFragment(R.layout.fragment_meter_correction) {


    private val binding by FragmentViewBindingDelegate(FragmentMeterCorrectionBinding::class.java, this)

    private val viewModel: MeterCorrectionViewModel by viewModels()

    /**
     * Read lazily from the fragment arguments, with an empty string when the key is absent; used
     * both in the serial-number field and in the request sent to the view model.
     */
    private val serialNumber by lazy {
        requireArguments().getString("meter_serial_number", "")
    }

    /**
     * Null until the first camera launch; each launch replaces it with a new file, so only the
     * latest capture is known to the camera callback and to the cleanup in onDestroy.
     */
    private var photoFile: File? = null

    /**
     * The toolbar takes the system bar padding, and the scroll view takes only the bottom inset;
     * clipToPadding is off so content can scroll through the padded area instead of being cut off
     * above it.
     */
    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.toolbar)

        binding.svMeterCorrection.run {
            clipToPadding = false
            setSystemBarPaddings(this, Inset.Bottom())
        }
    }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is started. A non-OK result shows a "no photo picked" toast; an OK result without a
     * data string shows an error toast; otherwise the picked Uri is appended to the view model's
     * list.
     */
    private val resultLauncherForGallery = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            UtilsUI.CoolToast(getString(R.string.meter_no_photo_picked), Toast.LENGTH_LONG)
            return@registerForActivityResult
        }
        val data = result.data

        data?.dataString?.toUri()?.let {
            viewModel.addPhotoUri(it)
        } ?: UtilsUI.CoolToast(getString(R.string.meter_photo_picking_error), Toast.LENGTH_LONG)

    }

    /**
     * The camera writes the full image straight into photoFile through EXTRA_OUTPUT, so the result
     * intent is ignored. The image is reloaded with its orientation corrected and written back to
     * the same path, and that file's Uri is added; any exception along the way ends in an error
     * toast and no photo is added.
     */
    private val resultLauncherForCamera = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            UtilsUI.CoolToast(getString(R.string.meter_no_photo_captured), Toast.LENGTH_LONG)
            return@registerForActivityResult
        }

        try {
            val bitmap = photoFile?.let {
                PhotoUtils.getBitmapCorrectlyOriented(it)
            }
            val imageToSave = PhotoUtils.saveBitmapToFile(bitmap, "image/jpg", photoFile?.absolutePath)
            val imageUri = imageToSave.toUri()
            viewModel.addPhotoUri(imageUri)
        } catch (e: Exception) {
            UtilsUI.CoolToast(getString(R.string.meter_photo_capturing_error), Toast.LENGTH_LONG)
        }
    }

    /**
     * Views are set up first, then the flows are observed, and the listeners are attached last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initObservers()
        initListeners()
    }

    private fun initViews() = with(binding) {
        etSerialNumber.setText(getString(R.string.meter_serial_number, serialNumber))

        tvToolbarTitle.text = requireArguments().getString("meter_name", "")

        // Runs the fade-out on the tooltip so it begins hidden; initViews gives it its text right
        // after.
        hideTooltip()

        tooltipMeterPhoto.tvContent.text = getText(R.string.meter_tooltip)
    }

    /**
     * The view is hidden only in the end action, so it stays visible for the whole fade-out.
     */
    private fun hideTooltip() {
        binding.tooltipMeterPhoto.root.animate().alpha(0f)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction { hide(binding.tooltipMeterPhoto.root) }
            .start()
    }

    /**
     * The view is shown in the start action so the fade from transparent to opaque can actually be
     * seen.
     */
    private fun showTooltip() {
        binding.tooltipMeterPhoto.root.animate()
            .alpha(1f)
            .setInterpolator(DecelerateInterpolator())
            .withStartAction { show(binding.tooltipMeterPhoto.root) }
            .start()
    }


    private fun initListeners() = with(binding) {

        mbBack.setOnClickListener { findNavController().popBackStack() }

        // Visibility is the toggle state; during a fade-out the tooltip is still VISIBLE, so a tap
        // at that moment starts the fade-out again rather than showing it.
        ivInfo.setOnClickListener {
            if (tooltipMeterPhoto.root.visibility == View.VISIBLE) {
                hideTooltip()
            } else {
                showTooltip()
            }
        }

        // Both empty frames open the same dialog, so a new photo is appended to the end of the
        // list whichever frame was tapped; only deletion depends on which frame was used.
        with(photoOne) {
            llEmptyPhotoFrame.setOnClickListener {
                openAddPhotoDialog()
            }
            flDelete.setOnClickListener {
                openDeletePhotoDialog(photoOne)
            }
        }

        with(photoTwo) {
            llEmptyPhotoFrame.setOnClickListener {
                openAddPhotoDialog()
            }
            flDelete.setOnClickListener {
                openDeletePhotoDialog(photoTwo)
            }
        }

        etCurrentReadings.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Every edit of the reading re-checks whether the send button can be enabled.
            override fun afterTextChanged(s: Editable?) {
                checkIfReadyToSendRequest()
            }
        })

        mbSendRequest.setOnClickListener {
            sendCorrectionRequest()
        }
    }

    /**
     * Maps a photo frame to its list position: frame one to index 0, frame two to index 1; any
     * other binding is ignored.
     */
    private fun deletePhoto(photoBinding: ItemTeleAddMeterPhotoBinding) {
        if (photoBinding == binding.photoOne) {
            viewModel.removePhotoUri(0)
        } else if (photoBinding == binding.photoTwo) {
            viewModel.removePhotoUri(1)
        }
    }

    /**
     * The sheet is dismissed right after the permission request starts; the camera or gallery
     * opens later from the permission callback.
     */
    private fun openAddPhotoDialog() {
        val binding = DialogTelemetryPhotoPickBinding.inflate(layoutInflater)
        val bottomSheetLayout = BottomSheetLayout(binding.root)

        binding.mbFromCamera.setOnClickListener {
            requestCameraPermission()
            bottomSheetLayout.dismiss()
        }
        binding.mbFromGallery.setOnClickListener {
            requestGalleryPermission()
            bottomSheetLayout.dismiss()
        }
        binding.mbCancel.setOnClickListener { bottomSheetLayout.dismiss() }
        bottomSheetLayout.show(parentFragmentManager, null)
    }

    /**
     * Confirmation sheet; only the "yes" button removes the photo shown in the given frame.
     */
    private fun openDeletePhotoDialog(photoBinding: ItemTeleAddMeterPhotoBinding) {
        val binding = DialogTelemetryPhotoDeleteBinding.inflate(layoutInflater)
        val bottomSheetLayout = BottomSheetLayout(binding.root)

        binding.mbDeletePhotoYes.setOnClickListener {
            deletePhoto(photoBinding)
            bottomSheetLayout.dismiss()
        }
        binding.mbDeletePhotoNo.setOnClickListener { bottomSheetLayout.dismiss() }
        bottomSheetLayout.show(parentFragmentManager, null)
    }

    /**
     * ACTION_PICK limited to images, wrapped in a chooser; the result goes to
     * resultLauncherForGallery.
     */
    private fun launchGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        resultLauncherForGallery.launch(Intent.createChooser(intent, getString(R.string.open_with)))
    }

    /**
     * The file must exist before the camera starts, because the camera callback reads photoFile
     * afterwards. FileProvider.getUriForFile needs the authority to match a provider declared in
     * the manifest. Only ActivityNotFoundException is caught here.
     */
    private fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            photoFile = PhotoUtils.createNewImageFile(requireContext())
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    requireContext(),
                    "ru.freedom.smarthome.provider",
                    photoFile!!
                )
            )
            resultLauncherForCamera.launch(intent)
        } catch (e: ActivityNotFoundException) {
            UtilsUI.CoolToast(getString(R.string.meter_photo_picking_error), Toast.LENGTH_LONG)
        }
    }

    /**
     * Chooses the frame states from the list size: with 0, frame one is empty and frame two is
     * invisible; with 1, frame one shows the photo and frame two shows an empty slot for a second
     * photo; with 2 or more, both frames show photos and entries past index 1 are not shown.
     */
    private fun updateThumbnails(imageUris: ArrayList<Uri>) = with(binding) {
        when (imageUris.size) {
            0 -> {
                with(photoOne) {
                    ivThumbnail.setImageURI(null)
                    hide(flSelectedPhoto)
                    show(llEmptyPhotoFrame)
                }
                // INVISIBLE keeps the second frame's place in the layout while it can't be tapped.
                photoTwo.root.visibility = View.INVISIBLE
            }

            1 -> {
                with(photoOne) {
                    setThumbnail(ivThumbnail, imageUris[0])
                    show(flSelectedPhoto)
                    hide(llEmptyPhotoFrame)
                }
                show(photoTwo.root)
                with(photoTwo) {
                    hide(flSelectedPhoto)
                    show(llEmptyPhotoFrame)
                }
            }

            else -> {
                with(photoOne) {
                    setThumbnail(ivThumbnail, imageUris[0])
                    show(flSelectedPhoto)
                    hide(llEmptyPhotoFrame)
                }
                with(photoTwo) {
                    setThumbnail(ivThumbnail, imageUris[1])
                    show(flSelectedPhoto)
                    hide(llEmptyPhotoFrame)
                }
            }
        }
    }

    /**
     * Glide crops the image to the view, keeps the source data in its disk cache and skips the
     * memory cache, so each call reloads from disk.
     */
    private fun setThumbnail(view: ImageView, imageUri: Uri) {
        Glide.with(view)
            .load(imageUri)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .skipMemoryCache(true)
            .into(view)
    }

    /**
     * Enabled only when the reading isn't blank and at least one photo is attached; whether the
     * text is a number is checked on send, not here.
     */
    private fun checkIfReadyToSendRequest() = with(binding) {
        mbSendRequest.isEnabled =
            etCurrentReadings.text.isNotBlank() && viewModel.photoUris.value.isNotEmpty()
    }

    private fun sendCorrectionRequest() {
        // The text is parsed as a Kotlin Double: "123.45" gives 123.45, while "12,5" gives null
        // and shows the numbers-only toast.
        val indications = binding.etCurrentReadings.text.toString().toDoubleOrNull()
        if (indications == null) {
            UtilsUI.coolToast(getString(R.string.meter_only_number))
            return
        }
        // mapNotNull drops any Uri that can't be turned into a File, so comparing sizes catches
        // any failure: with 2 Uris and 1 File the request is not sent and an error toast appears.
        val filesList = viewModel.photoUris.value.mapNotNull {
            FileUtils.getFileFromUri(requireContext(), it)
        }
        if (filesList.size != viewModel.photoUris.value.size) {
            UtilsUI.coolToast(getString(R.string.meter_correction_file_extension_error))
            return
        }
        viewModel.sendCorrectionRequest(serialNumber, indications, filesList)
    }

    /**
     * Each collector runs in its own child coroutine, so waiting on one flow doesn't block the
     * other.
     */
    private fun initObservers() {
        UtilsKt.launchAtState(viewLifecycleOwner, Lifecycle.State.RESUMED) {
            launch { observeRequestState() }
            launch { observeSelectedPhotoUris() }
        }
    }

    /**
     * SUCCESS hides the wait indicator, shows a toast and leaves the screen; ERROR re-enables the
     * send button for a retry; LOADING disables it so the request can't be sent twice; a null
     * value or any other status is ignored.
     */
    private suspend fun observeRequestState() {
        viewModel.correctionRequestState.collect {
            when (it?.status) {
                Status.SUCCESS -> {
                    mainActivity?.showWait(false)
                    UtilsUI.CoolToast(
                        getString(R.string.meter_correction_request_success),
                        Toast.LENGTH_LONG
                    )
                    popUp()
                }

                Status.ERROR -> {
                    mainActivity?.showWait(false)
                    UtilsUI.CoolToast(
                        getString(R.string.meter_correction_request_error),
                        Toast.LENGTH_LONG
                    )
                    binding.mbSendRequest.isEnabled = true
                }

                Status.LOADING -> {
                    mainActivity?.showWait(true)
                    binding.mbSendRequest.isEnabled = false
                }

                else -> {}
            }
        }
    }

    /**
     * Each new list redraws the frames and re-checks the send button, since the button depends on
     * there being a photo.
     */
    private suspend fun observeSelectedPhotoUris() {
        viewModel.photoUris.collect { imageUris ->
            updateThumbnails(imageUris)
            checkIfReadyToSendRequest()
        }
    }

    /**
     * Only CAMERA is requested; the camera opens only once it is granted, otherwise a denial toast
     * is shown.
     */
    private fun requestCameraPermission() {
        PermissionX.init(this)
            .permissions(
                Manifest.permission.CAMERA
            )
            .request { allGranted, _, _ ->
                if (allGranted) {
                    launchCamera()
                } else {
                    UtilsUI.coolToast(getString(R.string.permission_request_denied_toast))
                }
            }
    }

    /**
     * The permissions depend on the API level: 33 and above asks for READ_MEDIA_IMAGES, 29 and
     * below for both read and write external storage, and 30 to 32 for read external storage only.
     */
    private fun requestGalleryPermission() {
        val permissionsList = mutableListOf<String>()
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                permissionsList += Manifest.permission.READ_MEDIA_IMAGES
            }

            Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q -> {
                permissionsList += Manifest.permission.READ_EXTERNAL_STORAGE
                permissionsList += Manifest.permission.WRITE_EXTERNAL_STORAGE
            }

            else -> {
                permissionsList += Manifest.permission.READ_EXTERNAL_STORAGE
            }
        }

        PermissionX.init(this)
            .permissions(
                permissionsList
            )
            .request { allGranted, _, _ ->
                if (allGranted) {
                    launchGallery()
                } else {
                    UtilsUI.coolToast(getString(R.string.permission_request_denied_toast))
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs only when the fragment is destroyed for good, not on a configuration change,
        // and removes the directory of the last captured photo.
        if (activity?.isChangingConfigurations != true) {
            clearPicturesDirectory()
        }
    }

    /**
     * Works on the parent directory of the last captured photo; photoFile is null when no photo
     * was taken in this fragment.
     */
    private fun clearPicturesDirectory() {
        PhotoUtils.clearPicturesDirectory(photoFile?.parentFile)
    }
}
