/*
 * Declares the backend endpoints as suspend Retrofit calls, each posting a plain-text body to a
 * path relative to the base URL and returning the reply as a string.
 */
package com.zenrinia.vpn.network

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Every method follows one pattern: the body string is sent as is and the response body comes back
 * unparsed. This works because RetrofitBuilder registers only the scalars converter, so a new
 * endpoint should keep a String body and return type.
 */
interface ApiService {
    @Headers("Content-Type: text/plain")
    @POST("guest-login")
    suspend fun guestLogin(@Body body: String?): String

    @Headers("Content-Type: text/plain")
    @POST("autologin")
    suspend fun autologin(@Body body: String?): String

    /**
     * The path differs from the method name, so callers reach the country server list endpoint
     * through getOpenVpnServer.
     */
    @Headers("Content-Type: text/plain")
    @POST("get_country_servers_list_optimized")
    suspend fun getOpenVpnServer(@Body body: String?): String

    @Headers("Content-Type: text/plain")
    @POST("store-subscription-details-android")
    suspend fun storeSubscriptionDetails(@Body body: String?): String

    @Headers("Content-Type: text/plain")
    @POST("login")
    suspend fun login(@Body body: String?): String

    @Headers("Content-Type: text/plain")
    @POST("forgot-password")
    suspend fun forgotPassword(@Body body: String?): String

    @Headers("Content-Type: text/plain")
    @POST("set-wholesaler-user")
    suspend fun setWholesalerUser(@Body body: String?): String

    @Headers("Content-Type: text/plain")
    @POST("resend-verification-mail")
    suspend fun resendVerificationMail(@Body body: String?): String

    @Headers("Content-Type: text/plain")
    @POST("get_my_optimal_server")
    suspend fun getMyOptimalServer(@Body body: String?): String

    @Headers("Content-Type: text/plain")
    @POST("delete-account")
    suspend fun deleteAccount(@Body body: String?): String

}
