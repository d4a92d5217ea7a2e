package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.helpers

/**
 * Errors of the key sharing screen; each one is shown to the user as a toast.
 */
sealed class IntercomSharingKeysUIError {
    class GuestLoadingError : IntercomSharingKeysUIError()
    class GuestDeletionError : IntercomSharingKeysUIError()
    class InviteGenerationError : IntercomSharingKeysUIError()
    class KeysLoadingError : IntercomSharingKeysUIError()
    class KeyRenamingError : IntercomSharingKeysUIError()
    class KeyDeletionError : IntercomSharingKeysUIError()
}
