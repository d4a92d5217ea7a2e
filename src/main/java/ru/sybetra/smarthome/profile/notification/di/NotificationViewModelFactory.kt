/*
 * Returns a new NotificationViewModel for any create call, whatever modelClass names; the cast to
 * T is unchecked.
 */
package ru.sybetra.smarthome.profile.notification.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.sybetra.smarthome.profile.notification.presenter.viewModel.NotificationViewModel

/**
 * Makes the [NotificationViewModel] of the notifications screen.
 */
class NotificationViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = NotificationViewModel() as T
}
