/*
 * Asks the repository for optimal server data for a country id and page, reporting progress as
 * LiveData of Resource values. The country id, page and a fixed "en" language form the request
 * model, which is serialized with the view model's gson, encrypted with its key and sent as a
 * UTF-8 string. Loading is emitted first, then success or an error state.
 */
package com.zenrinia.vpn.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.zenrinia.vpn.network.Resource
import com.zenrinia.vpn.request_model.MyOptimalServerRequest
import retrofit2.HttpException
import tgio.rncryptor.RNCryptorNative

internal class MyOptimalServerBlock(
    private val countryId: String,
    private val page: Int,
   viewModel: CommonViewModel
) {
    private var viewModel = viewModel
    suspend fun execute(): LiveData<Resource<String>> = liveData {
        emit(Resource.loading(null))
        try {
            emit(Resource.success(
                viewModel.mainRepository.getMyOptimalServer(
                    RNCryptorNative().encrypt(
                        viewModel.gson.toJson(
                            MyOptimalServerRequest(
                                countryId,page
                                                                 , "en",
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
                // A 401 status is reported as unauthorized so observers can tell it apart from
                // other HTTP errors, and both carry the status code and a message built from the
                // error body.
                when (code) {
                    401 -> {
                        emit(Resource.unauthorized(null,
                            viewModel.getDecryptErrorResponse(errorJsonString), code))
                    }
                    else -> emit(Resource.error(null,
                        viewModel.getDecryptErrorResponse(errorJsonString), code))
                }
            } else {
                emit(Resource.error(null, exception.message ?: "Error Occurred!", 0))
            }
        }
    }
}
