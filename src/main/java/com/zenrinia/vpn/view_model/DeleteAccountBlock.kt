/*
 * Sends an account-deletion request for one language and reports its progress as LiveData of
 * Resource values. The request model is turned into JSON with the view model's gson, encrypted
 * with its key, and passed to the repository as a UTF-8 string. Observers see a loading state
 * first, then either the repository's success result or an error state.
 */
package com.zenrinia.vpn.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.zenrinia.vpn.network.Resource
import com.zenrinia.vpn.request_model.DeleteAccountRequest
import retrofit2.HttpException
import tgio.rncryptor.RNCryptorNative

internal class DeleteAccountBlock(
    private val lang: String,  viewModel: CommonViewModel
) {
    private var viewModel = viewModel
    suspend fun execute(): LiveData<Resource<String>> = liveData {
        emit(Resource.loading(null))
        try {
            emit(Resource.success(
                viewModel.mainRepository.deleteAccount(
                    RNCryptorNative().encrypt(
                        viewModel.gson.toJson(
                            DeleteAccountRequest(lang)
                        ),
                        viewModel.key
                    ).toString(
                        Charsets.UTF_8
                    )
                )
            ))

        } catch (exception: Exception) {
            // HTTP failures keep their status code and take their message from the error body
            // text, and a 401 becomes an unauthorized state instead of an error.
            if (exception is HttpException) {
                val code = exception.code()
                val errorJsonString = exception.response()?.errorBody()?.string()!!
                when (code) {
                    401 -> emit(Resource.unauthorized(null,
                        viewModel.getDecryptErrorResponse(errorJsonString), code))
                    else -> emit(Resource.error(null,
                        viewModel.getDecryptErrorResponse(errorJsonString), code))
                }
            } else {
                emit(Resource.error(null, exception.message ?: "Error Occurred!", 0))
            }
        }
    }
}
