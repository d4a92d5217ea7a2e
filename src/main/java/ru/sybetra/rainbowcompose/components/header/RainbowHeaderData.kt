/*
 * Groups the text, style and width arguments passed to RainbowHeader in the preview.
 */
package ru.sybetra.rainbowcompose.components.header

data class RainbowHeaderData(
  val text: String,
  val style: RainbowHeaderStyle,
  val width: RainbowHeaderWidth,
)
