/*
 * Builds a one-row Compose settings screen: a label and a switch for the video-watch stories. The
 * switch starts from the flag stored in UserManager. Each change is written straight back to
 * UserManager's shared preferences under the key held in the companion object.
 */
package ru.sybetra.smarthome.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import ru.sybetra.authmodule.UserManager
import ru.sybetra.rainbowcompose.foundation.RainbowTheme
import ru.sybetra.smarthome.compose.SmarthomeTheme

/**
 * Settings of the provider's additional services: the video-watch ("dozor") stories on the
 * favourites screen, kept in UserManager's preferences under [isEnableVideoDozor].
 */
class SettingsAdditionalServicesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // remember keeps the switch state across recompositions, so the preference is read
                // only when the content is first composed. A missing UserManager reads as off.
                var isEnabled by remember { mutableStateOf(UserManager.get()?.isEnableVideoDozor() == true) }
                SmarthomeTheme {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Видеодозор",
                            style = RainbowTheme.typography.bodyLarge,
                            color = RainbowTheme.colors.textPrimary,
                            modifier = Modifier.weight(1f)
                        )
                        // The local state changes first so the switch moves at once. apply writes
                        // the preference in the background. With no UserManager, the change is
                        // shown but not saved.
                        Switch(checked = isEnabled, onCheckedChange = { checked ->
                            isEnabled = checked
                            UserManager.get()?.sharedPreferences?.edit()?.putBoolean(isEnableVideoDozor, checked)?.apply()
                        })
                    }
                }
            }
        }

    companion object {
        /**
         * The preference key under which the switch value is stored.
         */
        const val isEnableVideoDozor = "isEnableVideoDozor"
    }
}
