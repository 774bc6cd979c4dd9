/*
 * Exposes account, server and subscription requests as LiveData streams whose work runs on
 * Dispatchers.IO once observed. For autologin and resendVerificationMail, a request model is
 * turned into JSON with Gson, encrypted with RNCryptorNative under the key stored in shared
 * preferences, and sent through MainRepository; loading is emitted first, then success or an error
 * result. The other requests hand the LiveData scope or this view model to guestLoginResource,
 * loginResource or the *Block classes, which can then use the same repository, Gson instance and
 * key. HTTP failures have their encrypted body turned into a readable message by
 * getDecryptErrorResponse.
 */
package com.zenrinia.vpn.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.network.MainRepository
import com.zenrinia.vpn.network.Resource
import com.zenrinia.vpn.request_model.AutoLoginRequestModel
import com.zenrinia.vpn.request_model.ResendVerificationMailRequest
import com.zenrinia.vpn.response_model.EmptyDataResponse
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers

import retrofit2.HttpException

import tgio.rncryptor.RNCryptorNative

/**
 * The repository is internal so module code that receives this view model, such as the Block
 * classes, can reach it.
 */
class CommonViewModel constructor(internal val mainRepository: MainRepository) : ViewModel() {
    /**
     * One Gson instance is shared by every request that serializes a model here.
     */
    val gson: Gson = Gson()
    /**
     * Read on each request, so a key that remote config stores after the view model is created
     * (as on a first launch) is the one used, as in getDecryptErrorResponse.
     */
    val key get() = MainApplication.sharedPref.getStringDetail("PREFS_ENCRYPTION_KEY", "");

    /**
     * Loading is emitted first, then guestLoginResource runs in the same LiveData scope and emits
     * whatever follows.
     */
    fun guestLogin(device_id: String, appVersion: String, deviceName: String, deviceToken: String, deviceType: String) =
        liveData(Dispatchers.IO) {
            emit(Resource.loading(data = null))
            guestLoginResource(this, device_id, appVersion, deviceName, deviceToken, deviceType)

        }

    /**
     * Each call returns a new LiveData, so every observer of a fresh call triggers a separate
     * request.
     */
    fun autologin(header: String) = liveData(Dispatchers.IO) {
        emit(Resource.loading(data = null))
        try {
            // Falls back to "en" when no language has been stored.
            val applicationLang = MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en")
            var autologinRequestModel = AutoLoginRequestModel(header, applicationLang);
            var jsonRequest = gson.toJson(autologinRequestModel);

            // The ciphertext comes back as bytes and is turned into a String, which is the form
            // the repository call takes.
            val encryptedData = RNCryptorNative().encrypt(jsonRequest, key);
            val response = mainRepository.autologin(String(encryptedData))
            emit(Resource.success(data = response))
        } catch (exception: java.lang.Exception) {

            // A 401 becomes unauthorized so observers can handle an ended session apart from other
            // failures; for example a 500 with an encrypted body yields error with the decrypted
            // message and code 500, while a non-HTTP failure such as a dropped connection yields
            // error with code 0 and the exception message or "Error Occurred!".
            when (exception) {
                is HttpException -> {
                    if (exception.code() == 401) {
                        emit(
                            Resource.unauthorized(
                                data = null,
                                message = getDecryptErrorResponse(exception.response()?.errorBody()?.string()!!),
                                exception.code()
                            )
                        )
                    } else {
                        emit(
                            Resource.error(
                                data = null,
                                message = getDecryptErrorResponse(exception.response()?.errorBody()?.string()!!),
                                exception.code()
                            )
                        )
                    }
                }
                else -> {
                    emit(
                        Resource.error(
                            data = null,
                            message = exception.message ?: "Error Occurred!",
                            0
                        )
                    )
                }
            }
        }

    }

    /**
     * Nothing is emitted here; getOpenVpnServerResource decides every value, including any loading
     * state.
     */
    fun getOpenVpnServer(header: String, timestamp: String) =
        liveData(Dispatchers.IO) { getOpenVpnServerResource(this, header, timestamp) }

