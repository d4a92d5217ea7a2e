/*
 * Draws a section header as one padded line of themed text. The public composable turns the style
 * enum into a typography entry and a color, and the width enum into a horizontal padding. It then
 * passes those resolved values to a private composable that only lays out the Text. A preview
 * renders provided RainbowHeaderData over a white box.
 */
package ru.sybetra.rainbowcompose.components.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp

import ru.sybetra.rainbowcompose.components.header.RainbowHeaderStyle.DEFAULT
import ru.sybetra.rainbowcompose.components.header.RainbowHeaderStyle.PROMINENT
import ru.sybetra.rainbowcompose.components.header.RainbowHeaderWidth.FULL
import ru.sybetra.rainbowcompose.components.header.RainbowHeaderWidth.INSET
import ru.sybetra.rainbowcompose.foundation.RainbowTheme

/**
 * Header
 *
 * @param text text
 * @param modifier Modifier for Header
 * @param style RainbowHeaderStyle of style
 * @param width RainbowHeaderWidth of width
 */
@Composable
fun RainbowHeader(
  text: String,
  style: RainbowHeaderStyle = DEFAULT,
  width: RainbowHeaderWidth = FULL,
  modifier: Modifier = Modifier,
) {
  val textStyle = calculateTextStyle(style)
  val textColor = calculateTextColor(style)
  // INSET uses the larger s32 step instead of FULL's s16, indenting the text further from both
  // edges.
  val horizontalPadding = when (width) {
    FULL -> RainbowTheme.size.s16
    INSET -> RainbowTheme.size.s32
  }

  RainbowHeaderDefault(
    text = text,
    textStyle = textStyle,
    textColor = textColor,
    horizontalPadding = horizontalPadding,
    modifier = modifier,
  )
}

/**
 * The when is exhaustive, so each new RainbowHeaderStyle constant needs a branch here and in
 * calculateTextColor.
 */
@Composable
private fun calculateTextStyle(style: RainbowHeaderStyle) = when (style) {
  DEFAULT -> RainbowTheme.typography.labelLarge
  PROMINENT -> RainbowTheme.typography.titleMedium
}

@Composable
private fun calculateTextColor(style: RainbowHeaderStyle) = when (style) {
  // DEFAULT keeps the secondary text color but at 60% opacity, so it reads fainter than
  // PROMINENT's full-opacity primary color.
  DEFAULT -> RainbowTheme.colors.textSecondary.copy(alpha = 0.6f)
  PROMINENT -> RainbowTheme.colors.textPrimary
}

@Composable
private fun RainbowHeaderDefault(
  text: String,
  textStyle: TextStyle,
  textColor: Color,
  horizontalPadding: Dp,
  modifier: Modifier = Modifier,
) {
  // The caller's modifier is applied outermost, outside the bottom and horizontal padding.
  Text(
    modifier = modifier
      .padding(bottom = RainbowTheme.size.s8)
      .padding(horizontal = horizontalPadding),
    text = text,
    style = textStyle,
    color = textColor,
  )
}

@Preview
@Composable
private fun RainbowHeaderPreview(
  @PreviewParameter(
    provider = RainbowHeaderConfigProvider::class,
  ) data: RainbowHeaderData,
) {
  RainbowTheme {
    Box(modifier = Modifier.background(Color.White)) {
      RainbowHeader(text = data.text, style = data.style, width = data.width)
    }
  }
}
