package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.shape.ShapeAppearanceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemSmartEntryAddPhotoBinding
import ru.sybetra.smarthome.databinding.ItemSmartEntryConfirmPhotosButtonBinding
import ru.sybetra.smarthome.databinding.ItemSmartEntryHintBinding
import ru.sybetra.smarthome.databinding.ItemSmartEntryPhotoBinding
import ru.sybetra.smarthome.helpers.extension.context
import ru.sybetra.utils.extensions.dpToPx
import ru.sybetra.utils.extensions.gone
import ru.sybetra.utils.extensions.show
import java.net.URL

/** View holder'ы списка фотографий */
sealed class SmartEntryViewHolder<T : ViewBinding>(
    open val binding: T
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Плейсхолдер для добавления фотографии
     */
    class AddPhotoViewHolder(override val binding: ItemSmartEntryAddPhotoBinding) :
        SmartEntryViewHolder<ItemSmartEntryAddPhotoBinding>(binding) {

        /**
         * [onClickAddPhoto] - действие при нажатии на плейсхолдер
         */
        fun bind(onClickAddPhoto: () -> Unit) {
            // Each bind replaces the previous listener, so a reused holder calls only the latest
            // callback.
            binding.root.setOnClickListener { onClickAddPhoto.invoke() }
        }
    }

    /**
     * Кнопка, которая начисляем проверку и обработку фоток
     */
    class ConfirmPhotoViewHolder(override val binding: ItemSmartEntryConfirmPhotosButtonBinding) :
        SmartEntryViewHolder<ItemSmartEntryConfirmPhotosButtonBinding>(binding) {

        /**
         * [photosToConfirmCount] - количество изображений, которые пользователь выставил
         *
         * [onClickConfirmPhotos] - действие при нажатии на кнопку
         */
        fun bind(photosToConfirmCount: Int, onClickConfirmPhotos: () -> Unit) {
            // The count is shown as a plain number, including 0.
            binding.tvPhotosToConfirmCount.text = photosToConfirmCount.toString()
            binding.root.setOnClickListener { onClickConfirmPhotos.invoke() }
        }
    }

    /**
     * Текстовая подсказка
     */
    class HintViewHolder(override val binding: ItemSmartEntryHintBinding) :
        SmartEntryViewHolder<ItemSmartEntryHintBinding>(binding) {

        /**
         * [text] - текст для отображения
         */
        fun bind(text: String) {
            binding.root.text = text
        }
    }

    /**
     * Данные одной загруженной фотографии
     */
    class PhotoViewHolder(override val binding: ItemSmartEntryPhotoBinding) :
        SmartEntryViewHolder<ItemSmartEntryPhotoBinding>(binding) {

        private companion object {
            /** Радиус скругления изображения, dp */
            const val CORNER_RADIUS_DP = 12
        }

        /** Текущая анимация перехода в состояние "успешно" */
        private var animationJob: Job? = null

        /**
         * Получает scope, который закрывается вместе с View
         */
        private fun getAnimationScope(): CoroutineScope {
            // findViewTreeLifecycleOwner returns null when the view has no lifecycle owner in its
            // tree; the fallback Main scope is never cancelled here, so its coroutine always runs
            // through the whole delay.
            return itemView.findViewTreeLifecycleOwner()?.lifecycleScope ?: CoroutineScope(
                Dispatchers.Main
            )
        }

        /**
         * @param address адрес изображения в сети.
         * @param oldState Предыдущее состояния фото (используется для проверки перехода состояния от
         * "загрузка" к "успешно" и проигрывания анимации)
         * @param newState новое состояние фото
         * @param onClickWhenReady событие возникающее при нажатии на загруженное фото
         * @param onCancelWhileLoading событие возникающее при нажатии кнопки отмены во время загрузки
         * @param onCancelAfterError событие возникающее при нажатии кнопки отмены после ошибки
         */
        fun bind(
            address: String,
            oldState: SmartEntryRVItem.Photo.State?,
            newState: SmartEntryRVItem.Photo.State,

            onClickWhenReady: () -> Unit,
            onCancelWhileLoading: () -> Unit,
            onCancelAfterError: () -> Unit
        ) {
            animationJob?.cancel()
            animationJob = null
            // если новое состояние успешно, старое загрузка, то проигрываем анимацию
            // появления зеленой галчки и исчезновения спиннера
            if (oldState == SmartEntryRVItem.Photo.State.LOADING &&
                newState == SmartEntryRVItem.Photo.State.READY
            ) {
                // The animation runs outside bind; the next bind of this holder cancels it, so its
                // final steps never touch a rebound holder.
                animationJob = getAnimationScope().launch {
                    animateFromLoadingToReady(onClickWhenReady)
                }
                // Returning here skips loadImage and drawState, so the photo already bound to this
                // holder stays on screen and only the overlay animates to the ready state.
                return
            }

            loadImage(address)
            drawState(newState, onClickWhenReady, onCancelWhileLoading, onCancelAfterError)
        }

        /**
         * Рисует анимацию успешной загрузки
         *
         * @param onClickWhenReady событие возникающее при нажатии
         */
        private suspend fun animateFromLoadingToReady(onClickWhenReady: () -> Unit) {
            // меняем состояние в принудительном порядке, сперва скрываем кнопку отмены
            binding.ivCancelIcon.gone(true)

            // дальше выставляем значение прогресса в 100% и показываем иконку успеха
            binding.progressIndicator.isIndeterminate = false
            binding.progressIndicator.setProgressCompat(100, true)
            binding.ivCheckIcon.show(true)

            // через 1 секунду начисляем скрытие спиннера и переключаем слушатель на просмотр картинки
            delay(1000L)
            binding.progressIndicator.gone(true)
            binding.ivCheckIcon.gone(true)
            // Until this point the root keeps the null listener set for the loading state, so taps
            // during the one-second delay do nothing.
            binding.root.setOnClickListener { onClickWhenReady.invoke() }
        }

        /**
         * Отрисовывает корректное состояние View в зависимости от передаваемого состояния без анимации
         *
         * @param state состояние элемента
         * @param onClickWhenReady событие возникающее при нажатии на загруженное фото
         * @param onCancelWhileLoading событие возникающее при нажатии на кнопку отмены во время загрузки
         * @param onCancelAfterError событие возникающее при нажатии на кнопку отмены после ошибки
         */
        private fun drawState(
            state: SmartEntryRVItem.Photo.State,
            onClickWhenReady: () -> Unit,
            onCancelWhileLoading: () -> Unit,
            onCancelAfterError: () -> Unit
        ) {
            when (state) {
                // Every branch sets all four overlay views and both listeners, because a recycled
                // holder would otherwise keep visibility and clicks from its previous state.
                SmartEntryRVItem.Photo.State.READY -> {
                    binding.root.setOnClickListener { onClickWhenReady.invoke() }
                    binding.progressIndicator.setOnClickListener(null)
                    binding.progressIndicator.gone()
                    binding.ivCancelIcon.gone()
                    binding.ivCheckIcon.gone()
                    binding.ivFailureIcon.gone()
                }
                SmartEntryRVItem.Photo.State.LOADING -> {
                    // фото пока что недоступно для просмотра, пока загружается
                    binding.root.setOnClickListener(null)
                    // если загружается
                    binding.progressIndicator.setOnClickListener { onCancelWhileLoading.invoke() }
                    // Indeterminate mode is set again on every loading bind because the success
                    // animation and the error state leave the indicator determinate.
                    binding.progressIndicator.isIndeterminate = true
                    binding.progressIndicator.show(true)
                    binding.ivCancelIcon.show()
                    binding.ivCheckIcon.gone()
                    binding.ivFailureIcon.gone()
                }
                SmartEntryRVItem.Photo.State.ERROR -> {
                    // фото недоступно для просмотра после ошибки
                    binding.root.setOnClickListener(null)
                    // отмена после ошибки
                    binding.progressIndicator.setOnClickListener { onCancelAfterError.invoke() }
                    binding.progressIndicator.isIndeterminate = false
                    // Progress is reset to 0 so a value of 100 left by the success animation does
                    // not show on an error.
                    binding.progressIndicator.progress = 0
                    binding.progressIndicator.show(true)
                    binding.ivCancelIcon.show()
                    binding.ivCheckIcon.gone()
                    binding.ivFailureIcon.show()
                }
            }
        }

        /**
         * Загружает изображения, заранее помещаемое в холдер
         */
        private fun loadImage(address: String) {
            // добавляем скругление на внутреннюю картинку
            binding
                .ivPhoto
                .shapeAppearanceModel = ShapeAppearanceModel()
                .withCornerSize {
                    // The corner size is given in dp and converted to pixels with the view's
                    // context each time it is requested.
                    context().dpToPx(CORNER_RADIUS_DP).toFloat()
                    }

            // относительно адреса выбираем приоритет загрузки
            val hasGotValidUrl = runCatching { URL(address) }.isSuccess

            // загружаем изображение
            Glide.with(binding.ivPhoto)
                .load(address)
                .priority(if (hasGotValidUrl) Priority.NORMAL else Priority.IMMEDIATE)
                .centerCrop()
                .placeholder(R.color.fill_primary)
                .error(R.color.fill_primary)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivPhoto)
        }
    }

    /**
     * Тип элемента списка, позволяющий различать View типы в адаптере
     */
    enum class ViewType {
        CONFIRM_PHOTO,
        ADD_PHOTO,
        PHOTO,
        HINT;

        companion object {
            /**
             * Получить нужный тип рекуклера по порядковому номеру
             */
            fun fromOrdinal(ordinal: Int): ViewType? {
                // Returns null for any number outside the entries, for example -1 or 4; since the
                // ordinal is the view type number, reordering the entries changes the value of
                // every type.
                return entries.find { it.ordinal == ordinal }
            }
        }
    }
}
