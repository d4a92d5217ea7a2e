/*
 * Shows the signed-in user's notifications as a paged list. When the view is created, it marks
 * notifications as read and creates the view model and adapter. It then passes the active user's
 * access token to the view model's data source factory and observes the resulting paged list,
 * submitting each list to the adapter. The adapter reports the item count and load status to
 * onListUpdate, which switches between the progress bar, the list, the empty placeholder and the
 * error board. The refresh and retry actions both reload using the current user's token.
 */
package ru.sybetra.smarthome.profile.notification.presenter

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentNotificationBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.profile.notification.adapter.NotificationPagedListAdapter
import ru.sybetra.smarthome.profile.notification.di.NotificationViewModelFactory
import ru.sybetra.smarthome.profile.notification.presenter.viewModel.NotificationViewModel
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

class NotificationFragment : BaseFragment(R.layout.fragment_notification) {

    private val binding by FragmentViewBindingDelegate(FragmentNotificationBinding::class.java, this)

    lateinit var notificationViewModel: NotificationViewModel
    lateinit var notificationPagedListAdapter: NotificationPagedListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NotificationBaseFragment.setRead()
        initViewModel()
        initNotificationAdapter()
        // The double !! throws if UserManager has no instance or no active user. The token is read
        // fresh here rather than stored in a field, and refresh and retry read it the same way.
        val tokenAccess = UserManager.get()!!.activeUser!!.tokenAccess
        // This runs before initObservers, so the data source is configured before
        // notificationLiveData is observed.
        notificationViewModel.initNotificationDataSourceFactory(tokenAccess)
        initObservers()
        initListeners()
    }

    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.toolbar)

        binding.rvNotification.apply {
            // With clipToPadding off, items scroll through the bottom padding instead of being cut
            // at its edge. The padding is the system bar inset plus 8.
            clipToPadding = false
            setSystemBarPaddings(this, Inset.Bottom(8))
        }
    }

    private fun initObservers() {
        observeNotification()
    }

    private fun initNotificationAdapter() {
        // The adapter gets two callbacks: onListUpdate for count and status changes, and
        // onRefreshClick for a refresh action raised from inside the list.
        notificationPagedListAdapter =
            NotificationPagedListAdapter(
                ::onListUpdate,
                ::onRefreshClick
            )
        binding.rvNotification.apply {
            setHasFixedSize(true)
            adapter = notificationPagedListAdapter
        }
    }

    internal fun onRefreshClick() {
        val tokenAccess = UserManager.get()!!.activeUser!!.tokenAccess
        notificationViewModel.loadNotification(tokenAccess)
    }

    internal fun onListUpdate(data: Pair<Int, Status?>) {
        updateUIWhenLoading(data)
        updateUIWhenEmptyList(data)
    }

    private fun updateUIWhenLoading(data: Pair<Int, Status?>) {
        binding.progressBar.apply {
           // The spinner shows only while nothing is loaded yet. For example, (0, LOADING) shows
           // it, while (5, LOADING) hides it because items are already visible.
           visibility = if (data.first == 0 && data.second == Status.LOADING) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun updateUIWhenEmptyList(data: Pair<Int, Status?>) {
        // When the list is empty, SUCCESS or null shows the empty placeholder and ERROR shows the
        // error board with a refresh button. Any other status, such as loading, hides both so only
        // the spinner remains. A non-zero count always shows the list and hides both overlays.
        if (data.first == 0) {
            MapUtils.gone(binding.rvNotification)
            when (data.second) {
                Status.SUCCESS, null -> {
                    MapUtils.gone(binding.infoBoardView)
                    binding.llEmpty.show()
                }
                Status.ERROR -> {
                    binding.infoBoardView.apply {
                        setContent(
                            getString(R.string.title_something_wrong),
                            getString(R.string.description_something_wrong),
                            R.drawable.ic_mobile,
                            R.string.button_refresh_page
                        )
                        show()
                    }
                    MapUtils.gone(binding.llEmpty)
                }
                else -> {
                    MapUtils.gone(binding.infoBoardView)
                    MapUtils.gone(binding.llEmpty)
                }
            }
        } else {
            binding.rvNotification.show()
            MapUtils.gone(binding.infoBoardView)
            MapUtils.gone(binding.llEmpty)
        }
    }

    private fun observeNotification() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // submitList never runs against a released binding.
        notificationViewModel.notificationLiveData.observe(viewLifecycleOwner) {
            notificationPagedListAdapter.submitList(it)
        }
    }

    private fun initListeners() {
        setCloseClickListener()
        setTryAgainClick()
    }

    private fun setTryAgainClick() {
        // Retry from the error board reloads the same way onRefreshClick does.
        binding.infoBoardView.setInfoBoardListener {
            val tokenAccess = UserManager.get()!!.activeUser!!.tokenAccess
            notificationViewModel.loadNotification(tokenAccess)
        }
    }

    private fun setCloseClickListener() {
        binding.toolbar.setOnBackButtonClickListener {
            popUp()
        }
    }

    private fun initViewModel() {
        // Scoping the provider to this fragment reuses one view model across configuration
        // changes. The factory is only used when no view model exists yet.
        notificationViewModel = ViewModelProvider(
            this,
            NotificationViewModelFactory()
        )[NotificationViewModel::class.java]
    }

    companion object {
        fun getInstance(): NotificationFragment {
            return NotificationFragment()
        }
    }
}
