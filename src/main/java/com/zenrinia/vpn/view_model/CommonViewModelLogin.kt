/*
 * Logs a user in with email and password, sending the credentials only in encrypted form and
 * reporting the outcome through the given LiveData scope. The extension emits loading, reads the
 * selected language with an "en" default, builds a LoginRequestModel, serializes it with gson and
 * encrypts the JSON with the view model's key before calling mainRepository.login. The
 * repository's string reply is emitted as success, while exceptions are turned into unauthorized
 * or error states.
 */
package com.zenrinia.vpn.view_model

import androidx.lifecycle.LiveDataScope

import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.network.Resource
import com.zenrinia.vpn.request_model.LoginRequestModel

import retrofit2.HttpException

import tgio.rncryptor.RNCryptorNative

suspend fun CommonViewModel.loginResource(liveDataScope: LiveDataScope<Resource<String>>,
                                    email: String,
                                    password: String) {
    liveDataScope.emit(Resource.loading(null))
    try {
        val languageCode = MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE","en")
        val requestBody= LoginRequestModel(email = email, password = password, lang = languageCode)
        val requestJson= gson.toJson(requestBody)
        // The password is only sent inside this encrypted JSON, and the resulting bytes are read
        // back as a UTF-8 string for the repository.
        val encryptedValue= RNCryptorNative().encrypt(requestJson, key)
        val encryptedBody = String(encryptedValue, Charsets.UTF_8)
        val response = mainRepository.login(encryptedBody)
        liveDataScope.emit(Resource.success(response))
    } catch (exception: Exception) {
        if (exception is HttpException) {
            // Status 401 goes to unauthorized and all other HTTP codes to error; both decode their
            // message from the response's error body via getDecryptErrorResponse.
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
            // Here errorCode 0 marks a failure that produced no HTTP response.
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
