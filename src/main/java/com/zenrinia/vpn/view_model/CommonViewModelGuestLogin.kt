/*
 * Performs a guest login with an encrypted request and publishes loading, success, unauthorized or
 * error states to the given LiveData scope. Device details from the caller are combined with the
 * encryption key and selected language read from MainApplication's shared preferences, packed into
 * a GuestLoginRequest, turned into JSON with gson and encrypted before mainRepository.guestLogin
 * sends it. Failures follow the same mapping as the other request extensions here: HTTP 401
 * becomes unauthorized, other HTTP codes become errors with a decrypted body message, and anything
 * else becomes error code 0.
 */
package com.zenrinia.vpn.view_model

import androidx.lifecycle.LiveDataScope

import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.network.Resource
import com.zenrinia.vpn.request_model.GuestLoginRequest

import retrofit2.HttpException

import tgio.rncryptor.RNCryptorNative

suspend fun CommonViewModel.guestLoginResource(liveDataScope: LiveDataScope<Resource<String>>,
                                         deviceId : String,
                                         appVersion : String,
                                         deviceName : String,
                                         deviceToken : String,
                                         deviceType : String
) {
    liveDataScope.emit(Resource.loading(null))
    try {
        // Unlike the login and server-list calls, the key here is a local value read from
        // preferences under PREFS_ENCRYPTION_KEY, which shadows the view model's key property
        // inside this function.
        val key= MainApplication.sharedPref.getStringDetail("PREFS_ENCRYPTION_KEY")
        // The language falls back to "en" when no selection is stored.
        val languageCode = MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE","en")
        val requestBody= GuestLoginRequest(device_unique_id = deviceId, app_version = appVersion, device_name = deviceName,
            device_token = deviceToken, device_type = deviceType, lang = languageCode)
        val requestJson= gson.toJson(requestBody)
        val encryptedValue= RNCryptorNative().encrypt(requestJson, key)
        // The encrypted bytes become a UTF-8 string since guestLogin takes the body as text.
        val encryptedBody = String(encryptedValue, Charsets.UTF_8)
        val response = mainRepository.guestLogin(encryptedBody)
        liveDataScope.emit(Resource.success(response))
    } catch (exception: Exception) {
        if (exception is HttpException) {
            if (exception.code()== 401){
                liveDataScope.emit(
                    Resource.unauthorized(
                        data = null,
                        message = getDecryptErrorResponse(exception.response()?.errorBody()?.string()!!),
                        errorCode = exception.code()
                    )
                )
            }else{
                liveDataScope.emit(
                    Resource.error(
                        data = null,
                        message = getDecryptErrorResponse(exception.response()?.errorBody()?.string()!!),
                        errorCode = exception.code()
                    )
                )
            }
        } else {
            // Exceptions other than HttpException get errorCode 0, which lets observers tell them
            // apart from failures that came with a server response.
            liveDataScope.emit(
                Resource.error(
                    data = null,
                    errorCode = 0,
                    message = exception.message ?: "Error Occurred!"
                )
            )
        }
    }
}
