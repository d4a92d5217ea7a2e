/*
 * Builds the app's Compose theme on top of the Rainbow design system: SmarthomeTheme takes a light
 * and a dark RainbowColors set and hands them, with the dark-mode flag, to RainbowTheme. Both
 * default sets come from palette builders whose primary color is resolved from the current Android
 * theme's colorPrimary attribute. Every other slot has a fixed default from RainbowPalette or an
 * RGB literal. Because the primary color is read through LocalContext inside composition, all of
 * these functions are composable and only run while composing.
 */
package ru.sybetra.smarthome.compose

import android.util.TypedValue
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import ru.sybetra.rainbowcompose.foundation.RainbowColors
import ru.sybetra.rainbowcompose.foundation.RainbowPalette
import ru.sybetra.rainbowcompose.foundation.RainbowTheme
import ru.sybetra.rainbowcompose.foundation.getDefaultRainbowDarkColorPalette
import ru.sybetra.rainbowcompose.foundation.getDefaultRainbowLightColorPalette
import ru.sybetra.smarthome.R

/**
 * Default arguments are evaluated on each call, so without explicit palettes both the light and
 * the dark set are built on every composition. darkTheme tracks the system setting unless a value
 * is passed.
 */
@Composable
fun SmarthomeTheme(
    colors: RainbowColors = getDefaultSmarthomeLightColorPalette(),
    darkColors: RainbowColors = getDefaultSmarthomeDarkColorPalette(),
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // All four arguments are forwarded unchanged, and which set is shown for a given darkTheme is
    // left to RainbowTheme.
    RainbowTheme(
        colors = colors,
        darkColors = darkColors,
        darkTheme = darkTheme,
        content = content
    )
}

/**
 * Returns the color resource that colorPrimary points to in the theme of the current context, so a
 * context with a different theme yields a different primary.
 */
@Composable
fun getPrimaryColor(): Color {
    val align = TypedValue()
    // resolveAttribute is called with resolveRefs true and its Boolean result is ignored; only
    // align.resourceId is used. The theme must therefore set colorPrimary to a color resource
    // reference, because a literal color or a missing attribute leaves resourceId at 0, which
    // colorResource cannot load.
    val resourceId: Int = LocalContext.current.theme
        .resolveAttribute(R.attr.colorPrimary, align, true).let {
            align.resourceId
        }

    return colorResource(resourceId)
}

/**
 * Every parameter defaults to a light-mode value and is passed by name to
 * getDefaultRainbowLightColorPalette, so a caller changes one slot by naming only that argument.
 * The Color(red, green, blue) literals use 0–255 integer channels with full opacity.
 * iOSPaletteAdditionalDark is the exception: alpha 0 makes it fully transparent black. The
 * secondary greys lighten with each suffix, going from 174 through 199 and 209 to 229 on the red
 * channel.
 */
