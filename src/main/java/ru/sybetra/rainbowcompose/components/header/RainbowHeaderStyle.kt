package ru.sybetra.rainbowcompose.components.header

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * Look of a [RainbowHeader]: a quiet label or a prominent title.
 */
enum class RainbowHeaderStyle {
    DEFAULT,
    PROMINENT
}

/**
 * Side padding of a [RainbowHeader]: full width or inset.
 */
enum class RainbowHeaderWidth {
    FULL,
    INSET
}

/**
 * Every style and width of [RainbowHeader] for its preview.
 */
class RainbowHeaderConfigProvider : PreviewParameterProvider<RainbowHeaderData> {
    override val values: Sequence<RainbowHeaderData> = RainbowHeaderStyle.entries.asSequence().flatMap { style ->
        RainbowHeaderWidth.entries.asSequence().map { width -> RainbowHeaderData("Header", style, width) }
    }
}
