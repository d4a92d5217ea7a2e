/*
 * Shows the temperature notifications for one hub's thermo devices in a list and lets the user
 * add, edit or delete them. The hub id arrives as an intent extra and is handed to
 * ThermoNotifViewModel before the views and observers are set up. Every later load, device lookup
 * and save goes through that view model. The list reloads when the view model's user changes, when
 * HomeManager's device LiveData for the hub emits, and after a delete succeeds. Tapping an item
 * opens an edit/delete/cancel sheet, and the add button and the edit action share one bottom-sheet
 * form that validates thresholds and saves them through the view model.
 */
package ru.sybetra.smarthome.services.smartHome.Thermo

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ActivityTermoNotificationsBinding
import ru.sybetra.smarthome.databinding.DialogThermoNotifAddBinding
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarMargins
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.services.smartHome.Thermo.adapters.ThermoNotifRVAdapter
import ru.sybetra.smarthome.services.smartHome.Thermo.mvvm.ThermoNotifViewModel
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Device

/**
 * Acts as its own item-click listener for the adapter, so the adapter field can be built with this
 * activity at construction time, before onCreate runs.
 */
class TermoNotificationsActivity : BaseActivity(), ThermoNotifRVAdapter.onClickItem {
    /**
     * Receives this activity as its click callback; loadData replaces its data as a whole.
     */
    private val adapter = ThermoNotifRVAdapter(this)
    private lateinit var binding: ActivityTermoNotificationsBinding
    private lateinit var viewModel: ThermoNotifViewModel

