package com.dralavik.customer.webservice

import com.dralavik.customer.App
import com.dralavik.customer.R

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiClient {
    /**
     * The endpoint proxy is created once, on first use.
     */
    val apiEndpoint: ApiEndpoint by lazy {
        retrofit.create(ApiEndpoint::class.java)
    }

    private fun createClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
        return OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS) // timeout for reading
                .writeTimeout(60, TimeUnit.SECONDS) // timeout for writing
                .build()
    }

    /**
     * Built when ApiClient is first touched, so App.getAppContext() must already be set. The url string
     * must end in "/", because Retrofit rejects a base URL without it.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(App.getAppContext().getString(R.string.url))
            .client(createClient())
            .addConverterFactory(MoshiConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

}
