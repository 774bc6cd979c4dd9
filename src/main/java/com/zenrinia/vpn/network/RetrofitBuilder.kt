/*
 * Builds the single Retrofit client that ApiService calls go through. The client has 80-second
 * timeouts, an interceptor that stamps every request with a text content type and the saved auth
 * token, and the scalars converter so bodies stay raw strings. apiService is created once, when
 * the object is first used. createService is a separate path that builds a client from a Retrofit
 * builder the caller supplies.
 */
package com.zenrinia.vpn.network

import com.zenrinia.vpn.app.MainApplication
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitBuilder {


    const val PARAM_CONTENT_TYPE = "Content-Type"
    const val PARAM_AUTHORIZATION = "Authorization"
    const val CT_MULTIPART = "multipart/form-data"
    /**
     * Seconds, used for the read, write and connect timeouts on the main client and for the
     * connect timeout in createService.
     */
    const val HTTP_TIMEOUT: Long = 80


    /** The backend's address; the system property "zenrinia.api.url" points it elsewhere. */
    private val BASE_URL = System.getProperty("zenrinia.api.url", "https://api.backend.example/api/v1651170600/")!!


    private var httpClient: OkHttpClient.Builder? = null


    /**
     * Properties initialize in declaration order, so BASE_URL is already set when getRetrofit runs
     * here; moving this line above BASE_URL would hand baseUrl a null.
     */
    val apiService: ApiService = getRetrofit().create(ApiService::class.java)


    private fun getRetrofit(): Retrofit {
        val builder = OkHttpClient.Builder()
            .readTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(object : Interceptor {

                // Adds the plain-text content type and the stored auth token to every request
                override fun intercept(chain: Interceptor.Chain): Response {
                    var request = chain.request()
                    // The token is read on every request, so a token saved after startup is used
                    // by the next call without rebuilding the client.
                    val token: String = MainApplication.sharedPref.getStringDetail("PREFS_AUTH_TOKEN")
                    request = request.newBuilder().addHeader(PARAM_CONTENT_TYPE, "text/plain").build()
                    // addHeader appends rather than replaces, so these headers join any that the
                    // endpoint already declares.
                    request = request.newBuilder().addHeader(PARAM_AUTHORIZATION, token).build()
                    return chain.proceed(request)
                }


            })
        val interceptor = HttpLoggingInterceptor()
        // Level NONE keeps the logger in the chain but prints nothing.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        builder.addInterceptor(interceptor)

        val client = builder.build()

        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(client)
            .build()
    }

    fun <S> createService(
        builder: Retrofit.Builder,
        serviceClass: Class<S>?
    ): S {
        // The builder is created once and kept, so later calls reuse its settings and
        // interceptors.
        if (httpClient == null) {
            httpClient = OkHttpClient.Builder()
                .connectTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)


        }
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        httpClient!!.addInterceptor(interceptor)

        val client: OkHttpClient = httpClient!!.build()
        val retrofit: Retrofit = builder
            .client(client)
            .build()
        // Builds the service from the caller's builder, which must already have a base URL set or
        // Retrofit's build fails.
        return retrofit.create(serviceClass)
    }

}
