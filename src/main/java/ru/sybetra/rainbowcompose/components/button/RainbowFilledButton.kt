/*
 * Wraps a Material 3 Button whose background uses the theme's primary colour and whose content
 * uses its white colour, both read from the enclosing Rainbow theme. The label uses the Rainbow
 * labelLarge style. The text, click handler, modifier and enabled flag go straight to the Button.
 */
package ru.sybetra.rainbowcompose.components.button

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.sybetra.rainbowcompose.foundation.RainbowTheme

/**
 * The filled (primary) button of the Rainbow design system.
 */
@Composable
fun RainbowFilledButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = RainbowTheme.colors.primary,
            contentColor = RainbowTheme.colors.white
        )
    ) {
        Text(text = text, style = RainbowTheme.typography.labelLarge)
    }
}
