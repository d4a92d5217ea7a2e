/*
 * Lists the contracts from the shared BalanceViewModel, flattened by getContractTypes into header
 * and contract rows, each row's view type being its ContractItemViewType ordinal. A new adapter is
 * set on every emission of contractBillingsResponse. Choosing a row stores its id as the current
 * contract, starts a reload and goes back, so the balance screen, sharing the activity's view
 * model, shows that contract.
 */
package ru.sybetra.smarthome.profile.balance.presenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.balance.ContractBilling
import ru.sybetra.smarthome.databinding.ItemPayContractBinding
import ru.sybetra.smarthome.profile.balance.model.ContractItemViewType
import ru.sybetra.smarthome.profile.balance.model.ContractType
import ru.sybetra.smarthome.profile.balance.presenter.viewModel.BalanceViewModel

/**
 * The user's billing contracts by section (own, added, guest); tapping one makes it the current
 * contract of the balance screen.
 */
class ContractListFragment : Fragment() {

    private val viewModel: BalanceViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.contractBillingsResponse.observe(viewLifecycleOwner) { contracts ->
            (view as RecyclerView).adapter = ContractsAdapter(viewModel.getContractTypes(contracts))
        }
    }

    private fun selectContract(contract: ContractBilling) {
        viewModel.currentContract = contract.id
        viewModel.loadContractBillings()
        findNavController().popBackStack()
    }

    private inner class ContractsAdapter(private val items: List<ContractType>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemViewType(position: Int) = items[position].type.ordinal

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == ContractItemViewType.TYPE_HEADER.ordinal) object : RecyclerView.ViewHolder(TextView(parent.context)) {}
            else object : RecyclerView.ViewHolder(
                ItemPayContractBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            if (item.type == ContractItemViewType.TYPE_HEADER) {
                (holder.itemView as TextView).setText(item.item as Int)
                return
            }
            val contract = item.item as ContractBilling
            with(ItemPayContractBinding.bind(holder.itemView)) {
                tvTitle.text = contract.title
                tvAddress.text = contract.addressString
                // The mark shows on the row whose id equals the view model's current contract.
                tvSelect.isVisible = contract.id == viewModel.currentContract
                // The services block of the shared row layout is not used on this list.
                llServices.isVisible = false
                root.setOnClickListener { selectContract(contract) }
            }
        }

        override fun getItemCount() = items.size
    }
}
