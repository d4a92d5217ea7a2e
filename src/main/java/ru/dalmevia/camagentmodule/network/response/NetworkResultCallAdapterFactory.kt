/*
 * Retrofit adapter that turns each call returning NetworkResult into one that never throws. get
 * picks out those return types. NetworkResultCall wraps the real call and converts every outcome:
 * an answer with a 2xx code, an error answer, or a failure. Each is delivered as a successful
 * Response holding ApiSuccess, ApiError or ApiException.
 */
package ru.dalmevia.camagentmodule.network.response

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
 * Lets Retrofit interfaces return [NetworkResult]: every answer, error or failure of the call
 * becomes one of its kinds instead of a throw.
 */
class NetworkResultCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Retrofit presents a suspend function's result as Call<T>, so this check sees
        // Call<NetworkResult<ResponseApi>>. For getCameras, Call<ResponseApi> passes this check
        // but fails the next, and returning null lets Retrofit try the other adapters.
        if (getRawType(returnType) != Call::class.java) return null
        val callType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(callType) != NetworkResult::class.java) return null
        val resultType = getParameterUpperBound(0, callType as ParameterizedType)
        return NetworkResultCallAdapter(resultType)
    }

    /**
     * responseType is the inner type, for example ResponseApi, which is what the Gson converter
     * decodes the body into.
     */
    private class NetworkResultCallAdapter(private val resultType: Type) : CallAdapter<Any, Call<NetworkResult<Any>>> {
        override fun responseType(): Type = resultType
        override fun adapt(call: Call<Any>): Call<NetworkResult<Any>> = NetworkResultCall(call)
    }

    private class NetworkResultCall(private val proxy: Call<Any>) : Call<NetworkResult<Any>> {

        /**
         * Both the answer and the failure go to onResponse, so a suspended caller always resumes
         * with a value.
         */
        override fun enqueue(callback: Callback<NetworkResult<Any>>) {
            proxy.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    callback.onResponse(this@NetworkResultCall, Response.success(toNetworkResult(response)))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    callback.onResponse(this@NetworkResultCall, Response.success(ApiException(t)))
                }
            })
        }

        /**
         * Also catches request-building errors, such as a null path value, and turns them into
         * ApiException.
         */
        override fun execute(): Response<NetworkResult<Any>> =
            try {
                Response.success(toNetworkResult(proxy.execute()))
            } catch (e: Exception) {
                Response.success(ApiException(e))
            }

        /**
         * A 2xx answer with no body, such as a 204, gets Unit as its data. The error body is read
         * once into a String here.
         */
        private fun toNetworkResult(response: Response<Any>): NetworkResult<Any> =
            if (response.isSuccessful)
                ApiSuccess(response.body() ?: Unit, response.code(), response.message())
            else
                ApiError(response.code(), response.message(), response.errorBody()?.string())

        /**
         * Wraps the cloned proxy, so a cloned call still converts its outcome.
         */
        override fun clone(): Call<NetworkResult<Any>> = NetworkResultCall(proxy.clone())
        override fun request(): Request = proxy.request()
        override fun timeout(): Timeout = proxy.timeout()
        override fun isExecuted(): Boolean = proxy.isExecuted
        override fun isCanceled(): Boolean = proxy.isCanceled
        override fun cancel() = proxy.cancel()
    }

    companion object {
        @JvmStatic
        fun create(): NetworkResultCallAdapterFactory = NetworkResultCallAdapterFactory()
    }
}
