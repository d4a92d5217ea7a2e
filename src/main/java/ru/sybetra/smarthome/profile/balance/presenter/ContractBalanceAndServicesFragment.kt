/*
 * Shares BalanceViewModel with the activity, so the contract picked on the contracts list is the
 * one loaded here. Three observers drive the view: the contracts list and the balance both refresh
 * the title, the balance fills the sum, the services and the amount and enables pay, and the
 * payment URL opens the payment page. pay only asks for a URL; navigation waits for its answer. A
 * result from PaymentFragment loads the billings again.
 */
package ru.sybetra.smarthome.profile.balance.presenter

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import ru.sybetra.authmodule.Models.balance.ServiceBilling
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.commonFragments.payment.PaymentFragment
import ru.sybetra.smarthome.databinding.ItemPayServiceBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.profile.balance.helpers.AmountInputFilter
import ru.sybetra.smarthome.profile.balance.presenter.viewHolder.ServiceViewHolder
import ru.sybetra.smarthome.profile.balance.presenter.viewModel.BalanceViewModel

/**
 * Balance of the chosen billing contract with its services, and its top-up: the amount (the
 * recommended one to start with) and the e-mail for the receipt open the payment page.
 */
class ContractBalanceAndServicesFragment : Fragment() {

    private val viewModel: BalanceViewModel by activityViewModels()

    private lateinit var tvContract: TextView
    private lateinit var tvBalance: TextView
    private lateinit var rvServices: RecyclerView
    private lateinit var etAmount: EditText
    private lateinit var etEmail: EditText
    private lateinit var mbPay: MaterialButton
    /** A tap on pay awaits its payment URL; the answer kept for a view that comes back is not awaited. */
    private var awaitingUrl = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            tvContract = TextView(context).apply {
                setOnClickListener {
                    // Picking a contract there sets the view model's current contract and reloads,
                    // so this screen shows it on return.
                    findNavController().navigate(ContractBalanceAndServicesFragmentDirections.actionContractBalanceFragmentToContractsListFragment())
                }
            }
            tvBalance = TextView(context)
            rvServices = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
            etAmount = EditText(context).apply {
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                filters = arrayOf(AmountInputFilter(LEFT_LENGTH, RIGHT_LENGTH))
            }
            etEmail = EditText(context).apply {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                hint = "E-mail"
            }
            mbPay = MaterialButton(context).apply {
                setText(R.string.pay_payment)
                setOnClickListener { pay() }
            }
            listOf(tvContract, tvBalance, rvServices, etAmount, etEmail, mbPay).forEach { addView(it) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The balance can come before the list that holds its title: the title follows either.
        viewModel.contractBillingsResponse.observe(viewLifecycleOwner) { showTitle() }
        viewModel.balanceResponse.observe(viewLifecycleOwner) { event ->
            mbPay.isEnabled = event.status == Status.SUCCESS
            when (event.status) {
                Status.SUCCESS -> event.data?.let { contract ->
                    showTitle()
                    // Falls back to the view model's initialBalance when the contract has no
                    // balance or no saldoOutput.
                    tvBalance.text = (contract.balance?.saldoOutput ?: viewModel.initialBalance).toString()
                    rvServices.adapter = ServicesAdapter(contract.services.orEmpty())
                    // Each successful balance overwrites whatever amount the user had typed.
                    etAmount.setText(viewModel.getAmount(contract))
                }
                Status.ERROR -> UtilsUI.coolToast(event.error ?: getString(R.string.error))
                else -> Unit
            }
        }
        viewModel.paymentUrlResponse.observe(viewLifecycleOwner) { event ->
            if (!awaitingUrl || event.status == Status.LOADING) return@observe
            // Cleared before acting, so a repeated or replayed answer opens the payment page at
            // most once per tap.
            awaitingUrl = false
            when (event.status) {
                Status.SUCCESS -> event.data?.let { url ->
                    findNavController().navigate(R.id.action_global_ucamsPaymentFragment, bundleOf("url" to url))
                }
                Status.ERROR -> UtilsUI.coolToast(event.error ?: getString(R.string.error_getting_url))
                else -> Unit
            }
        }
        // Tied to the view lifecycle; when the payment screen sets this result, the billings are
        // loaded again.
        parentFragmentManager.setFragmentResultListener(PaymentFragment.RESULT_KEY, viewLifecycleOwner) { _, _ ->
            viewModel.loadContractBillings()
        }
        // Runs on each view creation, so coming back from the contracts list or the payment page
        // also loads anew.
        viewModel.loadContractBillings()
    }

    /** The shown contract's title from the contracts list, or its id while the list has none. */
    private fun showTitle() {
        val contract = viewModel.balanceResponse.value?.data ?: return
        tvContract.text = viewModel.contractBillingsResponse.value
            ?.firstOrNull { it.id == contract.id }?.title ?: contract.id.toString()
    }

    private fun pay() {
        val contract = viewModel.balanceResponse.value?.data ?: return
        // toFloatOrNull takes a dot as decimal mark: "150.5" passes, while "", "150,5" or "0" end
        // here without a message.
        val amount = etAmount.text.toString().toFloatOrNull()
        if (amount == null || amount <= 0f) return
        awaitingUrl = true
        // The e-mail goes as typed; it is not checked here.
        viewModel.getPaymentUrl(contract.id, contract.billingId, amount, etEmail.text.toString())
    }

    /**
     * A new adapter is built for each successful balance, so the service rows are replaced whole.
     */
    private class ServicesAdapter(private val services: List<ServiceBilling>) : RecyclerView.Adapter<ServiceViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ServiceViewHolder(ItemPayServiceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) = holder.bind(services[position])

        override fun getItemCount() = services.size
    }

    companion object {
        private const val LEFT_LENGTH = 6
        private const val RIGHT_LENGTH = 2
    }
}
