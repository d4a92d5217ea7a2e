/*
 * Renders a full-page error state: a decorative illustration, a centered title and description,
 * and a refresh button whose click is handed back to the caller through onUpdate. The column
 * scrolls vertically so the whole stack stays reachable when it is taller than the space it gets.
 * The preview shows the default texts inside the app theme.
 */
package ru.sybetra.smarthome.events.passages.presentation.components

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.sybetra.rainbowcompose.components.button.RainbowFilledButton
import ru.sybetra.rainbowcompose.foundation.RainbowTheme
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.compose.SmarthomeTheme

/**
 * Title and description default to string resources, which works because a composable's default
 * arguments are evaluated during composition. onUpdate defaults to a no-op, so the page still
 * renders without a refresh handler.
 */
@Composable
fun ErrorPageContent(
    modifier: Modifier = Modifier,
    onUpdate: () -> Unit = {},
    title: String = stringResource(R.string.title_something_wrong),
    description: String = stringResource(R.string.description_something_wrong_try_refresh)
) {
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services treat the illustration as
        // decorative and skip it.
        Image(
            painter = painterResource(R.drawable.ic_barriers_and_road_cones),
            contentDescription = null,
            modifier = Modifier
                .size(240.dp)
        )

        Spacer(Modifier.height(24.dp))

        // The 16.dp horizontal padding keeps wrapped lines off the screen edges, and
        // TextAlign.Center centers each line of a long title.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = RainbowTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = RainbowTheme.typography.headlineSmall
        )

        Spacer(Modifier.height(4.dp))

        // The secondary colour and body style make the description read as subordinate to the
        // title.
        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = RainbowTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = RainbowTheme.typography.bodyLarge
        )

        Spacer(Modifier.height(40.dp))

        // The button only forwards clicks to onUpdate, so any reload logic lives with the caller.
        RainbowFilledButton(
            text = stringResource(R.string.update),
            onClick = onUpdate
        )
    }
}

@Preview
@Composable
fun ErrorContentPreview() {
    SmarthomeTheme {
        ErrorPageContent()
    }
}
