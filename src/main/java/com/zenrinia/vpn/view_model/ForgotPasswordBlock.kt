/*
 * Requests a password reset for an email and reports progress as LiveData of Resource values. The
 * email and the selected language are wrapped in a request model, serialized with the view model's
 * gson, encrypted with its key and passed to the repository as a UTF-8 string. A loading state
 * comes first, then success with the repository's result or an error state.
 */
package com.zenrinia.vpn.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.network.Resource
import com.zenrinia.vpn.request_model.ForgotPasswordRequestModel
import retrofit2.HttpException
import tgio.rncryptor.RNCryptorNative

internal class ForgotPasswordBlock(
    private val email: String,  viewModel: CommonViewModel
) {
    private var viewModel = viewModel
    suspend fun execute(): LiveData<Resource<String>> = liveData {
        emit(Resource.loading(null))
        try {
            // The language is read from the PREFS_SELECTED_LANGUAGE preference anew on each
            // execute call, so a language change applies to the next request.
            emit(Resource.success(
                viewModel.mainRepository.forgotPassword(
                    RNCryptorNative().encrypt(
                        viewModel.gson.toJson(
                            ForgotPasswordRequestModel(
                                email,
                                MainApplication.Companion.sharedPref.getStringDetail(
                                    "PREFS_SELECTED_LANGUAGE", "en")
                            )
                        ),
                        viewModel.key
                    ).toString(
                        Charsets.UTF_8
                    )
                )
            ))

        } catch (exception: Exception) {
            if (exception is HttpException) {
                val code = exception.code()

                val errorJsonString = exception.response()?.errorBody()?.string()!!

                when (code) {
                    401 -> {
                        emit(Resource.unauthorized(null,
                            viewModel.getDecryptErrorResponse(errorJsonString), code))
                    }
                    else -> emit(Resource.error(null,
                        viewModel.getDecryptErrorResponse(errorJsonString), code))
                }
            } else {
                // Failures without an HTTP response are reported with status code 0 and the
                // exception's message, or a fixed fallback text when the message is null.
                emit(Resource.error(null, exception.message ?: "Error Occurred!", 0))
            }
        }
    }
}
