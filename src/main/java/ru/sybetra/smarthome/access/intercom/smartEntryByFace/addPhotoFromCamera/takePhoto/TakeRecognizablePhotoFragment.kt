package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.takePhoto

import android.Manifest
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Bundle
import android.util.Size
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.await
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.permissionx.guolindev.PermissionX

import kotlinx.coroutines.launch

import java.io.File

import ru.sybetra.smarthome.navigateToTakenPhotoResultFragment
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.getOrCreateTempImageFolder
import ru.sybetra.smarthome.databinding.FragmentTakeRecognizablePhotoBinding
import ru.sybetra.smarthome.helpers.PhotoUtils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarMargins

class TakeRecognizablePhotoFragment :
    BaseFragment(R.layout.fragment_take_recognizable_photo) {

    /** A [FragmentViewBindingDelegate] that creates a typesafe binding using ViewBinding. */
    private val binding by FragmentViewBindingDelegate(
        FragmentTakeRecognizablePhotoBinding::class.java,
        this
    )

    /**
     * Scoped to this fragment, so it survives configuration changes but not leaving the screen.
     */
    private val viewModel by viewModels<TakeRecognizablePhotoViewModel>()

    // Сущность предоставляет доступ к функциям настройки вспышки и управления трансфокацией.
    private var camera: Camera? = null
    /** Вариант использования для захвата изображения. */
    private var imageCaptureUseCase: ImageCapture? = null

    /** Флаг направления камеры. Использовать фронтальную или задняя. */
    private var isFrontalCamera = true

    /**
     * Empty override, so no enter or exit transitions are applied.
     */
    override fun setTransitions(enterTransitionRes: Int, exitTransitionRes: Int) = Unit

    override fun setRuntimePadding() {
        // Keeps the back button clear of the status bar and the shutter clear of the navigation
        // bar.
        setSystemBarMargins(
            view = binding.ivBack,
            Inset.Top(8)
        )
        setSystemBarMargins(
            view = binding.ivTakePhoto,
            inset = Inset.Bottom(48)
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Screen width and height swap on rotation, so the vignette is rebuilt to match.
        drawVignette()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag lives in the view model, so the warning is not shown again after recreation
        // once the user agreed.
        if (!viewModel.hasUserSeenWarning) {
            showMandatoryWarning(
                onAgreed = {
                    viewModel.hasUserSeenWarning = true
                    initViews()
                },
                onDenied = {
                    popUp()
                }
            )
        } else {
            initViews()
        }
    }

    /**
     * Отображает текстовое Alert Dialog с обязательным предупреждением перед началом работы с камерой.
     */
    private fun showMandatoryWarning(
        onAgreed: () -> Unit,
        onDenied: () -> Unit
    ) {
        val primaryColor = UtilsUI.getPrimaryColor(requireContext())
        val alertDialog = MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_App_MaterialAlertDialog)
            .setCancelable(false) //чтобы нельзя было закрыть просто нажатием вне диалога
            .setTitle(R.string.photo_instruction_title)
            .setMessage(R.string.photo_instruction_content)
            .setPositiveButton(R.string.ok) { dialog,_ ->
                dialog.dismiss()
                // The dialog is dismissed before the callback, so popUp() or initViews() runs with
                // it closed.
                onAgreed()
            }
            .setNegativeButton(R.string.cancel) { dialog,_ ->
                dialog.dismiss()
                onDenied()
            }
            .show()
        // The dialog buttons exist only after show(), so they are recoloured here and not on the
        // builder.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(primaryColor)
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(primaryColor)
    }

    /** Инициализация всех View элементов на экране с камерой. */
    private fun initViews() {
        drawVignette()
        initCloseButton()
        initFlashlightButton()
        initInvertCameraButton()
        initTakePhotoButton()
        // The camera starts only after the permission is granted. The buttons are wired either
        // way, and on denial every capture attempt ends silently.
        requestCameraPermission(
            onPermissionGranted = {
                lifecycleScope.launch {
                    // startCamera suspends while awaiting the provider, so it needs a coroutine
                    // scope.
                    startCamera()
                }
            }
        )
    }

    /** Инициализация кнопки возврата/закрытия экрана с камерой. */
    private fun initCloseButton() {
        binding.ivBack.setOnClickListener {
            popUp()
        }
    }

    /** Инициализация кнопки выключения/включения фонарика. */
    private fun initFlashlightButton() {
        binding.ivFlashlight.setOnClickListener {
            // A null camera or a torch state with no value yet counts as off. Before binding the
            // click does nothing, because the enableTorch call is skipped too.
            val isFlashlightOn = camera?.cameraInfo?.torchState?.value?.equals(TorchState.ON) ?: false
            camera?.cameraControl?.enableTorch(!isFlashlightOn)
        }
    }

    /** Инициализация кнопки переключения между фронтальной и основной камерой. */
    private fun initInvertCameraButton() {
        binding.ivInvertCamera.setOnClickListener {
            // Each toggle rebinds the camera with the other lens; the flashlight button is hidden
            // while the front lens is chosen.
            isFrontalCamera = !isFrontalCamera

            if (isFrontalCamera) {
                binding.ivFlashlight.visibility = View.GONE
            } else {
                binding.ivFlashlight.visibility = View.VISIBLE
            }

            lifecycleScope.launch {
                startCamera()
            }
        }
    }

    /** Инициализация кнопки захвата фото. */
    private fun initTakePhotoButton() {
        binding.ivTakePhoto.setOnClickListener {
            takePhoto(
                onImageSaved = ::onImageSaved,
                onError = {
                    UtilsUI.coolToast(requireContext(), getString(R.string.ph_cant_upload))
                }
            )
        }
    }

    /** Callback успешного сохранения фотографии. */
    private fun onImageSaved(path: String) {
        // The path points to the file just written in the temp image folder.
        navigateToTakenPhotoResultFragment(path)
    }

    /**
     * Inner фукция для взаимодействия с ImageCapture use case'ом. Производит захват фото и
     * сохранение по указанному пути.
     *
     * @param onImageSaved Callback, выполняемый при успешном сохранении фото.
     * @param onError Callback, выполняемый при ошибках сохранения фото.
     */
    private fun takePhoto(
        onImageSaved : (path : String) -> Unit,
        onError : () -> Unit
    ) {
        // Ссылка на уже созданный или только что созданный в getOrCreateTempImageFolder файл.
        var tempImageFile : File

        // Если экран с создаваемым ImageCapture ещё не запущен, то CameraProvider ещё не вернём провость
        imageCaptureUseCase ?: return

        // If the temp folder cannot be obtained, the error callback runs and no capture is
        // attempted.
        getOrCreateTempImageFolder(requireContext()).let {
            if (it.exceptionOrNull() != null) {
                onError()
                return
            }

            // Вот тут ошибок быть точно не может, так как их проверка выполнена выше.
            // Уникальное имя файла, мб заменить на запрос uuid у БД, либо использовать текущий uuid
            tempImageFile = it.getOrThrow()
                .let { externalMediaDir ->
                    PhotoUtils.createNewImageFile(
                        context = requireContext(),
                        externalMediaDirPath = externalMediaDir
                    )
                }
        }

        // Задаём куда сохранять файл
        val outputOptions = ImageCapture.OutputFileOptions.Builder(tempImageFile).build()

        // Выполняем, не меняя поток, то есть на главном потоке. Был бы Dispatcher.Default,
        // то выполнение пошло бы не в главном потоке.
        imageCaptureUseCase?.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // The path is taken from the saved URI; a missing URI counts as a failure, not
                    // a success.
                    val savedPath = outputFileResults.savedUri?.path
                    if (savedPath != null) {
                        onImageSaved.invoke(savedPath)
                    } else {
                        onError.invoke()
                    }
                }

                override fun onError(exception: ImageCaptureException) {
                    onError.invoke()
                }
            }
        )
    }

    /**
     * Получение провайдера камеры, настройка и запуск Preview и Image Capture, создание события
     * ошибки при запуске.
     */
    private suspend fun startCamera() {
        // CameraX - это библиотека, значит нужно взаимодействовать через LifeCycle.
        val cameraProvider = ProcessCameraProvider
            .getInstance(requireContext())
            .await()

        // Создание preview use case'а камеры
        val preview = Preview.Builder()
            .build()
            .also {
                // Настройка куда нужно транслировать данные preview'ю
                it.setSurfaceProvider(binding.preview.surfaceProvider)
            }

        // Настройка разрешения и формата картинки, создание экземпляра билдера use case'а
        val imageCaptureReselution = ResolutionSelector.Builder()
            .setResolutionStrategy(
                ResolutionStrategy(
                    Size(PHOTO_RESOLUTION_WIDTH, PHOTO_RESOLUTION_HEIGHT),
                    ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER
                )
            )
            .setAspectRatioStrategy(AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)
            .build()

        // Создание use case'а захвата изображения с выбранным разрешением
        imageCaptureUseCase = ImageCapture.Builder()
            .setResolutionSelector(imageCaptureReselution)
            .build()

        // Настройка камеры, выбор из фронтальной или основной.
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(
                if (isFrontalCamera) {
                    CameraSelector.LENS_FACING_FRONT
                }
                else {
                    CameraSelector.LENS_FACING_BACK
                }
            )
            .build()

        // unbindAll runs before binding, so a lens switch never leaves the old preview and capture
        // use cases attached. A bind failure, such as no camera with the required lens, is
        // reported by a toast instead of crashing.
        try {
            // Нет понятия камер - только есть экземпляр CameraControl, который будем использовать для
            // включения фонарика и зума камеры.

            // Открепляем все use case'ы, если были открыты.
            cameraProvider.unbindAll()

            // Присоединяем use case'ы к жизненному циклу ViewLifecycleOwner.
            camera = cameraProvider.bindToLifecycle(
                viewLifecycleOwner,
                cameraSelector,
                preview,
                imageCaptureUseCase
            )
        } catch (exc: Exception) {
            UtilsUI.coolToast(requireContext(), getString(R.string.camera_load_data_error))
        }
    }

    /** Отрисовка затемнения экрана с прозрачным овалом под лицо. */
    private fun drawVignette() {

        val phoneWidth = UtilsUI.getScreenWidth()
        val phoneHeight = UtilsUI.getScreenHeight()

        val isLandscape = phoneWidth > phoneHeight

        // Настройки для вигнетки
        val ovalHorizontalRadius = phoneHeight / if (isLandscape) 2.2f else 4f
        val ovalVerticalRadius = phoneHeight / if (isLandscape) 3f else 5.2f
        val ovalVerticalLocationFactor = if (isLandscape) 2f else 2.5f

        // All radii scale with screen height only. Example, portrait 1080x2400: 2400/4=600 and
        // 2400/5.2≈461.5, centre 2400/2.5=960; the oval spans x 78.5–1001.5 and y 360–1560.
        val ovalLeft = (phoneWidth / 2f) - ovalVerticalRadius
        val ovalRight = (phoneWidth / 2f) + ovalVerticalRadius
        // Landscape 2400x1080: 1080/2.2≈490.9 and 1080/3=360, centre 1080/2=540; the oval spans x
        // 840–1560 and y 49.1–1030.9.
        val ovalTop = (phoneHeight / ovalVerticalLocationFactor) - ovalHorizontalRadius
        val ovalBottom = (phoneHeight / ovalVerticalLocationFactor) + ovalHorizontalRadius

        val ovalRectF = RectF(ovalLeft, ovalTop, ovalRight, ovalBottom)

        // На основании размеров и расположения эллипса создаём bitmap растянутый по всему экрану
        val bitmap = Bitmap.createBitmap(
            phoneWidth,
            phoneHeight,
            Bitmap.Config.ARGB_8888
        )

        // Создаём холст
        val canvas = Canvas(bitmap)

        // Раскрашиваем холст и образовывем виграниту
        canvas.drawColor(Color.parseColor(VIGNETTE_COLOR_STRING))
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = Color.TRANSPARENT
        // CLEAR erases the oval's pixels to fully transparent, so the preview shows through the
        // hole whatever the paint colour.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawOval(ovalRectF, paint)

        binding.ivVignette.setImageBitmap(bitmap)
    }

    /** Запрос разрешений на использование камеры. */
    private fun requestCameraPermission(
        onPermissionGranted : () -> Unit
    ) {
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .request { allGranted,_,_ ->
                if (allGranted) {
                    // Runs only when every requested permission, here just CAMERA, is granted.
                    onPermissionGranted()
                } else {
                    UtilsUI.coolToast(
                        requireContext(),
                        getString(R.string.permission_request_denied_toast)
                    )
                }
            }
    }

    companion object {
        /** Цвет виньетки. */
        private const val VIGNETTE_COLOR_STRING = "#99000000"

        /**
         * Высота изображения в пикселях. Будут обрезаны пиксели сверху и снизу, если результатом
         * отношения [PHOTO_RESOLUTION_HEIGHT] к [PHOTO_RESOLUTION_WIDTH] не будет соотношение 4:3.
         */
        private const val PHOTO_RESOLUTION_HEIGHT = 1200

        /**
         * Ширина изображения в пикселях. Будут обрезаны пиксели справа и слева, если результатом
         * отношения [PHOTO_RESOLUTION_HEIGHT] к [PHOTO_RESOLUTION_WIDTH] не будет соотношение 4:3.
         */
        private const val PHOTO_RESOLUTION_WIDTH = 1600
    }
}
