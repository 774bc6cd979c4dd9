/*
 * Sends an encrypted server-list request and reports its progress to a LiveData scope. The
 * extension emits a loading state first, then builds a ServerListRequest, serializes it with gson,
 * encrypts the JSON with the view model's key and passes the resulting text with the header to
 * mainRepository.getOpenVpnServer. The repository's string reply becomes a success state, and an
 * exception is mapped to an unauthorized or error state instead.
 */
package com.zenrinia.vpn.view_model

import androidx.lifecycle.LiveDataScope

import com.zenrinia.vpn.network.Resource
import com.zenrinia.vpn.request_model.ServerListRequest

import retrofit2.HttpException

import tgio.rncryptor.RNCryptorNative

suspend fun CommonViewModel.getOpenVpnServerResource(liveDataScope: LiveDataScope<Resource<String>>, header : String,
                                              timestamp: String
) {
    // Loading is emitted before any work so observers can show progress while the request runs.
    liveDataScope.emit(Resource.loading(null))
    try {
        // The timestamp goes out as the last_modified_timestamp field, and the language is fixed to "en" rather
        // than read from preferences.
        val requestBody= ServerListRequest(last_modified_timestamp = timestamp, lang = "en")
         val requestJson= gson.toJson(requestBody)
        // The key here is the view model's own key property; the encrypted bytes are turned back
        // into a UTF-8 string because the repository takes the body as text.
        val encryptedValue= RNCryptorNative().encrypt(requestJson, key)
        val encryptedBody = String(encryptedValue, Charsets.UTF_8)
        val response = mainRepository.getOpenVpnServer(header,encryptedBody)
        liveDataScope.emit(Resource.success(response))
    } catch (exception: Exception) {
        if (exception is HttpException) {
            // Only status 401 is reported as unauthorized; every other HTTP status, for example
            // 500, goes to the error branch, and both carry the decrypted error body as message
            // and the status as errorCode.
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
            // Non-HTTP failures, such as a network or encryption exception, carry errorCode 0 and
            // fall back to a generic message when the exception has none.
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
