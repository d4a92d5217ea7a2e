package ru.sybetra.smarthome.events.passages.errors

/**
 * Errors the passage history screen shows when opening the archive of a passage.
 */
sealed class PassageHistoryUiError {
    class ArchiveAtThisTimeUnavailableError : PassageHistoryUiError()
    class ArchiveLoadingError : PassageHistoryUiError()
}