@Composable
fun getDefaultSmarthomeLightColorPalette(
    primary: Color = getPrimaryColor(),
    cardBackgroundsPrimary: Color = RainbowPalette.white,
    iconsAndButtonsSecondary: Color = RainbowPalette.grey10,
    iconsAndButtonsAlternative: Color = RainbowPalette.white,
    fieldsAndActivatedIcons: Color = RainbowPalette.grey20,
    additionalElements: Color = RainbowPalette.grey30,
    pagesBackgrounds: Color = RainbowPalette.grey93,
    commonElements: Color = RainbowPalette.black,
    commonElementsOpacity95: Color = RainbowPalette.greyOpacity95,
    commonElementsOpacity73: Color = RainbowPalette.greyOpacity73,
    white: Color = RainbowPalette.white,
    black: Color = RainbowPalette.black,
    additionalGrey: Color = RainbowPalette.greyOpacity10,
    additionalGreyTransparent: Color = RainbowPalette.greyOpacity15,
    additionalGreyTransparent2: Color = RainbowPalette.greyOpacity20,

    colorSamplesRed: Color = Color(red = 238, green = 80, blue = 90),
    colorSamplesOrange: Color = Color(red = 248, green = 133, blue = 69),
    colorSamplesGreen: Color = Color(red = 24, green = 179, blue = 141),
    colorSamplesBlue: Color = Color(red = 0, green = 148, blue = 255),
    iOSPallettePrimary: Color = Color(red = 0, green = 0, blue = 0),
    iOSPalletteSecondaryGrey: Color = Color(red = 142, green = 142, blue = 147),

    iOSPalletteSecondaryGreyLighter: Color = Color(red = 174, green = 174, blue = 178),
    iOSPalletteSecondaryGreyLighter1: Color = Color(red = 199, green = 199, blue = 204),
    iOSPalletteSecondaryGreyLighter2: Color = Color(red = 209, green = 209, blue = 214),
    iOSPalletteSecondaryGreyLighter3: Color = Color(red = 229, green = 229, blue = 234),
    iOSPalletteAdditionalGreyLighter: Color = Color(red = 242, green = 242, blue = 247),
    iOSPalletteAdditionalGreyLighter1: Color = Color(red = 255, green = 255, blue = 255),
    iOSPaletteAdditionalGreyTransparent: Color = RainbowPalette.greyOpacity85,
    iOSPaletteAdditionalGreyTransparent1: Color = RainbowPalette.greyOpacity74,
    iOSPaletteAdditionalDark: Color = Color(red = 0, green = 0, blue = 0, alpha = 0),
): RainbowColors {
    // Names match the library's parameters one to one, so adding a slot means adding both a
    // parameter above and an argument here.
    return getDefaultRainbowLightColorPalette(
        primary = primary,
        cardBackgroundsPrimary = cardBackgroundsPrimary,
        iconsAndButtonsSecondary = iconsAndButtonsSecondary,
        iconsAndButtonsAlternative = iconsAndButtonsAlternative,
        fieldsAndActivatedIcons = fieldsAndActivatedIcons,
        additionalElements = additionalElements,
        pagesBackgrounds = pagesBackgrounds,
        commonElements = commonElements,
        commonElementsOpacity95 = commonElementsOpacity95,
        commonElementsOpacity73 = commonElementsOpacity73,
        white = white,
        black = black,
        additionalGrey = additionalGrey,
        additionalGreyTransparent = additionalGreyTransparent,
        additionalGreyTransparent2 = additionalGreyTransparent2,
        colorSamplesRed = colorSamplesRed,
        colorSamplesOrange = colorSamplesOrange,
        colorSamplesGreen = colorSamplesGreen,
        colorSamplesBlue = colorSamplesBlue,
        iOSPallettePrimary = iOSPallettePrimary,
        iOSPalletteSecondaryGrey = iOSPalletteSecondaryGrey,
        iOSPalletteSecondaryGreyLighter = iOSPalletteSecondaryGreyLighter,
        iOSPalletteSecondaryGreyLighter1 = iOSPalletteSecondaryGreyLighter1,
        iOSPalletteSecondaryGreyLighter2 = iOSPalletteSecondaryGreyLighter2,
        iOSPalletteSecondaryGreyLighter3 = iOSPalletteSecondaryGreyLighter3,
        iOSPalletteAdditionalGreyLighter = iOSPalletteAdditionalGreyLighter,
        iOSPalletteAdditionalGreyLighter1 = iOSPalletteAdditionalGreyLighter1,
        iOSPaletteAdditionalGreyTransparent = iOSPaletteAdditionalGreyTransparent,
        iOSPaletteAdditionalGreyTransparent1 = iOSPaletteAdditionalGreyTransparent1,
        iOSPaletteAdditionalDark = iOSPaletteAdditionalDark
    )

}

/**
 * Same slots as the light builder, but with dark-mode values. white holds RainbowPalette.black and
 * black holds RainbowPalette.white, so code that draws with white or black gets the inverted tone,
 * and commonElements becomes white. Color samples are lighter than their light counterparts; for
 * example, red moves from 238, 80, 90 to 242, 124, 131. The secondary greys darken with each
 * suffix, going from 99 through 72 and 60 to 46 on the red channel.
 * iOSPalletteAdditionalGreyLighter1 stays opaque white in both palettes.
 */
