/*
 * Hosts the Compose payment screen of one invoice, feeding it the view model's state and the
 * invoiceName argument. When the screen reports the end of the payment, finishPayment posts a
 * fragment result to the parent fragment manager and pops back. The list screen listening under
 * RESULT_KEY then receives it. A refresh asks the view model to request the payment URL again.
 */
package ru.sybetra.smarthome.invoicesPayment.presentation.invoicePayment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ru.sybetra.smarthome.compose.SmarthomeTheme

/**
 * Payment page of one invoice (arguments invoiceId, invoiceName, email). The end of the payment
 * goes back to the list as a fragment result under [RESULT_KEY].
 */
class InvoicePaymentFragment : Fragment() {

    private val viewModel: InvoicePaymentViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so the composition
            // goes away with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.state.collectAsState()
                SmarthomeTheme {
                    InvoicePaymentScreen(
                        state = state,
                        invoiceName = requireArguments().getString(INVOICE_NAME).orEmpty(),
                        onPaymentSuccess = { finishPayment(true) },
                        onPaymentFailure = { finishPayment(false) },
                        onRefresh = viewModel::loadPaymentUrl,
                        onGoBack = { findNavController().popBackStack() }
                    )
                }
            }
        }

    private fun finishPayment(isSuccess: Boolean) {
        // The parent fragment manager keeps this result until a listener for RESULT_KEY is at
        // least STARTED, and then delivers it once. invoiceId is read with getInt, so a missing
        // argument gives 0.
        parentFragmentManager.setFragmentResult(
            RESULT_KEY,
            bundleOf(
                IS_SUCCESS to isSuccess,
                INVOICE_ID to requireArguments().getInt(INVOICE_ID),
                INVOICE_NAME to requireArguments().getString(INVOICE_NAME)
            )
        )
        findNavController().popBackStack()
    }

    /**
     * INVOICE_ID and INVOICE_NAME double as the argument names read through requireArguments, and
     * the view model's SavedStateHandle uses the same "invoiceId" string.
     */
    companion object {
        const val RESULT_KEY = "invoice_payment_result"
        const val IS_SUCCESS = "isSuccess"
        const val INVOICE_ID = "invoiceId"
        const val INVOICE_NAME = "invoiceName"
    }
}
