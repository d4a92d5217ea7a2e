/*
 * RainbowAppBar wraps the Material 3 TopAppBar in the design system's theme, filling the title,
 * navigation slot and actions from optional parameters and forcing text and icon colors to the
 * theme. A navigation composable passed in takes priority; otherwise a back-arrow button appears
 * only when backBtnClick is given. The preview renders the bar inside a themed Scaffold with a
 * back button and a check action.
 */
package ru.sybetra.rainbowcompose.components.appBar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import ru.sybetra.rainbowcompose.foundation.RainbowTheme

/**
 * Элемент управления дизайн системы.
 *
 * Описание: Верхняя панель
 *
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RainbowAppBar(
    title: String = "",
    backBtnClick: (() -> Unit)? = null,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors().copy(
        containerColor = RainbowTheme.colors.transparent
    ),
    navigationComposable: @Composable (() -> Unit)? = null,
    actionsComposable: @Composable (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // The caller's colors are copied with the scrolled container color and the three content
    // colors replaced, so the caller's values for those four are discarded; the default container
    // color is transparent.
    TopAppBar(
        title = {
            if (title.isNotBlank()) {
                // A blank title, including the default empty string, leaves the title slot empty;
                // longer titles are cut to one line with an ellipsis.
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = RainbowTheme.typography.titleLarge
                )
            }
        },
        modifier = modifier,
        navigationIcon = navigationComposable ?: {
            // With no click handler the lambda yields Unit and draws nothing, so the bar shows no
            // back button.
            backBtnClick?.let {
                IconButton(onClick = it) {
                    // The icon's vector name doubles as its accessibility description.
                    Icon(
                        imageVector = RainbowTheme.icons.arrowBack,
                        contentDescription = RainbowTheme.icons.arrowBack.name
                    )
                }
            } ?: Unit
        },
        actions = { actionsComposable?.invoke() },
        colors = colors.copy(
            scrolledContainerColor = RainbowTheme.colors.surfaceHigh,
            navigationIconContentColor = RainbowTheme.colors.textPrimary,
            titleContentColor = RainbowTheme.colors.textPrimary,
            actionIconContentColor = RainbowTheme.colors.textPrimary
        ),
        scrollBehavior = scrollBehavior
    )
}

/**
 * The preview shows the bar with both a back button and a check action so both slots render.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
private fun PreviewNewRainbowAppBar() {
    RainbowTheme {
        Scaffold(
            topBar = {
                RainbowAppBar(
                    backBtnClick = { },
                    actionsComposable = {
                        IconButton(onClick = {}) {
                            Icon(
                                imageVector = RainbowTheme.icons.check,
                                contentDescription = RainbowTheme.icons.check.name
                            )
                        }
                    }
                )
            }
        ) {
            // The Scaffold's content padding keeps the box below the top bar.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
            )
        }
    }
}
