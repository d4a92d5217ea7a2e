package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.viewholder

import android.view.View
import com.google.android.material.checkbox.MaterialCheckBox
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.services.skud.SkudViewHolder

/**
 * An access-point card in the favourites selection list: the intercom card with a checkbox and
 * without click actions of its own.
 */
class SkudFavoriteViewHolder(itemView: View) : SkudViewHolder(itemView, null) {

    val checkbox: MaterialCheckBox = itemView.findViewById(R.id.cameraFavouriteCb)

    fun setChecked(checked: Boolean) {
        checkbox.isChecked = checked
    }
}
