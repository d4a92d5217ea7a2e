/*
 * Holds the Rainbow design values (colours, text styles, icons and spacing) in static composition
 * locals, which the RainbowTheme object reads back. The RainbowTheme composable picks the light or
 * dark palette and builds a Material 3 colour scheme from three of its colours. It then provides
 * the palette and wraps the content in MaterialTheme. Only the colours are provided here, and the
 * locals are private to this file. So typography, icons and size always come from their default
 * instances.
 */
package ru.sybetra.rainbowcompose.foundation

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Text styles of the Rainbow design system (the Material 3 type scale).
 */
@Immutable
class RainbowTypography(private val typography: Typography = Typography()) {
    /**
     * Each style is read from the Typography given to the constructor, which is Material 3's
     * default type scale unless another is passed.
     */
    val headlineSmall: TextStyle get() = typography.headlineSmall
    val titleLarge: TextStyle get() = typography.titleLarge
    val titleMedium: TextStyle get() = typography.titleMedium
    val bodyLarge: TextStyle get() = typography.bodyLarge
    val labelLarge: TextStyle get() = typography.labelLarge
}

/**
 * Icons of the Rainbow design system.
 */
@Immutable
class RainbowIcons {
    /**
     * Auto-mirrored arrows flip in right-to-left layouts, so "next" keeps pointing in the reading
     * direction.
     */
    val arrowNext: ImageVector get() = Icons.AutoMirrored.Filled.ArrowForward
    val arrowBack: ImageVector get() = Icons.AutoMirrored.Filled.ArrowBack
    val check: ImageVector get() = Icons.Filled.Check
}

/**
 * Spacing steps of the Rainbow design system.
 */
@Immutable
class RainbowSize {
    val s8: Dp = 8.dp
    val s16: Dp = 16.dp
    val s32: Dp = 32.dp
}

/**
 * Outside any RainbowTheme these defaults apply; for example, colors resolves to the light
 * palette.
 */
private val LocalRainbowColors = staticCompositionLocalOf { getDefaultRainbowLightColorPalette() }
private val LocalRainbowTypography = staticCompositionLocalOf { RainbowTypography() }
private val LocalRainbowIcons = staticCompositionLocalOf { RainbowIcons() }
private val LocalRainbowSize = staticCompositionLocalOf { RainbowSize() }

/**
 * The Rainbow values of the enclosing [RainbowTheme].
 */
object RainbowTheme {
    val colors: RainbowColors
        /**
         * The getters only read the composition, which is what ReadOnlyComposable allows.
         */
        @Composable @ReadOnlyComposable get() = LocalRainbowColors.current
    val typography: RainbowTypography
        @Composable @ReadOnlyComposable get() = LocalRainbowTypography.current
    val icons: RainbowIcons
        @Composable @ReadOnlyComposable get() = LocalRainbowIcons.current
    val size: RainbowSize
        @Composable @ReadOnlyComposable get() = LocalRainbowSize.current
}

/**
 * Provides the light or dark colours (by darkTheme) to the Rainbow components in content, and the
 * matching Material 3 colour scheme to the Material ones.
 */
@Composable
fun RainbowTheme(
    colors: RainbowColors = getDefaultRainbowLightColorPalette(),
    darkColors: RainbowColors = getDefaultRainbowDarkColorPalette(),
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val current = if (darkTheme) darkColors else colors
    // Background maps to bgSecondary and surface to bgPrimary. Every other scheme colour keeps the
    // Material light or dark default.
    val scheme = if (darkTheme) darkColorScheme(
        primary = current.primary, background = current.bgSecondary, surface = current.bgPrimary
    ) else lightColorScheme(
        primary = current.primary, background = current.bgSecondary, surface = current.bgPrimary
    )
    // The palette is provided around MaterialTheme, so Rainbow and Material components inside the
    // content see the same light or dark choice.
    CompositionLocalProvider(LocalRainbowColors provides current) {
        MaterialTheme(colorScheme = scheme, content = content)
    }
}
