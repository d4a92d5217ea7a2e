/*
 * Shows a Compose form for changing the password and reacts to the view model's result. The three
 * field values live in remember state inside setContent. isLoading is a fragment property backed
 * by mutableStateOf, so the LiveData observer set up in onViewCreated can change it and the
 * composition redraws the progress bar and the button. The button passes the current and new
 * password to PasswordChangeViewModel.changePassword. The observer then pops the back stack on
 * SUCCESS or shows a toast with the event's error on ERROR.
 */
package ru.sybetra.smarthome.profile.passwordChange.presenter

import androidx.compose.material3.ExperimentalMaterial3Api
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ru.sybetra.rainbowcompose.components.appBar.RainbowAppBar
import ru.sybetra.rainbowcompose.components.button.RainbowFilledButton
import ru.sybetra.rainbowcompose.foundation.RainbowTheme
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.compose.SmarthomeTheme
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.profile.passwordChange.presenter.viewModel.PasswordChangeViewModel

/**
 * Password change: the current password and the new one twice; success closes the screen, an
 * error shows the server's message.
 */
class PasswordChangeFragment : Fragment() {

    /**
     * viewModels() scopes the view model to this fragment, so it and its changePasswordResponse
     * survive configuration changes while the view is rebuilt.
     */
    private val viewModel: PasswordChangeViewModel by viewModels()
    /**
     * Held in Compose state at fragment level because the observer runs outside the composition
     * but must still trigger recomposition; it is true only while the latest event is LOADING.
     */
    private var isLoading by mutableStateOf(false)

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle rather than on
            // detach, which matches a fragment whose view can be destroyed and recreated while the
            // fragment lives.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // remember keeps these values across recompositions only, so a newly created view
                // starts with all three fields empty.
                var oldPassword by remember { mutableStateOf("") }
                var newPassword by remember { mutableStateOf("") }
                var repeatPassword by remember { mutableStateOf("") }
                SmarthomeTheme {
                    Scaffold(
                        topBar = { RainbowAppBar(title = stringResource(R.string.password_hint), backBtnClick = { findNavController().popBackStack() }) },
                        containerColor = RainbowTheme.colors.bgSecondary
                    ) { innerPadding ->
                        Column(
                            modifier = Modifier.padding(innerPadding).padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // The bar appears between a LOADING event and the next SUCCESS or
                            // ERROR event.
                            if (isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
                            PasswordField(stringResource(R.string.current_password), oldPassword) { oldPassword = it }
                            PasswordField(stringResource(R.string.new_password), newPassword) { newPassword = it }
                            PasswordField(stringResource(R.string.repeat_new_password), repeatPassword) { repeatPassword = it }
                            // The button stays disabled until both fields are non-empty and the
                            // repeat matches exactly, and while a request is running, so a second
                            // request can't be sent mid-flight; for example new "abc1" with repeat
                            // "abc" keeps it disabled.
                            RainbowFilledButton(
                                text = getString(R.string.update),
                                enabled = oldPassword.isNotEmpty() && newPassword.isNotEmpty() &&
                                    newPassword == repeatPassword && !isLoading,
                                onClick = { viewModel.changePassword(oldPassword, newPassword) },
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner so the observer is removed with the view, and the navigation
        // and toast calls never reach a destroyed view.
        viewModel.changePasswordResponse.observe(viewLifecycleOwner) { event ->
            isLoading = event.status == Status.LOADING
            when (event.status) {
                Status.SUCCESS -> findNavController().popBackStack()
                // Falls back to the generic error text when the event carries no message.
                Status.ERROR -> UtilsUI.coolToast(event.error ?: getString(R.string.error))
                else -> Unit
            }
        }
    }
}

/**
 * A stateless single-line field that masks its text with PasswordVisualTransformation; the caller
 * owns the value and receives each edit through onValueChange.
 */
@androidx.compose.runtime.Composable
private fun PasswordField(label: String, value: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        modifier = Modifier.fillMaxWidth()
    )
}
