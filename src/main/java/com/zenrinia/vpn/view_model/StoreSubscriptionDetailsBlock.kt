/*
 * Stores a purchase token and SKU id with the stored language through the repository as an
 * encrypted request, and reports the outcome through LiveData. It emits a loading state first,
 * then a success holding the repository reply or an error state. The flow matches the wholesaler
 * user call except for the request model and the repository method.
 */
package com.zenrinia.vpn.view_model

import androidx.lifecycle.LiveDataScope
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.network.Resource
import com.zenrinia.vpn.request_model.StoreSubscriptionRequest
import retrofit2.HttpException
import tgio.rncryptor.RNCryptorNative

internal suspend fun LiveDataScope<Resource<String>>.emitStoreSubscriptionDetails(
        purchaseToken: String,
        skuId: String,
        viewModel: CommonViewModel
    ) {
    emit(Resource.loading(null))
    try {
        val language = MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE","en")
        val requestData = StoreSubscriptionRequest(purchaseToken, skuId, language)
        // The request JSON is encrypted with RNCryptor before it is sent
        val request = viewModel.gson.toJson(requestData)
        val rncryptor = RNCryptorNative()
        val encryptedRequestData = String(rncryptor.encrypt(request, viewModel.key), Charsets.UTF_8)
        emit(
            Resource.success(
                viewModel.mainRepository.storeSubscriptionDetails(
                    encryptedRequestData
                )
            )
        )
    } catch (exception: Exception) {
        if (exception is HttpException) {
            val errorCode = exception.code()
            // For HTTP failures, the server's error body is read and decrypted through the view
            // model, and the result becomes the emitted message.
            val errorBody =
                exception.response()?.errorBody()?.string()
            if (errorCode == 401) {
                emit(
                    Resource.unauthorized(
                        null,
                        viewModel.getDecryptErrorResponse(errorBody!!),
                        errorCode
                    )
                )
            } else {
                // Any HTTP status other than 401 is passed on as an error together with its status
                // code.
                emit(
                    Resource.error(
                        null,
                        viewModel.getDecryptErrorResponse(errorBody!!),
                        errorCode
                    )
                )
            }
        } else {
            // Code 0 marks a failure that is not an HTTP response error, such as one raised while
            // building or encrypting the request.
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
