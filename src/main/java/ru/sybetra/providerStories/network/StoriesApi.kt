/*
 * The caller passes the whole Authorization header value and gets the raw Response, so an HTTP
 * error status comes back as a response rather than an exception.
 */
package ru.sybetra.providerStories.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import ru.sybetra.providerStories.model.StoryModel

/**
 * Stories of the user's provider.
 */
interface StoriesApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @GET("/api/v1/content/stories/")
    suspend fun getStories(@Header("Authorization") token: String): Response<List<StoryModel>>
}