    companion object {
        /**
         * A null context makes this a no-op. The hub id is stored under the "hubId" key that
         * onCreate reads back.
         */
        @JvmStatic
        fun start(context: Context?, hubId: Int) {
            context?.startActivity(
                Intent(
                    context,
                    TermoNotificationsActivity::class.java
                ).putExtra("hubId", hubId)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermoNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding) {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener { onBackPressed() }
            toolbar.navigationIcon?.setTint(UtilsUI.getPrimaryColor(this@TermoNotificationsActivity))
            this@TermoNotificationsActivity.setSystemBarPaddings(toolbar)
        }

        // Turning clipToPadding off lets rows scroll under the bottom system-bar padding added
        // next instead of being cut off at it.
        binding.notifRV.clipToPadding = false
        setSystemBarPaddings(binding.notifRV, Inset.Bottom(6))
        setSystemBarMargins(binding.addBtn)

        // The hub must be set before runObservers, because that method reads viewModel.hubId to
        // choose which hub's devices to watch. With no extras, setHub is skipped; with extras but
        // no key, -1 is passed.
        viewModel = ViewModelProvider(this).get(ThermoNotifViewModel::class.java)
        intent.extras?.let {
            viewModel.setHub(it.getInt("hubId", -1))
        }

        initViews()
        runObservers()
    }

    fun initViews() {
        binding.notifRV.layoutManager = LinearLayoutManager(this)
        binding.notifRV.adapter = adapter

        binding.addBtn.setOnClickListener {
            showAddDialog(null)
        }
        binding.swiper.setOnRefreshListener {
            loadData()
            binding.swiper.isRefreshing = false
        }
    }

    fun runObservers() {
        // Only a non-null user that differs from the one already stored triggers setUser and a
        // reload, so repeated emissions of the same user do not reload.
        viewModel.user.observe(this) {
            if (viewModel.currentUser != it && it != null) {
                viewModel.setUser(it)
                loadData()
            }
        }
        // Any emission of this hub's device list re-reads the notifications, whatever changed.
        HomeManager.get().withDevices().getDevicesByHubLD(viewModel.hubId)
            .observe(this) { loadData() }
    }

    /**
     * Fetches the current list synchronously from the view model, shows or hides the empty-state
     * text, then hands the list to the adapter. With entries, the swipe-refresh gesture is turned
     * off and the placeholder hidden; with an empty list, the placeholder shows the no_data
     * string.
     */
    fun loadData() {
        val data = viewModel.loadNotifications()
        if (data.isNotEmpty()) {
            binding.swiper.isEnabled = false
            binding.textHolder.visibility = View.GONE
        } else {
            binding.swiper.isEnabled = true
            binding.textHolder.text = getString(R.string.no_data)
            binding.textHolder.visibility = View.VISIBLE
        }

        adapter.data = data
    }

    private fun showDialog(model: Device) {
        // The callback index follows the insertion order of mapOf: 0 is edit, 1 is delete, 2 is
        // cancel.
        BottomSheetLayout.createListDialog(
            this,
            mapOf(
                Pair(getString(R.string.edit), true),
                Pair(getString(R.string.delete), true),
                Pair(getString(R.string.cancel), true)
            )
        ) { layout, i ->
            when (i) {
                0 -> {
                    layout?.dismiss()
                    showAddDialog(model)
                }
                1 -> {
                    layout?.dismiss()
                    // Deletion runs only after the user confirms. Its LiveData is observed with
                    // this activity as owner, and on SUCCESS the list reloads before the confirm
                    // dialog closes; LOADING does nothing.
                    AlertDialog.Builder(this)
                        .setTitle(R.string.delete)
                        .setMessage(R.string.confirm_remove)
                        .setPositiveButton(R.string.ok) { di, i ->
                            viewModel.deleteNotifications(model.id).observe(this) {
                                when (it.status) {
                                    Status.LOADING -> {
                                    }
                                    Status.SUCCESS -> {
                                        loadData()
                                        di?.dismiss()
                                    }
                                    Status.ERROR -> {
                                        // On error the user gets a toast and the confirm dialog
                                        // still closes.
                                        UtilsUI.CoolToast(getString(R.string.error), 2)
                                        di?.dismiss()
                                    }
                                }
                            }
                        }
                        .setNegativeButton(R.string.cancel) { di, i ->
                            di?.dismiss()
                        }
                        .show()
                }
                2 -> {
                    layout?.dismiss()
                }
            }
        }.show(supportFragmentManager, null)
    }

    /**
     * Builds one form for both adding (model null) and editing (model given). The candidates are
     * the hub's thermo devices whose tempMax and tempMin both equal -999f, plus the edited device
     * in edit mode. If there are none, a toast shows and no sheet opens.
     */
    fun showAddDialog(model: Device?) {
        val devices = HomeManager.get().withDevices().getThermoDevicesByHub(viewModel.hubId)
            .filter { (it.tempMax == -999f && it.tempMin == -999f) || it.id == model?.id }

        if (devices.isEmpty()) {
            UtilsUI.CoolToast("У вас нет свободных датчиков для добавления", 1)
            return
        }
        // Holds the device picked from the dropdown; only the add-mode item listener assigns it.
        var selected: Device? = null
        val binding = DialogThermoNotifAddBinding.inflate(layoutInflater)
        val layout = BottomSheetLayout(binding.root)

        if (model == null) {
            binding.devTE.setAdapter(
                ArrayAdapter(
                    this,
                    android.R.layout.simple_list_item_1,
                    devices.map { it.name ?: it.getDeviceReadableName() })
            )
            // Position i can index devices directly because the adapter's strings were mapped from
            // devices in the same order.
            binding.devTE.setOnItemClickListener { adapterView, view, i, l ->
                selected = devices[i]
            }
        } else {
            binding.devTE.setAdapter(
                ArrayAdapter(
                    this,
                    android.R.layout.simple_list_item_1,
                    listOf(model.name ?: model.getDeviceReadableName())
                )
            )
            binding.devTE.postDelayed({
                binding.devTE.setText(model.name ?: model.getDeviceReadableName())
            }, 50)
        }

        // Each switch expands or collapses only its own input layout. The checked state, not the
        // layout's visibility, later decides which thresholds are validated and saved.
        binding.topTempSw.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                UtilsUI.expandView(binding.topTempTIL)
            } else {
                UtilsUI.collapse(binding.topTempTIL)
            }
        }
        binding.lowTempSw.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                UtilsUI.expandView(binding.lowTempTIL)
            } else {
                UtilsUI.collapse(binding.lowTempTIL)
            }
        }

        binding.saveBtn.setOnClickListener {
            // Each enabled threshold's text field must hold a valid number.
            if ((binding.topTempSw.isChecked && binding.topTempEd.text?.toString()?.toFloatOrNull() == null) || (binding.lowTempSw.isChecked && binding.lowTempEd.text?.toString()?.toFloatOrNull() == null)) {
                return@setOnClickListener UtilsUI.CoolToast(
                    getString(R.string.chech_input),
                    1
                )
            }

            // When both are on, the upper value must be strictly above the lower: 30 over 30 is
            // rejected, while 30 over 10 passes.
            if (binding.topTempSw.isChecked && binding.lowTempSw.isChecked) {
                val up = binding.topTempEd.text?.toString()?.toFloat() ?: 0f
                val down = binding.lowTempEd.text?.toString()?.toFloat() ?: 0f

                if (up <= down) {
                    return@setOnClickListener UtilsUI.CoolToast(
                        getString(R.string.chech_input),
                        1
                    )
                }
            }

            // Each enabled threshold must lie in the inclusive range -100 to 200, so 200 passes
            // and 200.5 fails.
            if (binding.topTempSw.isChecked) {
                val up = binding.topTempEd.text?.toString()?.toFloat() ?: 0f
                if (up !in -100.0f..200.0f) {
                    return@setOnClickListener UtilsUI.CoolToast(
                        getString(R.string.chech_input),
                        1
                    )
                }
            }

            if (binding.lowTempSw.isChecked) {
                val low = binding.lowTempEd.text?.toString()?.toFloat() ?: 0f
                if (low !in -100.0f..200.0f) {
                    return@setOnClickListener UtilsUI.CoolToast(
                        getString(R.string.chech_input),
                        1
                    )
                }
            }

            val device = selected ?: model

            // At least one switch must be on and a device must have been selected.
            if ((!binding.topTempSw.isChecked && !binding.lowTempSw.isChecked) || device == null) {
                return@setOnClickListener UtilsUI.CoolToast(
                    getString(R.string.chech_input),
                    1
                )
            }

            // Shared by both save branches. Success shows a toast and closes the sheet with
            // dismissAllowingStateLoss; an error only shows a toast, leaving the form open for
            // another try.
            val observer = Observer<Event<*>> {
                when (it.status) {
                    Status.LOADING -> {
                    }
                    Status.SUCCESS -> {
                        UtilsUI.CoolToast(
                            getString(R.string.notification_created),
                            1
                        )
                        layout.dismissAllowingStateLoss()
                    }
                    Status.ERROR -> {
                        UtilsUI.CoolToast(getString(R.string.notification_not_created), 2)
                    }
                }
            }
            // Only thresholds whose switch is on are written onto the Device, which is changed in
            // place before saving; the other threshold keeps its existing value.
            if (model == null) {
                if (binding.topTempSw.isChecked) {
                    device.tempMax = binding.topTempEd.text.toString().toFloat()
                }
                if (binding.lowTempSw.isChecked) {
                    device.tempMin = binding.lowTempEd.text.toString().toFloat()
                }
                viewModel.saveNotifications(device).observe(
                    this,
                    observer
                )
            } else {
                if (binding.topTempSw.isChecked) {
                    model.tempMax = binding.topTempEd.text.toString().toFloat()
                }
                if (binding.lowTempSw.isChecked) {
                    model.tempMin = binding.lowTempEd.text.toString().toFloat()
                }
                viewModel.saveNotifications(model).observe(
                    this,
                    observer
                )
            }
        }

        // In add mode both input layouts start collapsed.
        if (model == null) {
            UtilsUI.collapse(binding.topTempTIL)
            UtilsUI.collapse(binding.lowTempTIL)
        }

        model?.let {
            // For a positive id, the dropdown text becomes the matching candidate's
            // deviceReadableName; when no candidate matches, the right-hand side is null.
            if (it.id > 0) {
                binding.devTE.text = devices.firstOrNull { i -> i.id == it.id }?.deviceReadableName?.toEditable()
            }
            // A threshold above -999f turns its switch on, which fires the listener above to
            // expand the layout if the switch was off, and fills the field. Otherwise the layout
            // is collapsed.
            if (it.tempMin > -999f) {
                binding.lowTempSw.isChecked = true
                binding.lowTempEd.text = it.tempMin.toString().toEditable()
            } else {
                UtilsUI.collapse(binding.lowTempTIL)
            }
            if (it.tempMax > -999f) {
                binding.topTempSw.isChecked = true
                binding.topTempEd.text = it.tempMax.toString().toEditable()
            } else {
                UtilsUI.collapse(binding.topTempTIL)
            }
        }

        layout.show(supportFragmentManager, null)
    }

    /**
     * Wraps a string so it can be assigned to an EditText's text property.
     */
    fun String.toEditable(): Editable =  Editable.Factory.getInstance().newEditable(this)

    /**
     * Adapter callback for an item tap; it opens the edit/delete/cancel sheet for that device.
     */
    override fun OnClick(model: Device) {
        showDialog(model)
    }
}
