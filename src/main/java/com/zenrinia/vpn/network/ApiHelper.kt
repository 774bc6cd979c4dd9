/*
 * Forwards each network call straight to the Retrofit-generated ApiService and returns the
 * server's raw response string. It sits between MainRepository and ApiService, so callers never
 * use the Retrofit interface directly.
 */
package com.zenrinia.vpn.network

/**
 * Holds no state of its own; each call suspends until the service returns, and any exception from
 * the service reaches the caller unchanged.
 */
class ApiHelper (private val apiService: ApiService) {
    suspend fun guestLogin(request: String?): String = apiService.guestLogin(request)
    suspend fun autologin(request: String?): String = apiService.autologin(request)
    suspend fun getOpenVpnServer(header: String?, request: String?): String = apiService.getOpenVpnServer(request)
    suspend fun storeSubscriptionDetails(request: String?): String = apiService.storeSubscriptionDetails(request)
    suspend fun login(request: String?): String = apiService.login(request)
    suspend fun forgotPassword(request: String?): String = apiService.forgotPassword(request)
    suspend fun setWholesalerUser(request: String?): String = apiService.setWholesalerUser(request)
    suspend fun resendVerificationMail(request: String?): String = apiService.resendVerificationMail(request)
    suspend fun getMyOptimalServer(request: String?): String = apiService.getMyOptimalServer(request)
    suspend fun deleteAccount(request: String?): String = apiService.deleteAccount(request)
}
