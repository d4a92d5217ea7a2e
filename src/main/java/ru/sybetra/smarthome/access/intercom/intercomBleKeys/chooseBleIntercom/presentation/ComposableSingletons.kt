/*
 * Holds two composable lambdas for the choose-intercom screen. They are kept as object fields, so
 * each is created once and the same instance is reused on every composition. The first draws the
 * screen header, and the second wraps ChooseBleIntercomLoadingItem.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.chooseBleIntercom.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.sybetra.rainbowcompose.components.header.RainbowHeader
import ru.sybetra.smarthome.R

object ComposableSingletons {
    object ChooseBleIntercomScreenKt {
        @JvmField
        val `lambda-1` = composableLambdaInstance(
            key = -1576995853,
            tracked = false,
            block = @Composable fun LazyGridItemScope.() {
                // Draws the grid header with the choose_intercom string. It has 16 dp of top
                // padding and no padding on any other side.
                RainbowHeader(
                    text = stringResource(R.string.choose_intercom),
                    modifier = Modifier.padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 0.dp)
                )
            }
        )

        /**
         * Passes ChooseBleIntercomLoadingItem unchanged as this instance's block.
         */
        @JvmField
        val `lambda-2` = composableLambdaInstance(
            key = 1525396317,
            tracked = false,
            block = ChooseBleIntercomLoadingItem
        )
    }
}
