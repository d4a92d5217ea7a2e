/*
 * Bundles a button's string resource, optional drawable resource and loading flag.
 */
package ru.sybetra.rainbowcompose.components.button

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class RainbowFilledButtonData(
  @StringRes val text: Int,
  @DrawableRes val icon: Int?,
  val isLoading: Boolean,
)
