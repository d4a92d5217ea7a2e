/*
 * Draws the invoices screen from InvoicesListScreenState and passes every user action to onIntent
 * as an InvoicesListIntent. The screen keeps no state of its own. The body shows a spinner while
 * loading, an error page with retry on failure, or pending invoices (clickable) followed by paid
 * ones. Up to three dialogs are drawn over the scaffold from state: the e-mail dialog, the e-mail
 * warning and the payment result.
 */
package ru.sybetra.smarthome.invoicesPayment.presentation.invoicesList

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.sybetra.rainbowcompose.components.appBar.RainbowAppBar
import ru.sybetra.rainbowcompose.components.button.RainbowFilledButton
import ru.sybetra.rainbowcompose.components.header.RainbowHeader
import ru.sybetra.rainbowcompose.foundation.RainbowTheme
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.compose.components.ErrorPageContent
import ru.sybetra.smarthome.invoicesPayment.presentation.invoicesList.mvi.InvoicesListIntent
import ru.sybetra.smarthome.invoicesPayment.presentation.invoicesList.mvi.InvoicesListScreenState
import ru.sybetra.smarthome.invoicesPayment.presentation.model.PendingInvoice

/**
 * The invoices list: invoices to pay (tap one to pay it), paid invoices, the e-mail sheet for the
 * receipt, the e-mail warning and the payment result.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InvoicesListScreen(
    state: InvoicesListScreenState,
    onIntent: (InvoicesListIntent) -> Unit,
    onGoBack: () -> Unit
) {
    Scaffold(
        topBar = { RainbowAppBar(title = stringResource(R.string.pay_payment), backBtnClick = onGoBack) },
        containerColor = RainbowTheme.colors.bgSecondary,
    ) { innerPadding ->
        val modifier = Modifier.padding(innerPadding).fillMaxSize()
        // isLoading is checked first, so it takes precedence over isError.
        when {
            state.isLoading -> Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            state.isError -> ErrorPageContent(
                modifier = modifier,
                title = stringResource(R.string.error_could_not_load_page),
                onRetry = { onIntent(InvoicesListIntent.Refresh) }
            )
            else -> LazyColumn(modifier) {
                // A null pending list is treated as empty, so no header is drawn and only paid
                // invoices appear.
                val pending = state.pendingInvoices.orEmpty()
                if (pending.isNotEmpty()) item { RainbowHeader(text = stringResource(R.string.invoice_awaits_payment)) }
                // With a block date the subtitle is the description, then on a second line the
                // until string and the date: description X and date D give "X\n<until> D". Without
                // a date it is just the description.
                items(pending) { invoice ->
                    InvoiceRow(
                        title = invoice.name,
                        subtitle = invoice.blockDate?.let { "${invoice.description}\n${stringResource(R.string.until)} $it" }
                            ?: invoice.description,
                        amount = invoice.amount,
                        onClick = { onIntent(InvoicesListIntent.SelectInvoiceToPay(invoice)) }
                    )
                }
                // Paid rows get no onClick, so they are not clickable. A missing paid date gives
                // an empty subtitle, which InvoiceRow leaves out.
                items(state.paidInvoices) { invoice ->
                    InvoiceRow(title = invoice.name, subtitle = invoice.paidAt.orEmpty(), amount = invoice.amount)
                }
            }
        }
    }
    // The dialogs sit outside the Scaffold content, so they appear whatever the body shows. The
    // e-mail dialog stays up as long as invoiceChosenToPay is non-null.
    state.invoiceChosenToPay?.let { EmailDialog(it, state.email, onIntent) }
    // The warning can appear over the e-mail dialog, because an invalid address leaves
    // invoiceChosenToPay set.
    if (state.isEmailWarningShown) {
        MessageDialog(stringResource(R.string.error_not_correct_email)) { onIntent(InvoicesListIntent.CloseEmailWarning) }
    }
    // The text is the name and amount, then the ok or error string on a new line: "Water 1500.00
    // ₽" followed by "\n" and that string.
    state.paymentResult?.let { result ->
        MessageDialog(
            "${result.invoiceName} ${result.invoiceAmount}\n" +
                stringResource(if (result.isSuccess) R.string.ok else R.string.error)
        ) { onIntent(InvoicesListIntent.ClosePaymentResult) }
    }
}

@Composable
private fun InvoiceRow(title: String, subtitle: String, amount: String, onClick: (() -> Unit)? = null) {
    // clickable comes before padding, so the padded area also takes taps. Rows without onClick get
    // no click handling.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(text = title, style = RainbowTheme.typography.titleMedium, color = RainbowTheme.colors.textPrimary)
        if (subtitle.isNotEmpty())
            Text(text = subtitle, style = RainbowTheme.typography.bodyLarge, color = RainbowTheme.colors.textSecondary)
        Text(text = amount, style = RainbowTheme.typography.labelLarge, color = RainbowTheme.colors.textPrimary)
    }
}

@Composable
private fun EmailDialog(invoice: PendingInvoice, email: String, onIntent: (InvoicesListIntent) -> Unit) {
    // Dismissing and Cancel both send SelectInvoiceToPay(null), which closes the dialog. Each
    // keystroke goes through EnterEmail, so the field always shows the value held in state.
    AlertDialog(
        onDismissRequest = { onIntent(InvoicesListIntent.SelectInvoiceToPay(null)) },
        title = { Text(invoice.name) },
        text = {
            OutlinedTextField(
                value = email,
                onValueChange = { onIntent(InvoicesListIntent.EnterEmail(it)) },
                label = { Text("E-mail") },
                singleLine = true
            )
        },
        confirmButton = {
            RainbowFilledButton(
                text = stringResource(R.string.pay_payment),
                onClick = { onIntent(InvoicesListIntent.ConfirmInvoicePayment(invoice)) }
            )
        },
        dismissButton = {
            TextButton(onClick = { onIntent(InvoicesListIntent.SelectInvoiceToPay(null)) }) {
                Text(stringResource(R.string.cancel))
            }
        }
    )
}

@Composable
private fun MessageDialog(text: String, onClose: () -> Unit) {
    // Both the button and an outside dismiss call onClose.
    AlertDialog(
        onDismissRequest = onClose,
        text = { Text(text) },
        confirmButton = { TextButton(onClick = onClose) { Text(stringResource(R.string.ok)) } }
    )
}