@Composable
fun getDefaultSmarthomeDarkColorPalette(
    primary: Color = getPrimaryColor(),
    cardBackgroundsPrimary: Color = RainbowPalette.grey97,
    iconsAndButtonsSecondary: Color = RainbowPalette.grey97,
    iconsAndButtonsAlternative: Color = RainbowPalette.grey94,
    fieldsAndActivatedIcons: Color = RainbowPalette.grey93,
    additionalElements: Color = RainbowPalette.grey92,
    pagesBackgrounds: Color = RainbowPalette.grey20,
    commonElements: Color = RainbowPalette.white,
    commonElementsOpacity95: Color = RainbowPalette.greyOpacity6,
    commonElementsOpacity73: Color = RainbowPalette.greyOpacity4,
    white: Color = RainbowPalette.black,
    black: Color = RainbowPalette.white,
    additionalGrey: Color = RainbowPalette.greyOpacity40,
    additionalGreyTransparent: Color = RainbowPalette.greyOpacity30,
    additionalGreyTransparent2: Color = RainbowPalette.greyOpacity25,

    colorSamplesRed: Color = Color(red = 242, green = 124, blue = 131),
    colorSamplesOrange: Color = Color(red = 250, green = 163, blue = 115),
    colorSamplesGreen: Color = Color(red = 82, green = 197, blue = 169),
    colorSamplesBlue: Color = Color(red = 10, green = 152, blue = 255),
    iOSPallettePrimary: Color = Color(red = 0, green = 0, blue = 0),
    iOSPalletteSecondaryGrey: Color = Color(red = 142, green = 142, blue = 147),

    iOSPalletteSecondaryGreyLighter: Color = Color(red = 99, green = 99, blue = 102),
    iOSPalletteSecondaryGreyLighter1: Color = Color(red = 72, green = 72, blue = 74),
    iOSPalletteSecondaryGreyLighter2: Color = Color(red = 60, green = 58, blue = 60),
    iOSPalletteSecondaryGreyLighter3: Color = Color(red = 46, green = 44, blue = 46),
    iOSPalletteAdditionalGreyLighter: Color = Color(red = 30, green = 28, blue = 30),
    iOSPalletteAdditionalGreyLighter1: Color = Color(red = 255, green = 255, blue = 255),
    iOSPaletteAdditionalGreyTransparent: Color = RainbowPalette.greyOpacity05,
    iOSPaletteAdditionalGreyTransparent1: Color = RainbowPalette.greyOpacity90,
    iOSPaletteAdditionalDark: Color = Color(red = 0, green = 0, blue = 0, alpha = 0),
): RainbowColors {
    // Forwarded by name to getDefaultRainbowDarkColorPalette; SmarthomeTheme uses the result as
    // its default darkColors.
    return getDefaultRainbowDarkColorPalette(
        primary = primary,
        cardBackgroundsPrimary = cardBackgroundsPrimary,
        iconsAndButtonsSecondary = iconsAndButtonsSecondary,
        iconsAndButtonsAlternative = iconsAndButtonsAlternative,
        fieldsAndActivatedIcons = fieldsAndActivatedIcons,
        additionalElements = additionalElements,
        pagesBackgrounds = pagesBackgrounds,
        commonElements = commonElements,
        commonElementsOpacity95 = commonElementsOpacity95,
        commonElementsOpacity73 = commonElementsOpacity73,
        white = white,
        black = black,
        additionalGrey = additionalGrey,
        additionalGreyTransparent = additionalGreyTransparent,
        additionalGreyTransparent2 = additionalGreyTransparent2,
        colorSamplesRed = colorSamplesRed,
        colorSamplesOrange = colorSamplesOrange,
        colorSamplesGreen = colorSamplesGreen,
        colorSamplesBlue = colorSamplesBlue,
        iOSPallettePrimary = iOSPallettePrimary,
        iOSPalletteSecondaryGrey = iOSPalletteSecondaryGrey,
        iOSPalletteSecondaryGreyLighter = iOSPalletteSecondaryGreyLighter,
        iOSPalletteSecondaryGreyLighter1 = iOSPalletteSecondaryGreyLighter1,
        iOSPalletteSecondaryGreyLighter2 = iOSPalletteSecondaryGreyLighter2,
        iOSPalletteSecondaryGreyLighter3 = iOSPalletteSecondaryGreyLighter3,
        iOSPalletteAdditionalGreyLighter = iOSPalletteAdditionalGreyLighter,
        iOSPalletteAdditionalGreyLighter1 = iOSPalletteAdditionalGreyLighter1,
        iOSPaletteAdditionalGreyTransparent = iOSPaletteAdditionalGreyTransparent,
        iOSPaletteAdditionalGreyTransparent1 = iOSPaletteAdditionalGreyTransparent1,
        iOSPaletteAdditionalDark = iOSPaletteAdditionalDark
    )
}
