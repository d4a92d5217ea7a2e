/*
 * Shows the guests who share an intercom contract and lets the owner invite new guests or remove
 * existing ones. startWithContract packs the contract's id, address, house id, flat and owner flag
 * into intent extras, and onCreate reads them back, wires the views, registers the observers and
 * only then asks the view model for the guest list. Each view model response drives the same
 * swipe-refresh spinner: LOADING turns it on, SUCCESS and ERROR turn it off, and ERROR also shows
 * a toast.
 */
package ru.sybetra.smarthome.access.intercom.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.adapters.SharedGuestsAdapter
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.dialog.ShareTemporaryAccessFragment
import ru.sybetra.smarthome.access.intercom.viewModel.IntercomDetailViewModel
import ru.sybetra.smarthome.databinding.ActivitySharedGuestsBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.views.BottomSheetLayout

class IntercomDetailActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

	private lateinit var binding: ActivitySharedGuestsBinding
	private lateinit var viewModel: IntercomDetailViewModel
	private lateinit var adapter: SharedGuestsAdapter

	/**
	 * Read lazily from the intent on first use, with 0 if the extra is absent; it is passed to
	 * generateInvite as the contract id.
	 */
	private val id by lazy { intent.getIntExtra(PARAM_ID, 0) }
	private lateinit var intercomAddress: String
	private lateinit var intercomFlat: String
	/**
	 * Keeps -1 until onCreate reads the extra, and -1 is also the fallback when the extra is
	 * missing.
	 */
	private var intercomHouseId = -1

	override fun onCreate(savedInstanceState: Bundle?) {
		// The theme has to be set before super.onCreate and inflation so that the views pick it
		// up.
		this.setTheme(BaseApp.instance.currentTheme)
		super.onCreate(savedInstanceState)
		binding = ActivitySharedGuestsBinding.inflate(layoutInflater)
		viewModel = ViewModelProvider(this).get(IntercomDetailViewModel::class.java)
		setContentView(binding.root)
		// A missing extra is not an error here: toString on a null String? yields the text "null".
		intercomAddress = intent.getStringExtra(PARAM_ADDRESS).toString()
		intercomFlat = intent.getStringExtra(PARAM_FLAT).toString()
		intercomHouseId = intent.getIntExtra(PARAM_HOUSE_ID, -1)
		binding.tvAddressShared.text = intercomAddress
		// The share button is shown only when the owner flag is true; a missing flag hides it.
		binding.btnShare.visibility = if (!intent.getBooleanExtra(PARAM_IS_OWNER, false)) View.GONE else View.VISIBLE
		initListeners()
		configureToolbar()
		setGuestsAdapter()
		runObservers()
		loadGuests()
	}

	private fun setGuestsAdapter() {
		// The adapter calls onGuestClick with the guest id and that row's list position.
		adapter = SharedGuestsAdapter(::onGuestClick)
		binding.rvSharedGuests.adapter = adapter
		binding.rvSharedGuests.layoutAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down)
	}

	private fun initListeners() {
		binding.srlSharedRoot.setOnRefreshListener(this)
		binding.btnShare.setOnClickListener { showShareDialog() }
	}

	private fun configureToolbar() {
		setSupportActionBar(binding.toolbarShared)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.title = getString(R.string.intercom)
		setSystemBarPaddings(binding.appBarLayout)
		addBackButton()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) onBackPressed()
		return super.onOptionsItemSelected(item)
	}

	private fun addBackButton() {
		val backIcon = ContextCompat.getDrawable(this, R.drawable.ic_back_button)
		backIcon?.setTint(UtilsUI.getPrimaryColor(this))
		binding.toolbarShared.navigationIcon = backIcon
	}

	private fun runObservers() {
		viewModel.guestsResponse.observe(this) { event ->
			when (event.status) {
				Status.SUCCESS -> {
					binding.srlSharedRoot.isRefreshing = false
					// Guests of this house whose flat matches the intercom's flat or is not set
					val filtered = event.data?.filterTo(ArrayList()) {
						// Example: with house id 5 and flat "12", the guests (5,"12") and (5,null)
						// are kept, while (5,"7") and (6,"12") are dropped.
						it.houseId == intercomHouseId && (it.flat == intercomFlat || it.flat.isNullOrEmpty())
					}
					// A null response and a list where every guest was filtered out take the same
					// path: the list is hidden and the adapter keeps its previous rows.
					if (filtered.isNullOrEmpty()) showNoGuestsHint()
					else {
						adapter.setData(filtered)
						showGuestsHint()
					}
				}
				Status.LOADING -> binding.srlSharedRoot.isRefreshing = true
				Status.ERROR -> {
					binding.srlSharedRoot.isRefreshing = false
					UtilsUI.CoolToast(getString(R.string.button_error), Toast.LENGTH_LONG)
				}
			}
		}
		viewModel.inviteResponse.observe(this) { event ->
			when (event.status) {
				Status.SUCCESS -> {
					event.data?.let {
						binding.srlSharedRoot.isRefreshing = false
						openShareDialog(linkifyWithPrefix(it))
					}
				}
				Status.LOADING -> binding.srlSharedRoot.isRefreshing = true
				Status.ERROR -> {
					binding.srlSharedRoot.isRefreshing = false
					UtilsUI.CoolToast(getString(R.string.button_error), Toast.LENGTH_LONG)
				}
			}
		}
		// Keeps viewModel.user in step with the active user; if UserManager.get() returns null, no
		// observer is added.
		UserManager.get()?.activeUserLD?.observe(this) { viewModel.user = it }
	}

	private fun showGuestsHint() {
		MapUtils.visible(binding.rvSharedGuests)
		binding.tvSharedHint.text = getString(R.string.shared_users_hint)
	}

	private fun showNoGuestsHint() {
		MapUtils.gone(binding.rvSharedGuests)
		binding.tvSharedHint.text = getString(R.string.empty_guests_hint)
	}

	private fun linkifyWithPrefix(inviteURL: String): String {
		// The app's own label resource fills the placeholder of the prefix string, and the invite
		// URL is appended after it.
		val labelRes = packageManager.getPackageInfo(packageName, 0).applicationInfo.labelRes
		return getString(R.string.link_long_prefix, getString(labelRes)) + inviteURL
	}

	private fun showShareDialog() {
		val menuItems = listOf(
				getString(R.string.link_to),
				getString(R.string.by_qr_code),
				getString(R.string.temporary_key),
				getString(R.string.cancel_button)
		)
		// Every item is enabled. The tapped row is matched by its text, so Cancel matches no
		// branch and only dismisses the sheet.
		val dialog = BottomSheetLayout.createListDialog(this, menuItems.associateWith { true }) { view, position ->
			when (menuItems[position]) {
				// The result comes back through inviteResponse, whose SUCCESS branch opens the
				// system share sheet.
				getString(R.string.link_to) -> viewModel.generateInvite(id, false)
				getString(R.string.by_qr_code) -> openGenerateQRDialog()
				getString(R.string.temporary_key) -> openTemporaryAccessDialog()
			}
			view.dismiss()
		}
		dialog.show(supportFragmentManager, null)
	}

	private fun openGenerateQRDialog() {}

	private fun openTemporaryAccessDialog() {
		val dialog = ShareTemporaryAccessFragment.getInstance()
		dialog.show(supportFragmentManager, ShareTemporaryAccessFragment.javaClass.name)
	}

	private fun openShareDialog(link: String) {
		// A plain-text ACTION_SEND wrapped in a chooser with no title, so the user picks the app
		// that sends the link.
		val sendIntent = Intent().apply {
			action = Intent.ACTION_SEND
			putExtra(Intent.EXTRA_TEXT, link)
			type = "text/plain"
		}
		startActivity(Intent.createChooser(sendIntent, null))
	}

	/**
	 * Here id is the guest's id, and it shadows the activity's contract id.
	 */
	fun onGuestClick(id: Int, listPosition: Int) {
		val menuItems = mapOf(
				getString(R.string.delete_photo) to ContextCompat.getColor(this, R.color.textDestructive),
				getString(R.string.cancel) to ContextCompat.getColor(this, R.color.textPrimary)
		)
		// Positions follow the insertion order of mapOf, so 0 is delete and 1 is cancel.
		val dialog = BottomSheetLayout.createWithColors(this, menuItems) { view, position ->
			when (position) {
				0 -> {
					view.dismiss()
					// Each deletion observes a new LiveData. On success the row is removed locally
					// by its list position and the list is not reloaded from the server.
					viewModel.deleteGuest(id).observe(this) {
						when (it.status) {
							Status.SUCCESS -> {
								binding.srlSharedRoot.isRefreshing = false
								adapter.removeAt(listPosition)
								UtilsUI.CoolToast(getString(R.string.removed_success), Toast.LENGTH_LONG)
							}
							Status.LOADING -> binding.srlSharedRoot.isRefreshing = true
							Status.ERROR -> {
								binding.srlSharedRoot.isRefreshing = false
								UtilsUI.CoolToast(getString(R.string.button_error), Toast.LENGTH_LONG)
							}
						}
					}
				}
				1 -> view.dismiss()
			}
		}
		dialog.setTransparentBackground()
		// The tag check stops a quick double tap from stacking a second menu on top of the first.
		if (supportFragmentManager.findFragmentByTag("deleteDialog") == null)
			dialog.show(supportFragmentManager, "deleteDialog")
	}

	/**
	 * Pull-to-refresh reloads the whole guest list through the view model.
	 */
	override fun onRefresh() = loadGuests()

	private fun loadGuests() {
		viewModel.loadGuests()
	}

	companion object {

		private const val PARAM_ID = "id"
		private const val PARAM_ADDRESS = "address"
		private const val PARAM_HOUSE_ID = "house_id"
		private const val PARAM_FLAT = "flat"
		private const val PARAM_IS_OWNER = "isOwnerObject"

		/**
		 * Starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is required;
		 * callers do not need an Activity.
		 */
		fun startWithContract(contractObject: ContractObject) {
			val intent = Intent(BaseApp.instance, IntercomDetailActivity::class.java).apply {
				putExtras(bundleOf(
						PARAM_ID to contractObject.id,
						PARAM_ADDRESS to contractObject.address,
						PARAM_HOUSE_ID to contractObject.houseId,
						PARAM_FLAT to contractObject.flat,
						PARAM_IS_OWNER to contractObject.isOwnerObject))
				flags = Intent.FLAG_ACTIVITY_NEW_TASK
			}
			BaseApp.instance.startActivity(intent)
		}
	}
}
