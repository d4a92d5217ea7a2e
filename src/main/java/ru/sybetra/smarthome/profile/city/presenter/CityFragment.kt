/*
 * Builds a Compose list in a ComposeView from the contacts of the active user's provider, read
 * once when the view is created. The app bar shows the title passed in the arguments, and the
 * contact whose title equals it is drawn in titleMedium instead of bodyLarge. A tap hands the
 * contact's id back through parentFragmentManager and leaves the screen.
 */
package ru.sybetra.smarthome.profile.city.presenter

import androidx.compose.material3.ExperimentalMaterial3Api
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.sybetra.authmodule.UserManager
import ru.sybetra.rainbowcompose.components.appBar.RainbowAppBar
import ru.sybetra.rainbowcompose.foundation.RainbowTheme
import ru.sybetra.smarthome.compose.SmarthomeTheme

/**
 * City picker of the offices screen: the cities (contacts) of the active user's provider, the one
 * passed in [KEY_TITLE] marked. The chosen city's id goes back as fragment result
 * "response_city" with key "id_city".
 */
class CityFragment : Fragment() {

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Null when no title was passed; then the app bar title is empty and no row is marked.
        val current = arguments?.getString(KEY_TITLE)
        // A missing user or provider gives an empty list, so only the app bar is shown.
        val contacts = UserManager.get()?.activeUser
            ?.let { UserManager.get()?.getProviderById(it.providerId) }
            ?.contacts.orEmpty()
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view tree, not with the fragment,
            // which outlives its view on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SmarthomeTheme {
                    Scaffold(
                        topBar = { RainbowAppBar(title = current.orEmpty(), backBtnClick = { findNavController().popBackStack() }) },
                        containerColor = RainbowTheme.colors.bgSecondary
                    ) { innerPadding ->
                        LazyColumn(Modifier.padding(innerPadding).fillMaxSize()) {
                            items(contacts) { contact ->
                                Text(
                                    text = contact.title,
                                    style = if (contact.title == current) RainbowTheme.typography.titleMedium
                                    else RainbowTheme.typography.bodyLarge,
                                    color = RainbowTheme.colors.textPrimary,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { selectCity(contact.id) }
                                        .padding(horizontal = 16.dp, vertical = 14.dp)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun selectCity(id: Int) {
        // Set on parentFragmentManager so a listener for "response_city" in that manager gets it;
        // the result is set before popping back.
        parentFragmentManager.setFragmentResult(KEY_FOR_REQUEST, bundleOf(ID_CITY_KEY to id))
        findNavController().popBackStack()
    }

    companion object {
        /**
         * Public so callers can build the arguments with this key.
         */
        const val KEY_TITLE = "title"
        private const val KEY_FOR_REQUEST = "response_city"
        private const val ID_CITY_KEY = "id_city"
    }
}