    /**
     * The purchase token and SKU go to emitStoreSubscriptionDetails together with this view model.
     */
    fun storeSubscriptionDetails(header: String, transactionId: String, purchaseToken: String, skuId: String) =
        liveData(Dispatchers.IO) {
            emitStoreSubscriptionDetails(purchaseToken, skuId, this@CommonViewModel)

        }

    fun login(header: String, email: String, password: String) = liveData(Dispatchers.IO) {
        loginResource(this, email, password)
    }

    /**
     * emitSource forwards every value of the LiveData that ForgotPasswordBlock.execute returns
     * into this one.
     */
    fun forgotPassword(header: String, email: String) = liveData(Dispatchers.IO) {
        emitSource(ForgotPasswordBlock(email, this@CommonViewModel).execute())
    }

    fun setWholesalerUser(header: String, wholesalerUser: String) = liveData(Dispatchers.IO) {
        emitWholesalerUser(wholesalerUser, this@CommonViewModel)
    }

    fun resendVerificationMail(header: String) = liveData(Dispatchers.IO) {
        emit(Resource.loading(data = null))
        try {

            // An empty token is sent when none is stored.
            val authToken = MainApplication.sharedPref.getStringDetail("PREFS_AUTH_TOKEN", "")
            val applicationLang = MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en")
            var resendVerificationModel = ResendVerificationMailRequest(authToken, applicationLang);
            var jsonRequest = gson.toJson(resendVerificationModel);
            // Same encryption path as autologin, so the server sees the same payload format.
            val encryptedData = RNCryptorNative().encrypt(jsonRequest, key);
            val response = mainRepository.resendVerificationMail(String(encryptedData))
            emit(Resource.success(data = response))
        } catch (exception: java.lang.Exception) {

            when (exception) {
                is HttpException -> {
                    if (exception.code() == 401) {
                        emit(
                            Resource.unauthorized(
                                data = null,
                                message = getDecryptErrorResponse(exception.response()?.errorBody()?.string()!!),
                                exception.code()
                            )
                        )
                    } else {
                        emit(
                            Resource.error(
                                data = null,
                                message = getDecryptErrorResponse(exception.response()?.errorBody()?.string()!!),
                                exception.code()
                            )
                        )
                    }
                }
                else -> {
                    emit(
                        Resource.error(
                            data = null,
                            message = exception.message ?: "Error Occurred!",
                            0
                        )
                    )
                }
            }
        }

    }

    /**
     * The country and page are forwarded unchanged to MyOptimalServerBlock, whose LiveData is
     * relayed through emitSource.
     */
    fun getMyOptimalServer(countryId: String, page: Int) = liveData(Dispatchers.IO) {
        emitSource(MyOptimalServerBlock(countryId, page, this@CommonViewModel).execute())

    }

    /**
     * Turns an encrypted error body into the message of an EmptyDataResponse: the body is wrapped
     * as a JSON string, decrypted with the stored key, and parsed with Gson.
     */
    fun getDecryptErrorResponse(resource: String): String {
        try {
            val gson = Gson()
            // Gson escapes '=' as \u003d, which would break the encrypted payload
            val response = gson.toJson(resource).replace("\\u003d", "=")
            var errorResponse: EmptyDataResponse = gson.fromJson(
                RNCryptorNative().decrypt(response, MainApplication.sharedPref.getStringDetail("PREFS_ENCRYPTION_KEY")),
                EmptyDataResponse::class.java
            )
            return errorResponse.message;
        } catch (exception: Exception) {
            // Any failure while decoding, decrypting or parsing ends here, so callers always get a
            // message string.
            return "Something went wrong"
        }

    }
    /**
     * The language is passed to DeleteAccountBlock, whose LiveData is relayed as this one.
     */
    fun deleteAccount(lang: String) = liveData(Dispatchers.IO) {
        emitSource(DeleteAccountBlock(lang, this@CommonViewModel).execute())
    }
}
