/*
 * Shows the Compose invoices list driven by InvoicesListViewModel and does the two things the view
 * model cannot. It navigates to the payment screen on ProceedToPayment events, and it turns the
 * payment screen's fragment result into a ShowPaymentResult intent. The result listener and the
 * event collection are both bound to the view lifecycle. They stop with the view and are
 * registered again when it is recreated.
 */
package ru.sybetra.smarthome.invoicesPayment.presentation.invoicesList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.compose.SmarthomeTheme
import ru.sybetra.smarthome.invoicesPayment.presentation.invoicePayment.InvoicePaymentFragment
import ru.sybetra.smarthome.invoicesPayment.presentation.invoicesList.mvi.InvoicesListEvent
import ru.sybetra.smarthome.invoicesPayment.presentation.invoicesList.mvi.InvoicesListIntent

/**
 * Screen of the user's invoices; paying one opens [InvoicePaymentFragment], whose result is shown
 * here.
 */
class InvoicesListFragment : Fragment() {

    private val viewModel: InvoicesListViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.state.collectAsState()
                SmarthomeTheme {
                    InvoicesListScreen(
                        state = state,
                        onIntent = viewModel::onIntent,
                        onGoBack = { findNavController().popBackStack() }
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result carries only the invoice id, so the amount is looked up among the pending
        // invoices currently in state. If no pending invoice has that id (for example, id 0 from a
        // missing argument), the amount is an empty string.
        parentFragmentManager.setFragmentResultListener(InvoicePaymentFragment.RESULT_KEY, viewLifecycleOwner) { _, bundle ->
            viewModel.onIntent(
                InvoicesListIntent.ShowPaymentResult(
                    isSuccess = bundle.getBoolean(InvoicePaymentFragment.IS_SUCCESS),
                    invoiceName = bundle.getString(InvoicePaymentFragment.INVOICE_NAME).orEmpty(),
                    invoiceAmount = viewModel.state.value.pendingInvoices
                        ?.firstOrNull { it.id == bundle.getInt(InvoicePaymentFragment.INVOICE_ID) }?.amount.orEmpty()
                )
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted above it. Events come from a
            // channel, so one sent while the fragment is stopped waits in the buffer. It does not
            // navigate from a stopped fragment.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is InvoicesListEvent.ProceedToPayment -> findNavController().navigate(
                            InvoicesListFragmentDirections.actionInvoicesListFragmentToInvoicePaymentFragment(
                                event.invoice.id, event.invoice.name, event.email
                            )
                        )
                    }
                }
            }
        }
    }
}
