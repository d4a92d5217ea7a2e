/*
 * Draws the intercom choice as a two-column lazy grid: a full-width header, then one of three
 * bodies picked from the state. Loading is checked before error, so a state with both flags set
 * shows the spinner. Otherwise each BleIntercomItem becomes a card with its address, and taps go
 * back through the two callbacks.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.chooseBleIntercom.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.sybetra.rainbowcompose.components.header.RainbowHeader
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.chooseBleIntercom.presentation.model.BleIntercomItem

/**
 * The grid item shown while the intercoms load.
 */
internal val ChooseBleIntercomLoadingItem: @Composable LazyGridItemScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        // Placed in a full-width Box so the spinner is centered across both columns.
        CircularProgressIndicator()
    }
}

/**
 * Intercoms that can be opened by a BLE key, two to a row under a header; on a failed load the
 * error text is shown instead, and a tap on it loads again.
 */
@Composable
internal fun ChooseBleIntercomScreen(
    state: ChooseBleIntercomScreenState,
    onIntercomClick: (BleIntercomItem) -> Unit,
    onRetryClick: () -> Unit,
) {
    LazyVerticalGrid(columns = GridCells.Fixed(COLUMNS), modifier = Modifier.padding(horizontal = 16.dp)) {
        // maxLineSpan makes the header take a whole row instead of one of the two cells.
        item(span = { GridItemSpan(maxLineSpan) }) {
            RainbowHeader(
                text = stringResource(R.string.choose_intercom),
                modifier = Modifier.padding(top = 16.dp)
            )
        }
        when {
            state.isLoading -> item(span = { GridItemSpan(maxLineSpan) }, content = ChooseBleIntercomLoadingItem)
            // Here the click modifier comes before the padding, so the 16 dp around the text can
            // be tapped too.
            state.isError -> item(span = { GridItemSpan(maxLineSpan) }) {
                Text(
                    text = stringResource(R.string.connection_error),
                    modifier = Modifier.clickable { onRetryClick() }.padding(16.dp)
                )
            }
            else -> items(state.bleIntercomItems) { intercom ->
                Card(modifier = Modifier.padding(4.dp).clickable { onIntercomClick(intercom) }) {
                    // On the card, padding comes before clickable, which keeps its 4 dp gap
                    // outside the tap area; an empty list leaves only the header.
                    Text(text = intercom.address, modifier = Modifier.padding(12.dp))
                }
            }
        }
    }
}

/**
 * Sets the cells per row; the full-width items follow it through maxLineSpan.
 */
private const val COLUMNS = 2
