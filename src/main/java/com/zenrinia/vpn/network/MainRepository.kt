/*
 * Exposes the same calls as ApiHelper to higher layers, passing each request through unchanged and
 * returning ApiHelper's string result.
 */
package com.zenrinia.vpn.network

/**
 * Return types are inferred from ApiHelper, so each method returns String and any exception from
 * the call reaches the caller.
 */
class MainRepository(private val apiHelper: ApiHelper) {
    suspend fun guestLogin(request: String?) = apiHelper.guestLogin(request)
    suspend fun autologin(request: String?) = apiHelper.autologin(request)
    suspend fun getOpenVpnServer(header: String?, request: String?) = apiHelper.getOpenVpnServer(header, request)
    suspend fun login(request: String?) = apiHelper.login(request)
    suspend fun forgotPassword(request: String?) = apiHelper.forgotPassword(request)
    suspend fun storeSubscriptionDetails(request: String?) = apiHelper.storeSubscriptionDetails(request)
    suspend fun setWholesalerUser(request: String?) = apiHelper.setWholesalerUser(request)
    suspend fun resendVerificationMail(request: String?) = apiHelper.resendVerificationMail(request)
    suspend fun getMyOptimalServer(request: String?) = apiHelper.getMyOptimalServer(request)
    suspend fun deleteAccount(request: String?) = apiHelper.deleteAccount(request)
}
