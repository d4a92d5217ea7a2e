package ru.sybetra.smarthome.helpers

import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs [checkAction] every [delay] and emits each result, until a result meets [stopCondition]
 * or [timeout] passes; on timeout a failure is emitted last.
 */
fun <T> pollingFlow(
    checkAction: suspend () -> Result<T>,
    stopCondition: (Result<T>) -> Boolean,
    delay: Duration,
    timeout: Duration
): Flow<Result<T>> = flow {
    val finished = withTimeoutOrNull(timeout) {
        while (true) {
            val result = checkAction()
            emit(result)
            if (stopCondition(result)) break
            delay(delay)
        }
        true
    }
    if (finished == null) emit(Result.failure(PollingTimeoutException(timeout)))
}

/** Polling stopped because its time ran out. */
class PollingTimeoutException(timeout: Duration) : Exception("Polling timed out after $timeout")
