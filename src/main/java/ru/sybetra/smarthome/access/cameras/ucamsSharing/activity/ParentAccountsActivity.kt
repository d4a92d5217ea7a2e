/*
 * The activity observes parentAccountsResponse and feeds successful lists into the adapter, then
 * asks for a load at the end of onCreate, so the list is requested again on every creation. The
 * adapter calls showDeleteDialog with the tapped account. A confirmed removal observes the delete
 * result and, on success, starts a new load that refreshes the list through the same observer.
 */
package ru.sybetra.smarthome.access.cameras.ucamsSharing.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.cameras.ucamsSharing.adapters.ParentAccountsAdapter
import ru.sybetra.smarthome.access.cameras.ucamsSharing.viewModels.ParentAccountsViewModel
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.ucamsmodule.Models.ShareModel

/**
 * Accounts that shared their cameras with the user; a tap offers to give such access up.
 */
class ParentAccountsActivity : BaseActivity() {

    private lateinit var viewModel: ParentAccountsViewModel
    private val adapter = ParentAccountsAdapter(::showDeleteDialog)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[ParentAccountsViewModel::class.java]
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@ParentAccountsActivity)
            adapter = this@ParentAccountsActivity.adapter
        })
        viewModel.parentAccountsResponse.observe(this) { event ->
            when (event.status) {
                // Null data shows an empty list.
                Status.SUCCESS -> adapter.setData(event.data.orEmpty())
                Status.ERROR -> UtilsUI.coolToast(event.error ?: getString(R.string.connection_error))
                Status.LOADING -> Unit
            }
        }
        viewModel.loadParentAccounts()
    }

    private fun showDeleteDialog(account: ShareModel) {
        val items = listOf(getString(R.string.remove_access), getString(R.string.cancel))
        // Position 0 removes access; position 1, cancel, only dismisses.
        BottomSheetLayout.createListDialog(this, items.associateWith { true }) { dialog, position ->
            if (position == 0) {
                // Each removal returns its own LiveData, observed with this activity as owner.
                viewModel.deleteParent(account.userId).observe(this) { event ->
                    if (event.status == Status.SUCCESS) viewModel.loadParentAccounts()
                    if (event.status == Status.ERROR) UtilsUI.coolToast(getString(R.string.removed_fail))
                }
            }
            dialog.dismiss()
        }.show(supportFragmentManager, null)
    }

    companion object {
        fun startForMyAccount() {
            // The start goes through the application context, which has no task of its own, hence
            // FLAG_ACTIVITY_NEW_TASK.
            BaseApp.instance.startActivity(
                Intent(BaseApp.instance, ParentAccountsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
