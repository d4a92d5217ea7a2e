/*
 * Lets the user pick a key lifetime from HOURS and creates a temporary key for the first skud
 * whose isShared is false. loadOwnedSkud finds that skud and enables the create button. createKey
 * turns the chosen hours into a UTC end time and hands it to TemporaryKeyViewModel. The view
 * model's createTemporaryKeyResponse drives the button state and, on success, the fragment result
 * and dismissal. selectedHours is shared state between the fragment and the inner HoursAdapter.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.TemporaryKeyViewModel
import ru.sybetra.smarthome.databinding.DialogCreateBarrierTempKeyBinding
import ru.sybetra.smarthome.databinding.ItemHourBinding
import ru.sybetra.smarthome.helpers.Status
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Creates a temporary key (a link that opens the user's own intercom until the chosen hour runs
 * out) and posts the fragment result "result" to the manager it was shown in. The key is made for
 * the first intercom the user owns.
 */
class ShareTemporaryAccessFragment : BottomSheetDialogFragment() {

    /**
     * This is non-null only between onCreateView and onDestroyView. Reading binding outside that
     * window throws.
     */
    private var _binding: DialogCreateBarrierTempKeyBinding? = null
    private val binding get() = _binding!!
    private val viewModel by viewModels<TemporaryKeyViewModel>()

    /**
     * It is set on the UI thread by loadOwnedSkud. It stays null until the list arrives, or when
     * every loaded skud is shared, and then the button stays disabled.
     */
    private var ownedSkud: SkudModel? = null
    /**
     * The default lifetime is 1 hour, the first entry of HOURS.
     */
    private var selectedHours = HOURS.first()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogCreateBarrierTempKeyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = getString(R.string.temporary_access)
        binding.rvHours.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rvHours.adapter = HoursAdapter()
        // The button starts disabled, so no key can be requested before an owned skud is known.
        binding.mbCreate.isEnabled = false
        binding.mbCreate.setOnClickListener { createKey() }
        loadOwnedSkud()
        // ERROR re-enables the button so the user can try again. LOADING disables it, which blocks
        // a second request while one is running.
        viewModel.createTemporaryKeyResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // The bundle only says true under RESULT_KEY. The listener learns that a key
                    // was made, not which one.
                    parentFragmentManager.setFragmentResult(RESULT_KEY, bundleOf(RESULT_KEY to true))
                    dismiss()
                }
                Status.ERROR -> binding.mbCreate.isEnabled = true
                Status.LOADING -> binding.mbCreate.isEnabled = false
            }
        }
    }

    private fun loadOwnedSkud() {
        val token = UserManager.get()?.activeUser?.tokenAccess
        SkudManager.get().withSkud().loadSkudObjects(token, object : Callback.SkudListResult {
            override fun OnSuccess(skudList: List<SkudModel>) {
                // Posting runs the update on the view's UI thread. When the view is already gone,
                // view is null and the result is dropped.
                view?.post {
                    // An empty list, or one where every skud is shared, leaves ownedSkud null, an
                    // empty description and a disabled button.
                    ownedSkud = skudList.firstOrNull { !it.isShared }
                    binding.tvDescription.text = ownedSkud?.address.orEmpty()
                    binding.mbCreate.isEnabled = ownedSkud != null
                }
            }

            override fun OnFail(code: Int, cause: String?) {
                // The button keeps its disabled state, so after a failed load no key can be
                // created from this sheet.
                view?.post { binding.tvDescription.text = getString(R.string.connection_error) }
            }
        })
    }

    private fun createKey() {
        // Both guards return without a request and without feedback: there is no owned skud, or no
        // active user token.
        val skud = ownedSkud ?: return
        val token = UserManager.get()?.activeUser?.tokenAccess ?: return
        // The pattern writes a UTC time with a literal Z suffix, the form TemporaryKeyViewModel
        // sends as time_end.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // The product is computed in Long because HOUR_MILLIS is Long. For example, choosing 3
        // hours sets the end to now plus 3 × 3,600,000 = 10,800,000 ms.
        val timeEnd = format.format(Date(System.currentTimeMillis() + selectedHours * HOUR_MILLIS))
        viewModel.createTemporaryKey(skud.id, timeEnd, token)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // itself lives on.
        _binding = null
    }

    /**
     * Shows HOURS as checkable chips in a horizontal row. It reads and writes the fragment's
     * selectedHours directly.
     */
    private inner class HoursAdapter : RecyclerView.Adapter<HoursAdapter.HourViewHolder>() {
        inner class HourViewHolder(val binding: ItemHourBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            HourViewHolder(ItemHourBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: HourViewHolder, position: Int) {
            val hours = HOURS[position]
            holder.binding.mbHour.text = hours.toString()
            holder.binding.mbHour.isCheckable = true
            /**
             * Only the chip whose value equals selectedHours is checked.
             */
            holder.binding.mbHour.isChecked = hours == selectedHours
            holder.binding.mbHour.setOnClickListener {
                selectedHours = hours
                // Rebinding every item unchecks the previously chosen chip. With five items, a
                // full refresh costs little.
                notifyDataSetChanged()
            }
        }

        override fun getItemCount() = HOURS.size
    }

    companion object {
        private const val RESULT_KEY = "result"
        private const val HOUR_MILLIS = 60 * 60 * 1000L
        /**
         * These are the offered lifetimes in hours. The first one is the default.
         */
        private val HOURS = listOf(1, 3, 6, 12, 24)

        fun getInstance() = ShareTemporaryAccessFragment()
    }
}
