/*
 * Shows an empty-state message when a key filter yields no passages: a centered title above a
 * secondary description, both defaulting to string resources. Unlike the error page, it has no
 * illustration, action or scrolling. It fills the height it is offered so the text sits in the
 * vertical middle.
 */
package ru.sybetra.smarthome.events.passages.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.sybetra.rainbowcompose.foundation.RainbowTheme
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.compose.SmarthomeTheme

/**
 * Callers can override both texts. The defaults are resolved from resources during composition, so
 * they follow the current locale.
 */
@Composable
fun NoPassagesForSelectedKey(
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.key_filter_empty_title),
    description: String = stringResource(R.string.key_filter_empty_description),
) {
    // fillMaxHeight gives the column the full height offered by the parent, which lets
    // Arrangement.Center place the texts in the middle rather than at the top.
    Column(
        modifier = modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = RainbowTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = RainbowTheme.typography.headlineSmall
        )

        // The 4.dp gap keeps title and description grouped, matching the spacing on the error
        // page.
        Spacer(Modifier.height(4.dp))

        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = RainbowTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = RainbowTheme.typography.bodyLarge
        )
    }
}

/**
 * Renders the default title and description inside SmarthomeTheme for the preview.
 */
@Preview
@Composable
fun NoPassagesForSelectedKeyPreview() {
    SmarthomeTheme {
        NoPassagesForSelectedKey()
    }
}
