/*
 * Shows the passages through one access object as a paged list with date headers, filtered by the
 * keys the user selects, and opens the linked camera's archive at a tapped passage's time. The
 * activity reads the object id from its intent, builds the view model with it, and looks up the
 * camera number once. It then collects the view model's archive-open and error events for as long
 * as the composition lives. PassageHistoryScreen feeds the view model's paging flow into an
 * AsyncPagingDataDiffer that serves only as a data holder. Its list callbacks do nothing; instead
 * the screen copies a snapshot into Compose state on each page update. The key chips toggle
 * selection in the view model.
 */
package ru.sybetra.smarthome.events.passages.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.LoadState
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import ru.sybetra.rainbowcompose.foundation.RainbowTheme
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.compose.SmarthomeTheme
import ru.sybetra.smarthome.events.passages.data.model.Passage
import ru.sybetra.smarthome.events.passages.data.model.PassageListItem
import ru.sybetra.smarthome.events.passages.errors.PassageHistoryUiError
import ru.sybetra.smarthome.events.passages.presentation.components.ErrorPageContent
import ru.sybetra.smarthome.events.passages.presentation.components.NoPassagesForSelectedKey
import ru.sybetra.smarthome.events.passages.viewmodels.PassageHistoryViewModel
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.player.PlayerActivity

/**
 * Passages through one intercom by the user's keys: a key filter above the paged list with date
 * headers; a tap on a passage opens the intercom camera's archive at its time.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PassageHistoryActivity : BaseActivity() {

    /**
     * A missing extra gives 0. The value is lazy so that the intent is read on first use, which is
     * when the view model factory below is first needed.
     */
    private val skudId by lazy { intent.getIntExtra(EXTRA_SKUD_ID, 0) }
    private val viewModel: PassageHistoryViewModel by viewModels { PassageHistoryViewModel.Factory(skudId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looked up once. When it is null, taps do nothing and archive events are dropped.
        val cameraNumber = SkudManager.get().withSkud().getSkudById(skudId)?.cameraNumber
        setContent {
            SmarthomeTheme {
                // A LaunchedEffect keyed on Unit starts once and keeps collecting until this
                // content leaves the composition.
                LaunchedEffect(Unit) {
                    viewModel.openArchiveEvents.collect { time ->
                        cameraNumber?.let { PlayerActivity.startArchFromTime(it, time) }
                    }
                }
                LaunchedEffect(Unit) {
                    // ArchiveAtThisTimeUnavailableError shows no_arch_for_event; any other error
                    // shows the generic error string.
                    viewModel.errors.collect { error ->
                        UtilsUI.coolToast(this@PassageHistoryActivity, getString(
                            if (error is PassageHistoryUiError.ArchiveAtThisTimeUnavailableError) R.string.no_arch_for_event else R.string.error
                        ))
                    }
                }
                PassageHistoryScreen(viewModel) { passage ->
                    val time = passage.dateTime?.millis
                    // The tap does not open the player itself. The view model checks availability
                    // first, and the player starts only when openArchiveEvents emits, or a toast
                    // appears through errors.
                    if (cameraNumber != null && time != null) viewModel.openArchiveIfAvailable(cameraNumber, time)
                }
            }
        }
    }

    companion object {
        private const val EXTRA_SKUD_ID = "skud_id"

        @JvmStatic
        fun callingIntent(context: Context, skudId: Int): Intent =
            Intent(context, PassageHistoryActivity::class.java).putExtra(EXTRA_SKUD_ID, skudId)
    }
}

/**
 * Equality serves as both the identity and the content check, so a passage whose fields change
 * counts as a different item rather than as an update.
 */
private object PassageDiff : DiffUtil.ItemCallback<PassageListItem>() {
    override fun areItemsTheSame(oldItem: PassageListItem, newItem: PassageListItem) = oldItem == newItem
    override fun areContentsTheSame(oldItem: PassageListItem, newItem: PassageListItem) = oldItem == newItem
}

/**
 * The differ's list callbacks are empty because no RecyclerView consumes them. The screen re-reads
 * the snapshot on each page update instead.
 */
private object NoListUpdates : ListUpdateCallback {
    override fun onInserted(position: Int, count: Int) = Unit
    override fun onRemoved(position: Int, count: Int) = Unit
    override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
    override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
}

@OptIn(ExperimentalCoroutinesApi::class)
@Composable
fun PassageHistoryScreen(viewModel: PassageHistoryViewModel, onPassageClick: (Passage) -> Unit) {
    val keys by viewModel.keys.collectAsState()
    val selectedKeys by viewModel.selectedKeys.collectAsState()
    // remember keeps a single differ across recompositions, and both effects below are keyed on
    // it, so each one starts once.
    val differ = remember { AsyncPagingDataDiffer(PassageDiff, NoListUpdates) }
    // A copy of the loaded items that drives the list size and the empty check. Rows are still
    // read through differ.getItem so that the differ learns which positions are shown and can load
    // more near the end.
    var items by remember { mutableStateOf(emptyList<PassageListItem?>()) }
    // This is null until the differ emits its first load states, so the first frame falls into the
    // else branch and shows an empty list.
    val loadStates by differ.loadStateFlow.collectAsState(null)
    LaunchedEffect(differ) { differ.onPagesUpdatedFlow.collect { items = differ.snapshot().items } }
    // collectLatest cancels the previous submitData when a new PagingData arrives, for example
    // after a key is toggled.
    LaunchedEffect(differ) { viewModel.passagesFlow.collectLatest { differ.submitData(it) } }

    Column(Modifier.fillMaxSize()) {
        Text(
            text = stringResource(R.string.passages_by_key),
            modifier = Modifier.padding(16.dp),
            color = RainbowTheme.colors.textPrimary,
            style = RainbowTheme.typography.headlineSmall
        )
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            keys.forEach { key ->
                FilterChip(
                    selected = key in selectedKeys,
                    onClick = { viewModel.toggleKeySelection(key) },
                    label = { Text(key.name) }
                )
            }
        }
        when {
            // A refresh error takes priority over any items and shows the error page; retry
            // repeats the failed load.
            loadStates?.refresh is LoadState.Error -> ErrorPageContent(onUpdate = { differ.retry() })
            // The no-passages message appears only once a refresh has finished with zero items.
            // While the first page is loading, the empty list shows instead.
            items.isEmpty() && loadStates?.refresh is LoadState.NotLoading -> NoPassagesForSelectedKey()
            else -> LazyColumn(Modifier.fillMaxWidth()) {
                // Here items(count) is the lazy-list builder, while items.size is the snapshot
                // state declared above.
                items(items.size) { index ->
                    when (val item = differ.getItem(index)) {
                        is PassageListItem.DateItem -> Text(
                            text = item.dateTime?.toString(Passage.DATE_PATTERN).orEmpty(),
                            modifier = Modifier.padding(16.dp),
                            color = RainbowTheme.colors.textSecondary,
                            style = RainbowTheme.typography.bodyLarge
                        )
                        is PassageListItem.PassageItem -> Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onPassageClick(item.passage) }
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text(item.passage.keyName, color = RainbowTheme.colors.textPrimary, style = RainbowTheme.typography.bodyLarge)
                            Text(item.passage.time, color = RainbowTheme.colors.textSecondary, style = RainbowTheme.typography.bodyLarge)
                        }
                        // A not-yet-loaded placeholder renders nothing.
                        null -> Unit
                    }
                }
            }
        }
    }
}
