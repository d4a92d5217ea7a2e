/*
 * Shows a full-width dialog that lists the given contracts in a RecyclerView and hands the id of
 * the tapped one to onSelect. The binding is created in onCreateView, the list is attached in
 * onViewCreated, and the binding is cleared in onDestroyView, so it is usable only between those
 * calls. The inner adapter builds each row in code and reads the dialog's contracts list directly.
 * The dialog does not close itself on a tap, so closing is left to onSelect.
 */
package ru.sybetra.smarthome.views

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.auth.AuthContract
import ru.sybetra.smarthome.databinding.DialogSelectContractBinding
import ru.sybetra.smarthome.helpers.UtilsUI

/**
 * The choice of the contract to sign in to, after a confirmed phone number: one row per contract
 * (title and address); a tap hands the contract's id to [onSelect].
 */
class SelectContractDialog(
    private val onSelect: (Int?) -> Unit,
    private val contracts: List<AuthContract>
) : DialogFragment() {

    /**
     * Non-null only while the view exists. It is cleared in onDestroyView so the fragment holds no
     * destroyed views; the non-null asserts elsewhere depend on being called inside that window.
     */
    private var _binding: DialogSelectContractBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogSelectContractBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding!!.contractsRv.apply {
            // A vertical linear layout manager shows the contracts one under another in list
            // order.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ContractsAdapter()
        }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog's window exists by then; without it the window keeps
        // its default size instead of spanning the screen width.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private inner class ContractsAdapter : RecyclerView.Adapter<ContractsAdapter.ContractViewHolder>() {

        /**
         * The holder keeps direct references to both text views, so binding does no view lookups.
         */
        inner class ContractViewHolder(val row: LinearLayout, val title: TextView, val address: TextView) :
            RecyclerView.ViewHolder(row)

        /**
         * Each row is a padded vertical column with a bold title above a plain address line, sized
         * to full width and its content's height.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractViewHolder {
            val context = parent.context
            val padding = UtilsUI.dpToPx(ROW_PADDING_DP)
            val title = TextView(context).apply {
                setTypeface(typeface, Typeface.BOLD)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SP)
            }
            val address = TextView(context)
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setPadding(padding, padding, padding, padding)
                val outValue = TypedValue()
                // Resolves the theme's selectable background, so a tapped row shows the standard
                // touch feedback.
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                setBackgroundResource(outValue.resourceId)
                addView(title)
                addView(address)
            }
            return ContractViewHolder(row, title, address)
        }

        override fun onBindViewHolder(holder: ContractViewHolder, position: Int) {
            val contract = contracts[position]
            holder.title.text = contract.title
            holder.address.text = contract.address
            // The listener is replaced on every bind, so a recycled row reports its current
            // contract rather than the one it showed before. The id may be null and is passed on
            // unchanged.
            holder.row.setOnClickListener { onSelect(contract.id) }
        }

        /**
         * An empty list shows no rows and gives no way to call onSelect.
         */
        override fun getItemCount(): Int = contracts.size
    }

    companion object {
        private const val ROW_PADDING_DP = 16
        private const val TITLE_TEXT_SP = 16f
    }
}
