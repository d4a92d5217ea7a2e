/*
 * Plugs into Retrofit so that a suspend function returning NetworkResult<T>, which Retrofit looks
 * up as Call<NetworkResult<T>>, gets a wrapping Call. The converter still parses the body as T;
 * the wrapper then turns each outcome into ApiSuccess, ApiError or ApiException. It always reports
 * that outcome as a successful response, so the suspended caller resumes with a value.
 */
package ru.sybetra.ucamsmodule.Network.response

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets ICamsAPI suspend functions return NetworkResult<T>: every response, error or exception is
 * delivered as a successful Call of ApiSuccess, ApiError or ApiException.
 */
class NetworkResultCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Any other return type is left to the next factory.
        if (getRawType(returnType) != Call::class.java) return null
        val callType = getParameterUpperBound(0, returnType as ParameterizedType)
        // resultType, the T inside NetworkResult, is what Retrofit asks the converter to produce.
        if (getRawType(callType) != NetworkResult::class.java) return null
        val resultType = getParameterUpperBound(0, callType as ParameterizedType)
        return NetworkResultCallAdapter<Any>(resultType)
    }

    private class NetworkResultCallAdapter<T : Any>(private val resultType: Type) :
        CallAdapter<T, Call<NetworkResult<T>>> {
        override fun responseType(): Type = resultType
        override fun adapt(call: Call<T>): Call<NetworkResult<T>> = NetworkResultCall(call)
    }

    private class NetworkResultCall<T : Any>(private val proxy: Call<T>) : Call<NetworkResult<T>> {

        override fun enqueue(callback: Callback<NetworkResult<T>>) {
            proxy.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // Both callbacks report onResponse, so onFailure never reaches the caller; a
                    // network or converter throwable becomes ApiException.
                    callback.onResponse(this@NetworkResultCall, Response.success(handle(response)))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    callback.onResponse(this@NetworkResultCall, Response.success(ApiException(t)))
                }
            })
        }

        /**
         * Only IOException is wrapped here; any other throwable propagates out of execute.
         */
        override fun execute(): Response<NetworkResult<T>> = try {
            Response.success(handle(proxy.execute()))
        } catch (e: IOException) {
            Response.success(ApiException(e))
        }

        private fun handle(response: Response<T>): NetworkResult<T> {
            val body = response.body()
            return when {
                // Checked first, so a non-2xx never becomes ApiSuccess even when it has a body.
                // The error body is read fully into a string here.
                !response.isSuccessful -> ApiError(response.code(), response.message(), response.errorBody()?.string())
                // Example: a 204 reaches here with a null body, so it becomes ApiException("Empty
                // body, code 204").
                body != null -> ApiSuccess(body, response.code(), response.message())
                else -> ApiException(IOException("Empty body, code ${response.code()}"))
            }
        }

        /**
         * The clone wraps a fresh proxy, because a Call may run only once.
         */
        override fun clone(): Call<NetworkResult<T>> = NetworkResultCall(proxy.clone())
        override fun isExecuted(): Boolean = proxy.isExecuted
        override fun cancel() = proxy.cancel()
        override fun isCanceled(): Boolean = proxy.isCanceled
        override fun request(): Request = proxy.request()
        override fun timeout(): Timeout = proxy.timeout()
    }

    companion object {
        @JvmStatic
        fun create(): NetworkResultCallAdapterFactory = NetworkResultCallAdapterFactory()
    }
}
