/*
 * Shows a house's SIP monitor accounts in Compose and forwards create and delete to a view model
 * built for the house id from the intent. State reaches the screen through collectAsState, while
 * errors are collected once for the composition and shown as toasts. Creating needs the intercom
 * id, which the activity keeps and passes in; deleting passes the id of the tapped account.
 */
package ru.sybetra.smarthome.player.connection_sip_monitors

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.sybetra.rainbowcompose.components.button.RainbowFilledButton
import ru.sybetra.rainbowcompose.foundation.RainbowTheme
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.compose.SmarthomeTheme
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.player.connection_sip_monitors.model.ConnectionSipMonitorsState

/**
 * The SIP accounts of the intercom monitors of one house: listed, connected through the house's
 * intercom and deleted.
 */
class ConnectionSipMonitorsActivity : BaseActivity() {

    /**
     * 0 when the intent carries no id. It is first read when create is tapped.
     */
    private val skudId by lazy { intent.getIntExtra(EXTRA_SKUD_ID, 0) }
    /**
     * The factory passes the house id from the intent, or an empty string when it is absent.
     * viewModels keeps the instance across rotation, so a recreated activity gets the existing
     * view model and the factory does not run again.
     */
    private val viewModel: ConnectionSipMonitorsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ConnectionSipMonitorsViewModel(intent.getStringExtra(EXTRA_HOUSE_ID).orEmpty()) as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SmarthomeTheme {
                // Keyed on Unit, so collection starts once and lasts as long as this composition.
                // A recomposition does not restart it.
                LaunchedEffect(Unit) {
                    viewModel.errors.collect { error ->
                        UtilsUI.coolToast(this@ConnectionSipMonitorsActivity, getString(
                            when (error) {
                                ConnectionSipMonitorsUIError.CannotGetSipMonitorAccountsError -> R.string.sip_monitors_load_error
                                ConnectionSipMonitorsUIError.CannotCreateSipMonitorAccountsError -> R.string.sip_monitors_create_error
                                ConnectionSipMonitorsUIError.CannotDeleteSipMonitorAccountsError -> R.string.sip_monitors_delete_error
                            }
                        ))
                    }
                }
                // Recomposes the screen on each new state.
                val state by viewModel.state.collectAsState()
                ConnectionSipMonitorsScreen(
                    state = state,
                    onCreate = { viewModel.createSipMonitorAccounts(skudId) },
                    onDelete = viewModel::deleteSipMonitorAccounts
                )
            }
        }
    }

    companion object {
        private const val EXTRA_HOUSE_ID = "house_id"
        private const val EXTRA_SKUD_ID = "skud_id"

        @JvmStatic
        fun callingIntent(context: Context, houseId: String, skudId: Int): Intent =
            Intent(context, ConnectionSipMonitorsActivity::class.java)
                .putExtra(EXTRA_HOUSE_ID, houseId)
                .putExtra(EXTRA_SKUD_ID, skudId)
    }
}

/**
 * Holds no state of its own: data comes in through state and actions go out through the two
 * callbacks, so it can be shown with any state.
 */
@Composable
fun ConnectionSipMonitorsScreen(state: ConnectionSipMonitorsState, onCreate: () -> Unit, onDelete: (Int) -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(
            text = stringResource(R.string.sip_monitors_title),
            color = RainbowTheme.colors.textPrimary,
            style = RainbowTheme.typography.headlineSmall
        )
        // weight 1 lets the list take the height left above the button, which keeps the button at
        // the bottom.
        LazyColumn(Modifier.weight(1f)) {
            // Keyed by sipId, so rows keep their identity when an account is deleted. The keys
            // must be unique; two accounts with the same id would throw.
            items(state.sipMonitorsList, key = { it.sipId }) { monitor ->
                Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(monitor.login, color = RainbowTheme.colors.textPrimary, style = RainbowTheme.typography.bodyLarge)
                        Text(stringResource(R.string.sip_monitor_password, monitor.password), color = RainbowTheme.colors.textSecondary)
                        Text("${monitor.server}:${monitor.port}", color = RainbowTheme.colors.textSecondary)
                    }
                    TextButton(onClick = { onDelete(monitor.sipId) }) { Text(stringResource(R.string.delete)) }
                }
            }
        }
        // Disabled while the state says data is loading.
        RainbowFilledButton(
            text = stringResource(R.string.sip_monitor_create),
            onClick = onCreate,
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.isDataLoading
        )
    }
}
