/*
 * Lets the user pick an address from server suggestions, type a flat and send an access request by
 * address. Each text change starts a delayed search whose results become tappable rows. Tapping
 * one sets selectedAddress, which any later edit clears, so only a chosen suggestion can be sent.
 * sendApplication posts the address parts with the flat on the IO dispatcher, stores a result flag
 * for the main screen, and opens the contacts screen with the phone and flag from the answer.
 */
package ru.sybetra.smarthome.access.intercom.addIntercom.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Network.Network
import ru.sybetra.skudmodule.Network.SearchAddress.AddressRequestsRepository
import ru.sybetra.skudmodule.Network.SearchAddress.models.AddressResponseDto
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI

/**
 * Заявка на доступ по адресу: поиск адреса по подсказкам, квартира и отправка заявки. Ответ
 * говорит, обслуживается ли дом, и экран переходит к контактам.
 */
class ApplyByAddressFragment : Fragment() {

    private val repository = AddressRequestsRepository()
    /**
     * The running search, kept so that a newer keystroke or a chosen address can cancel it.
     */
    private var searchJob: Job? = null
    private var selectedAddress: AddressResponseDto? = null

    private lateinit var suggestions: LinearLayout
    private lateinit var query: EditText
    private lateinit var flat: EditText

    /**
     * Read on each use; it is an empty string when no user is signed in or the user has no access
     * token.
     */
    private val token get() = UserManager.get()?.activeUser?.tokenAccess.orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        query = EditText(context).apply {
            hint = getString(R.string.select_address)
            doAfterTextChanged { text -> search(text?.toString().orEmpty()) }
        }
        suggestions = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        flat = EditText(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(query)
            addView(suggestions)
            addView(flat)
            addView(MaterialButton(context).apply {
                text = getString(R.string.next)
                setOnClickListener { sendApplication() }
            })
        }
    }

    private fun search(text: String) {
        // Any edit drops the chosen address, so the typed text and the sent address cannot differ.
        selectedAddress = null
        searchJob?.cancel()
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            // The next keystroke cancels this delay, so typing "Lenina" quickly sends one request
            // for the whole word after 300 ms of quiet rather than six.
            delay(SEARCH_DELAY_MS)
            // A failed load counts as no results, so the old suggestions are cleared as well.
            val found = repository.loadAddresses(token, text).getOrDefault(emptyList())
            suggestions.removeAllViews()
            found.forEach { address ->
                suggestions.addView(TextView(requireContext()).apply {
                    this.text = address.displayValue
                    setOnClickListener { selectAddress(address) }
                })
            }
        }
    }

    private fun selectAddress(address: AddressResponseDto) {
        searchJob?.cancel()
        suggestions.removeAllViews()
        // setText fires the text listener, which runs search: that clears selectedAddress and
        // starts a new search job.
        query.setText(address.displayValue)
        // This second cancel stops the search that setText just started, and the address is stored
        // only after it, since search would have reset it.
        searchJob?.cancel()
        selectedAddress = address
    }

    private fun sendApplication() {
        // With no chosen suggestion a toast is shown and nothing is sent; the flat goes as typed,
        // possibly empty.
        val address = selectedAddress ?: return UtilsUI.coolToast(getString(R.string.select_address))
        val body = JsonObject().apply {
            addProperty("address", address.displayValue)
            addProperty("street", address.addressDetails.street)
            addProperty("house", address.addressDetails.house)
            addProperty("flat", flat.text.toString())
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val answer = withContext(Dispatchers.IO) {
                // Any exception, a null body or a body that is not a JSON object ends as null and
                // shows the connection error.
                runCatching { Network.getDataAPI().createApplicationByAddress(token, body).execute().body()?.asJsonObject }
                    .getOrNull()
            }
            if (answer == null) {
                UtilsUI.coolToast(getString(R.string.connection_error))
                return@launch
            }
            // A missing or JSON null phone becomes null here and an empty string in the navigation
            // argument.
            val phone = answer.get("phone")?.takeIf { !it.isJsonNull }?.asString
            // The access page (on the main screen) reloads when it sees the created request.
            runCatching { findNavController().getBackStackEntry(R.id.mainFragment) }.getOrNull()
                ?.savedStateHandle?.set(RESULT_KEY, APPLICATION_CREATED)
            // hasSybetraOrProvider is true only when the field is present and true; a missing
            // field gives false.
            findNavController().navigate(
                ApplyByAddressFragmentDirections.actionApplyByAddressFragmentToSybetraContactsFragment(phone.orEmpty())
                    .setHasSybetraOrProvider(answer.get("has_sybetra_or_provider")?.asBoolean == true)
            )
        }
    }

    private companion object {
        /**
         * RESULT_KEY and APPLICATION_CREATED hold the same strings that AccessStatusFragment
         * writes after a QR access.
         */
        const val SEARCH_DELAY_MS = 300L
        const val RESULT_KEY = "RESULT"
        const val APPLICATION_CREATED = "APPLICATION_CREATED_SUCCESSFULLY"
    }
}
