/*
 * Shows one event screenshot full screen. onCreate reads the photo id and URL from the launching
 * Intent, and Glide loads that URL into the photo view. This activity is Glide's listener: it
 * hides the progress bar when loading ends, and on success makes the toolbar the support action
 * bar. Tapping the photo slides the app bar out or back. The share item exists only when a URL was
 * passed; choosing it requests the storage or media permission for the running Android version,
 * saves the shown bitmap and opens the system share chooser.
 */
package ru.sybetra.smarthome.events.activities

import android.Manifest
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.permissionx.guolindev.PermissionX
import java.io.File
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ActivityPhotoBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

class PhotoActivity : BaseActivity(), RequestListener<Drawable> {

    private var _binding : ActivityPhotoBinding? = null
    /**
     * Non-null access to _binding; valid only after onCreate has inflated the layout, and throws
     * if read earlier.
     */
    private val binding: ActivityPhotoBinding get() = _binding!!

    /**
     * Starts true because the layout shows the app bar; the photo click handler flips it after
     * each animation starts.
     */
    private var isShowToolbar = true
    /**
     * Photo id from the Intent, passed to Utils.saveImage when sharing; may be null.
     */
    private var id: String? = null
    /**
     * Image URL from the Intent; Glide loads it, and when it is null no share menu is inflated.
     */
    private var preview: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initPadding()
        // Extras must be read before configureViews, because loadPhoto uses preview.
        initExtraData()
        configureViews()
        setListeners()
        configureToolbar()
    }

    private fun initPadding() {
        setSystemBarPaddings(binding.appbar)
    }

    private fun configureViews() {
        loadPhoto()
        // Полная непрозрачность заднего фона
        binding.root.background.alpha = MAX_ALPHA
    }

    private fun initExtraData() {
        id = intent.getStringExtra(CONSTANT_ID_PHOTO)
        preview = intent.getStringExtra(CONSTANT_URL_PHOTO)
    }

    private fun setListeners() {
        setPhotoViewListener()
    }

    private fun setPhotoViewListener() {
        binding.photoView.setOnClickListener {
            // The flag is checked before it is flipped, so true means the bar is visible now and
            // must be hidden.
            if (isShowToolbar) hideToolbar() else showToolbar()
            isShowToolbar = !isShowToolbar
        }
    }

    /**
     * ## configureToolbar
     *
     * Конфигурация тулбара
     * (добавления текста и кнопки [назад])
     */
    private fun configureToolbar() {
        addBackButtonToolbar()
        configureTitleToolbar()
    }

    /**
     * ## configureTitleToolbar
     *
     * Конфигурация текста на тулбаре
     * (цвет и текст)
     */
    private fun configureTitleToolbar() {
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.textTertiary))
        binding.toolbar.title = resources.getString(R.string.screenshot_event)
    }

    /**
     * ## hideToolbar
     *
     * Пропадание тулбара с анимацией
     */
    fun hideToolbar() {
        // Moves the app bar up by the toolbar's bottom coordinate, which pushes it above the top
        // edge; the accelerate interpolator speeds it up as it leaves.
        binding.appbar
            .animate()
            .translationY(-binding.toolbar.bottom.toFloat())
            .setInterpolator(AccelerateInterpolator())
            .start()
    }

    /**
     * ## showToolbar
     *
     * Появление тулбара с анимацией
     */
    fun showToolbar() {
        // Returns the bar to its laid-out position, easing in with a decelerate interpolator.
        binding.appbar
            .animate()
            .translationY(0F)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    /**
     * ## onCreateOptionsMenu
     *
     * Отображение меню для тулбара (использование [share_menu])
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Without a URL there is nothing to share, so no items are added here.
        if (preview != null) menuInflater.inflate(R.menu.share_menu, menu)
        // настраиваем иконку
        for (i in 0 until menu!!.size()) {
            val icon = menu.getItem(i).icon
            icon?.let {
                it.mutate()
                it.setTint(UtilsUI.getPrimaryColor(BaseApp.instance))
            }
        }

        return true
    }

    /**
     * ## onOptionsItemSelected
     *
     * Обработчик нажатий в меню
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.i_share -> checkPermissions()
        }
        // Every item, including i_share, is still passed on to the superclass.
        return super.onOptionsItemSelected(item)
    }

    private fun checkPermissions() {
        val permissions : MutableList<String> = mutableListOf()
        // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES instead of the storage read
        // permission, and write access is requested only below Android 11 (R). For example,
        // Android 10 asks for read and write storage, Android 12 for read storage only, and
        // Android 14 for media images only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        PermissionX.init(this)
            .permissions(permissions)
            .request{ allPermissionGranted: Boolean, grantedList: List<String?>?, deniedList: List<String?>? ->
                if (allPermissionGranted) {
                    // The view may still be empty while the image loads; in that case the grant
                    // does nothing.
                    if (binding.photoView.drawable != null) sharePhoto()
                } else {
                    UtilsUI.coolToast(this, getString(R.string.no_perms))
                }
            }
    }

    private fun sharePhoto() {
        val bitmapDrawable = binding.photoView.drawable as BitmapDrawable
        // The saved file's path must be non-null for the share to proceed.
        val pathFile = Utils.saveImage(this, id, bitmapDrawable.bitmap, false)
        startShareIntent(pathFile!!)
    }

    /**
     * ## startShareIntent
     *
     * Создание Intent для системного меню [Поделиться] для имеющегося
     * изображения.
     */
    private fun startShareIntent(pathFile: String) {
        val intent = Intent(Intent.ACTION_SEND)
        // The file is exposed as a FileProvider content URI instead of a raw path, so the
        // receiving app can open it under the flags set below.
        val sharedImage: Uri? = FileProvider.getUriForFile(
            this, "ru.freedom.smarthome.provider",
            File(pathFile))
        intent.setDataAndType(sharedImage, "image/*")
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        intent.putExtra(Intent.EXTRA_STREAM, sharedImage)
        // A chooser lets the user pick the target app every time.
        startActivity(Intent.createChooser(intent, getString(R.string.sc_share_image)))
    }

    /**
     * ## loadPhoto
     *
     * Загрузка изображения
     */
    private fun loadPhoto() {
        // fitCenter scales the whole image into the view, and on failure the camera placeholder is
        // shown; this activity receives both outcomes.
        Glide.with(this)
            .load(preview)
            .fitCenter()
            .error(R.drawable.ph_camera_na)
            .listener(this)
            .into(binding.photoView)
    }

    /**
     * ## addBackButtonToolbar
     *
     * Добавление кнопки [Назад] для тулбара
     */
    private fun addBackButtonToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_button)
        val navigationIcon = binding.toolbar.navigationIcon
        navigationIcon?.setTint(UtilsUI.getPrimaryColor(BaseApp.instance))
        // The back icon closes the activity.
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        MapUtils.gone(binding.pbLoadPhoto)
        // The toolbar becomes the action bar only after the image arrives; the back icon and its
        // listener are then set again.
        setSupportActionBar(binding.toolbar)
        addBackButtonToolbar()
        // Returning false lets Glide still put the drawable into the view.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>, isFirstResource: Boolean
    ): Boolean {
        MapUtils.gone(binding.pbLoadPhoto)
        // Returning false lets Glide show the error drawable; the toolbar is not made the action
        // bar on this path.
        return false
    }

    companion object {
        const val CONSTANT_ID_PHOTO = "id_photo"
        const val CONSTANT_URL_PHOTO = "url_photo"
        /**
         * 255 is full opacity in the 0 to 255 drawable alpha range.
         */
        const val MAX_ALPHA = 255
    }
}
