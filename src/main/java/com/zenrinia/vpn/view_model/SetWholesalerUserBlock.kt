/*
 * Sends a wholesaler user value and the stored language to the repository as an encrypted request,
 * and reports the outcome through LiveData. It emits a loading state first, then either a success
 * holding the repository reply or an error state.
 */
package com.zenrinia.vpn.view_model

import androidx.lifecycle.LiveDataScope
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.network.Resource
import com.zenrinia.vpn.request_model.SetWholesalerUserRequestModel
import retrofit2.HttpException
import tgio.rncryptor.RNCryptorNative

internal suspend fun LiveDataScope<Resource<String>>.emitWholesalerUser(wholesalerUser : String, viewModel: CommonViewModel) {
    emit(Resource.loading(null))
    try {
        // The language falls back to "en" when none is stored, so the request always carries a
        // language code.
        val language = MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE","en")
        val requestData = SetWholesalerUserRequestModel(wholesalerUser, language)
        // The request JSON is encrypted with RNCryptor before it is sent
        val request = viewModel.gson.toJson(requestData)
        val rncryptor = RNCryptorNative()
        // Encryption returns bytes, which are turned into a UTF-8 string so the repository
        // receives text.
        val encryptedRequestData = String(rncryptor.encrypt(request, viewModel.key), Charsets.UTF_8)
        emit(
            Resource.success(
                viewModel.mainRepository.setWholesalerUser(
                    encryptedRequestData
                )
            )
        )
    } catch (exception: Exception) {
        if (exception is HttpException) {
            val errorCode = exception.code()
            val errorBody =
                exception.response()?.errorBody()?.string()
            // A 401 becomes an unauthorized state so observers can handle it apart from other HTTP
            // errors.
            if (errorCode == 401) {
                emit(
                    Resource.unauthorized(
                        null,
                        viewModel.getDecryptErrorResponse(errorBody!!),
                        errorCode
                    )
                )
            } else {
                emit(
                    Resource.error(
                        null,
                        viewModel.getDecryptErrorResponse(errorBody!!),
                        errorCode
                    )
                )
            }
        } else {
            // Failures that are not HTTP errors carry code 0 and the exception message, or a fixed
            // text when the message is null.
            emit(
                Resource.error(
                    null,
                    exception.message ?: "Error Occurred!",
                    0
                )
            )
        }
    }
}
