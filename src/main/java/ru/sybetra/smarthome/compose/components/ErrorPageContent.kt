/*
 * Renders a centered error screen that scrolls vertically: optional leading content, a title, a
 * subtitle and a retry button, stacked in that order. The painter overload wraps its image in a
 * fixed-size slot and passes it to the general overload as that leading content. The title and
 * subtitle default to string resources, and the retry callback defaults to doing nothing.
 */
package ru.sybetra.smarthome.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.sybetra.rainbowcompose.components.button.RainbowFilledButton
import ru.sybetra.rainbowcompose.foundation.RainbowTheme
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.compose.SmarthomeTheme

/**
 * The default title and subtitle come from stringResource, so they are looked up during
 * composition in the current locale.
 */
@Composable
fun ErrorPageContent(
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
    title: String = stringResource(R.string.error),
    subtitle: String = stringResource(R.string.refresh_page_or_try_again_later),
    onRetry: () -> Unit = {}
) {
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The 24 dp gap is added only with the content, so without it the title starts the column
        // with no extra space.
        content?.let {
            it()
            Spacer(Modifier.height(24.dp))
        }

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = title,
            textAlign = TextAlign.Center,
            style = RainbowTheme.typography.headlineSmall,
            color = RainbowTheme.colors.textPrimary
        )
        // The gaps step from 16 dp between the texts to 40 dp before the button, which sets the
        // button apart from the message.
        Spacer(Modifier.height(16.dp))

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = subtitle,
            textAlign = TextAlign.Center,
            style = RainbowTheme.typography.bodyLarge,
            color = RainbowTheme.colors.textSecondary
        )

        Spacer(modifier = Modifier.height(40.dp))

        // The button label is always the update string, and with the default onRetry a tap has no
        // effect.
        RainbowFilledButton(text = stringResource(R.string.update), onClick = onRetry)
    }
}

/**
 * Passes a null contentDescription, so accessibility services treat the 240 dp image as
 * decorative.
 */
@Composable
fun ErrorPageContent(
    modifier: Modifier = Modifier,
    errorImage: Painter,
    title: String = stringResource(R.string.error),
    subtitle: String = stringResource(R.string.refresh_page_or_try_again_later),
    onRetry: () -> Unit = {}
) {
    ErrorPageContent(
        modifier = modifier,
        content = {
            Image(
                modifier = Modifier.size(240.dp),
                painter = errorImage,
                contentDescription = null
            )
        },
        title = title,
        subtitle = subtitle,
        onRetry = onRetry
    )
}

@Preview
@Composable
fun ErrorContentPreview() {
    SmarthomeTheme {
        // Shows the variant without leading content, using the default strings and a no-op retry.
        ErrorPageContent()
    }
}
