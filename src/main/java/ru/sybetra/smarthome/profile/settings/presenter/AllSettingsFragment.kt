/*
 * Builds a vertical LinearLayout with a ComposeView holding the settings list. Only when the
 * active user's provider has isHasDozor set, it also adds a FragmentContainerView with
 * R.id.container, which receives SettingsAdditionalServicesFragment as a child fragment. The
 * provider is looked up again through UserManager on every read, and onCreateView and
 * onViewCreated must agree on it so the container exists when the transaction runs. Language rows
 * write the chosen code to shared preferences and call LocaleUtils.setLocale; the other entries
 * navigate through global actions.
 */
package ru.sybetra.smarthome.profile.settings.presenter

import androidx.compose.material3.ExperimentalMaterial3Api
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.findNavController
import ru.sybetra.authmodule.UserManager
import ru.sybetra.rainbowcompose.components.appBar.RainbowAppBar
import ru.sybetra.rainbowcompose.components.header.RainbowHeader
import ru.sybetra.rainbowcompose.foundation.RainbowTheme
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.Constants
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.compose.SmarthomeTheme
import ru.sybetra.smarthome.helpers.LocaleUtils
import ru.sybetra.smarthome.profile.profile.model.LanguageModel
import ru.sybetra.smarthome.settings.SettingsAdditionalServicesFragment

/**
 * All settings of the profile: the app language (saved under Constants.LOCAL_LANGUAGE; the main
 * activity restarts on the change), the active sessions, the password change when the provider
 * allows it, and the additional services when the provider has them.
 */
class AllSettingsFragment : Fragment() {

    /**
     * No caching: each access asks UserManager again, and the result is null when there is no
     * manager, no active user or no matching provider.
     */
    private val provider
        get() = UserManager.get()?.activeUser?.let { UserManager.get()?.getProviderById(it.providerId) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(ComposeView(context).apply { setContent { SmarthomeTheme { Settings() } } })
            // With a null provider the container is left out, and onViewCreated skips the
            // transaction for the same reason.
            if (provider?.isHasDozor == true) {
                addView(FragmentContainerView(context).apply { id = R.id.container })
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a restore the child fragment manager brings back the fragment it already had, so
        // it is added only on a fresh start.
        if (provider?.isHasDozor == true && savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.container, SettingsAdditionalServicesFragment())
                .commit()
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun Settings() {
        // This is read from preferences, not from Compose state, so a click does not move the
        // radio selection by itself; the new value shows only once Settings is composed again.
        val current = BaseApp.sharedPreferences.getString(Constants.LOCAL_LANGUAGE, Constants.DEFAULT_LANGUAGE)
        Column {
            RainbowAppBar(backBtnClick = { findNavController().popBackStack() })
            RainbowHeader(text = stringResource(R.string.settings_language))
            // One clickable row per entry in LANGUAGES; the row and its radio button both call
            // setLanguage.
            LANGUAGES.forEach { language ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { setLanguage(language) }
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Selected when the stored code equals the row's code, for example "en" for
                    // English.
                    RadioButton(selected = language.local == current, onClick = { setLanguage(language) })
                    Text(language.language, style = RainbowTheme.typography.bodyLarge, color = RainbowTheme.colors.textPrimary)
                }
            }
            Entry(stringResource(R.string.active_sessions)) { findNavController().navigate(R.id.action_global_activeDevicesControlFragment) }
            // A null provider or a false flag hides the password entry.
            if (provider?.isUserCanChangePassword == true)
                Entry(stringResource(R.string.change_password)) { findNavController().navigate(R.id.action_global_passwordChangeFragment) }
        }
    }

    @Composable
    private fun Entry(title: String, onClick: () -> Unit) {
        Text(
            text = title,
            style = RainbowTheme.typography.bodyLarge,
            color = RainbowTheme.colors.textPrimary,
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)
        )
    }

    /**
     * apply() updates the in-memory preferences at once, so LocaleUtils.setLocale, called right
     * after, can read the new code even before it is written to disk.
     */
    private fun setLanguage(language: LanguageModel) {
        BaseApp.sharedPreferences.edit().putString(Constants.LOCAL_LANGUAGE, language.local).apply()
        LocaleUtils.setLocale()
    }

    companion object {
        /**
         * Codes and display names of the languages offered, in the order they are listed.
         */
        private val LANGUAGES = listOf(LanguageModel("ru", "Русский"), LanguageModel("en", "English"))
    }
}
