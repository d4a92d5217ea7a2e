package ru.sybetra.rainbowcompose.foundation

import androidx.compose.ui.graphics.Color

/**
 * The fixed colours the Rainbow palettes are built from: white, black, greys by lightness and
 * black at the given opacity in percent.
 */
object RainbowPalette {
    val white = Color(0xFFFFFFFF)
    val black = Color(0xFF000000)
    @get:JvmName("getBlackUpper")
    val Black = black
    val grey10 = Color(0xFF1A1A1A)
    val grey20 = Color(0xFF333333)
    val grey30 = Color(0xFF4D4D4D)
    val grey92 = Color(0xFFEBEBEB)
    val grey93 = Color(0xFFEDEDED)
    val grey94 = Color(0xFFF0F0F0)
    val grey97 = Color(0xFFF7F7F7)
    val greyOpacity4 = Color(0x0A000000)
    val greyOpacity05 = Color(0x0D000000)
    val greyOpacity6 = Color(0x0F000000)
    val greyOpacity10 = Color(0x1A000000)
    val greyOpacity15 = Color(0x26000000)
    val greyOpacity20 = Color(0x33000000)
    val greyOpacity25 = Color(0x40000000)
    val greyOpacity30 = Color(0x4D000000)
    val greyOpacity40 = Color(0x66000000)
    val greyOpacity73 = Color(0xBA000000)
    val greyOpacity74 = Color(0xBD000000)
    val greyOpacity85 = Color(0xD9000000)
    val greyOpacity90 = Color(0xE6000000)
    val greyOpacity95 = Color(0xF2000000)
}
