/*
 * Bridges Callback.SkudListResult to a suspended coroutine by resuming the given continuation with
 * a Result. A failure arrives as a value instead of being thrown into the coroutine.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel

/**
 * Resumes the waiting coroutine with the loaded skuds, or with the failure.
 */
class SkudListResultCallback(
    private val continuation: CancellableContinuation<Result<List<SkudModel>>>
) : Callback.SkudListResult {

    override fun OnSuccess(skudList: List<SkudModel>) {
        continuation.resume(Result.success(skudList))
    }

    override fun OnFail(code: Int, cause: String?) {
        // The failure code is dropped. Only cause becomes the exception message, and that message
        // is null when cause is null.
        continuation.resume(Result.failure(Exception(cause)))
    }
}
