/*
 * The fragment's list is a RecyclerView whose KeysAdapter is fed by the view model's keys flow,
 * while the errors flow becomes toasts. The barrier from the navigation arguments is used three
 * ways: as the view model's input, as the header title and as the create dialog's description. The
 * key rows and the create tile open bottom sheets that call deleteKey or createKey. After either
 * succeeds, the view model reloads, and the new list reaches the adapter through the same keys
 * collection.
 */
package ru.sybetra.smarthome.access.barriers.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.barriers.viewModels.BarrierTemporaryKeysViewModel
import ru.sybetra.smarthome.databinding.DialogCreateBarrierTempKeyBinding
import ru.sybetra.smarthome.databinding.ItemAccessBarrierCreateNewKeyBinding
import ru.sybetra.smarthome.databinding.ItemAccessBarrierTempKeyBinding
import ru.sybetra.smarthome.databinding.ItemAccessBarrierTempKeyHeaderBinding
import ru.sybetra.smarthome.databinding.ItemHourBarrierBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.ucamsmodule.Models.Barrier.BarrierTemporaryKey

/**
 * Временные ключи-ссылки шлагбаума: заголовок с названием, ключи со сроком действия, плитка
 * создания ключа на выбранное число часов. Нажатие на ключ предлагает отправить ссылку или удалить
 * ключ.
 */
class AccessBarrierFragment : Fragment() {

    private val args: AccessBarrierFragmentArgs by navArgs()
    /**
     * viewModels builds the model through this factory once per fragment store and hands it the
     * barrier from the arguments; later accesses and configuration changes reuse that instance.
     */
    private val viewModel: BarrierTemporaryKeysViewModel by viewModels {
        BarrierTemporaryKeysViewModel.Factory(args.barrier)
    }
    /**
     * Created with the fragment rather than the view, so a rebuilt RecyclerView gets the same
     * adapter and its current list.
     */
    private val adapter = KeysAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@AccessBarrierFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each return.
            // keys is a StateFlow, so the restart redelivers the latest list, and errors sent
            // while stopped wait in the view model's buffered channel.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.keys.collect { adapter.setKeys(it) } }
                launch { viewModel.errors.collect { UtilsUI.coolToast(it ?: getString(R.string.error)) } }
            }
        }
    }

    private fun showKeyMenu(key: BarrierTemporaryKey) {
        // The dialog reports a position, so this order decides the actions below: 0 shares the
        // link, 1 deletes the key, and 2 (cancel) only dismisses.
        val items = listOf(getString(R.string.send_link_again), getString(R.string.remove_link), getString(R.string.cancel_button))
        // associateWith keeps the list order, but the labels become map keys, so they must stay
        // distinct strings for the positions to line up.
        BottomSheetLayout.createListDialog(requireContext(), items.associateWith { true }) { dialog, position ->
            when (position) {
                0 -> startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtras(bundleOf(Intent.EXTRA_TEXT to key.link))
                }, getString(R.string.temporary_access)))
                // The row is not removed here; it disappears when the view model's reload after a
                // successful delete emits a new list.
                1 -> viewModel.deleteKey(key.id)
            }
            dialog.dismiss()
        }.show(childFragmentManager, null)
    }

    private fun showCreateKeyDialog() {
        val dialog = BottomSheetDialog(requireContext())
        val binding = DialogCreateBarrierTempKeyBinding.inflate(layoutInflater)
        // Shared by the hour adapter and the create button; starts at the first choice, 1 hour.
        var selectedHours = HOURS.first()
        binding.tvTitle.text = getString(R.string.temporary_access)
        binding.tvDescription.text = args.barrier.title
        binding.rvHours.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rvHours.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ItemHourBarrierBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            @SuppressLint("NotifyDataSetChanged")
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val hourBinding = ItemHourBarrierBinding.bind(holder.itemView)
                val hours = HOURS[position]
                hourBinding.mbHour.text = hours.toString()
                hourBinding.mbHour.isCheckable = true
                // Checked state is set from selectedHours on every bind, so after a rebind exactly
                // one chip is checked, even after a tap on the chip already chosen.
                hourBinding.mbHour.isChecked = hours == selectedHours
                hourBinding.mbHour.setOnClickListener {
                    selectedHours = hours
                    notifyDataSetChanged()
                }
            }

            override fun getItemCount() = HOURS.size
        }
        binding.mbCreate.setOnClickListener {
            // For example, tapping 6 and then create asks for a key valid from now until six hours
            // later.
            viewModel.createKey(selectedHours)
            dialog.dismiss()
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    /**
     * Position 0 is the header, the last position is the create tile, and those between map to
     * keys[position - 1]. With three keys itemCount is 5: positions 1 to 3 show keys[0] to keys[2]
     * and 4 is the tile. With no keys only the header and the tile remain.
     */
    private inner class KeysAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var keys: List<BarrierTemporaryKey> = emptyList()

        @SuppressLint("NotifyDataSetChanged")
        fun setKeys(newKeys: List<BarrierTemporaryKey>) {
            keys = newKeys
            notifyDataSetChanged()
        }

        /**
         * Position 0 is tested first, and itemCount is never below 2, so the header and the tile
         * never fall on the same position.
         */
        override fun getItemViewType(position: Int) = when (position) {
            0 -> TYPE_HEADER
            itemCount - 1 -> TYPE_CREATE
            else -> TYPE_KEY
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = when (viewType) {
                TYPE_HEADER -> ItemAccessBarrierTempKeyHeaderBinding.inflate(inflater, parent, false).root
                TYPE_CREATE -> ItemAccessBarrierCreateNewKeyBinding.inflate(inflater, parent, false).root
                else -> ItemAccessBarrierTempKeyBinding.inflate(inflater, parent, false).root
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                TYPE_HEADER -> ItemAccessBarrierTempKeyHeaderBinding.bind(holder.itemView).tvBarrierKeysTitle.text = args.barrier.title
                TYPE_CREATE -> ItemAccessBarrierCreateNewKeyBinding.bind(holder.itemView).apply {
                    tvTitle.text = getString(R.string.temporary_key)
                    clContainer.setOnClickListener { showCreateKeyDialog() }
                }
                else -> ItemAccessBarrierTempKeyBinding.bind(holder.itemView).apply {
                    val key = keys[position - 1]
                    // A key without its own title shows the device title instead.
                    tvTitle.text = key.title ?: key.deviceTitle
                    tvTimeLeft.text = Utils.ISOtoDateTimeShort(key.endDate, true)
                    clContainer.setOnClickListener { showKeyMenu(key) }
                }
            }
        }

        override fun getItemCount() = keys.size + 2
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_KEY = 1
        const val TYPE_CREATE = 2
        val HOURS = listOf(1, 3, 6, 12, 24)
    }
}
