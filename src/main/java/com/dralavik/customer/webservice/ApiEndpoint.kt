/*
 * Declares the backend HTTP API as a Retrofit service interface, and ApiClient builds its one
 * implementation from it, resolving each relative path against the base URL from R.string.url.
 * Every method sends a fixed Accept: application/json header and takes the Accept-Language value
 * from its caller. Calls that act for a signed-in user also take X-User-Phone and X-User-Token as
 * parameters, so the caller must supply them on every request. JSON bodies and responses go
 * through the Moshi converter. Every method but updateProfile returns an RxJava 2 Observable,
 * which the plain RxJava2CallAdapterFactory.create() runs on the subscribing thread, so callers
 * choose the scheduler themselves.
 */
package com.dralavik.customer.webservice

import com.dralavik.customer.ui.booking.model.OrderModel
import com.dralavik.customer.ui.booking.model.PaymentPost
import com.dralavik.customer.ui.booking.model.QuestionaireModel
import com.dralavik.customer.ui.booking.model.QuestionairePost
import com.dralavik.customer.ui.booking.model.SymptomModel
import com.dralavik.customer.ui.profile.car.model.BrandModel
import com.dralavik.customer.ui.profile.car.model.CarModel
import com.dralavik.customer.webservice.response.AutoAssignResponse
import com.dralavik.customer.webservice.response.BatteryResponse
import com.dralavik.customer.webservice.response.CreatePaymentResponse
import com.dralavik.customer.webservice.response.GeneralResponse
import com.dralavik.customer.webservice.response.LoginResponse
import com.dralavik.customer.webservice.response.PaymentChannelResponse
import com.dralavik.customer.webservice.response.QuestionaireCheckResponse
import com.dralavik.customer.webservice.response.RegisterResponse
import com.dralavik.customer.webservice.response.TrackResponse
import com.dralavik.customer.webservice.response.WarrantyResponse

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds requests from the annotations alone, so a parameter's position does not matter.
 * Only its annotation and name string decide where the value goes.
 */
interface ApiEndpoint {

    @Multipart
    @Headers("Accept: application/json")
    @POST("api/user_vehicles")
    fun addUserCar(
            @Header("Accept-Language") language: String,
            @Header("X-User-Phone") headerPhone: String,
            @Header("X-User-Token") headerToken: String,
            @Part("brand_id") brand_id: RequestBody,
            @Part("road_tax_expiry_date") road_tax_expiry_date: RequestBody,
            @Part("plate_number") plate_number: RequestBody,
            @Part file: MultipartBody.Part?
    ): Observable<CarModel>

    /**
     * Shares its path with createPayment, but as a DELETE with no body it removes the order's
     * latest payment instead of adding one. The order_id value is URL-encoded into the path.
     */
    @Headers("Accept: application/json")
    @DELETE("api/v3/orders/{order_id}/payments")
    fun cancelLastPayment(
            @Header("Accept-Language") language: String,
            @Header("X-User-Phone") headerPhone: String,
            @Header("X-User-Token") headerToken: String,
            @Path("order_id") order_id: String
    ): Observable<GeneralResponse>

    /**
     * cancellation_description is non-null, so the field is always sent, even as an empty string
     * when no text was given.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/orders/{order_id}/cancelled")
    fun cancelOrder(
            @Header("Accept-Language") language: String,
            @Header("X-User-Phone") headerPhone: String,
            @Header("X-User-Token") headerToken: String,
            @Path("order_id") order_id: String,
            @Field("cancellation_description") cancellation_description: String
    ): Observable<GeneralResponse>

    /**
     * Sends no user token headers, so it can be called before login. The QuestionairePost is sent
     * as a JSON body through the Moshi converter.
     */
    @Headers("Accept: application/json")
    @POST("api/vehicle_questionaires/check")
    fun checkQuestionaire(
            @Header("Accept-Language") language: String,
            @Body params: QuestionairePost
    ): Observable<QuestionaireCheckResponse>

    /**
     * A null plate number drops the query parameter entirely, so the request becomes a bare GET
     * with no vehicle filter.
     */
    @Headers("Accept: application/json")
    @GET("api/vehicles/warranty_status")
    fun checkWarranty(
            @Header("Accept-Language") language: String,
            @Query("vehicle_plate_number") vehicle_plate_number: String?
    ): Observable<WarrantyResponse>

    /**
     * Every field but promo_code is a non-null String, so each one is always sent. A value the user
     * left blank goes out as an empty field; a null promo_code is omitted.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/v3/orders")
    fun createOrder(
            @Header("Accept-Language") language: String,
            @Header("X-User-Phone") headerPhone: String,
            @Header("X-User-Token") headerToken: String,
            @Field("battery_model_id") battery_model_id: String,
            @Field("trade_in") trade_in: String,
            @Field("deliver_at") deliver_at: String,
            @Field("vehicle_number") vehicle_number: String,
            @Field("vehicle_model_id") vehicle_model_id: String,
            @Field("address") address: String,
            @Field("latitude") latitude: String,
            @Field("longitude") longitude: String,
            @Field("notes") notes: String,
            @Field("price_cents") price_cents: String,
            @Field("sales_source") sales_source: String,
            @Field("promo_code") promo_code: String?
    ): Observable<OrderModel>

    /**
     * PaymentPost is serialized to JSON. The CreatePaymentResponse it returns is the same type
     * that reissuePayment returns, so both flows can be handled alike.
     */
    @Headers("Accept: application/json")
    @POST("api/v3/orders/{order_id}/payments")
    fun createPayment(
            @Header("Accept-Language") language: String,
            @Header("X-User-Phone") headerPhone: String,
            @Header("X-User-Token") headerToken: String,
            @Path(value = "order_id") order_id: String,
            @Body params: PaymentPost
    ): Observable<CreatePaymentResponse>

    /**
     * Needs only the language header, so any caller can fetch this setting, signed in or not.
     */
    @Headers("Accept: application/json")
    @GET("api/settings/auto_assign")
    fun getAutoAssign(
            @Header("Accept-Language") language: String
    ): Observable<AutoAssignResponse>

    /**
     * A POST that returns a BatteryResponse instead of creating anything. A null latitude,
     * longitude or promo_code is left out of the form. vehicle_model_id, trade_in and legacy are
     * always sent.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/orders/preorder")
    fun getBattery(
            @Header("Accept-Language") language: String,
            @Field("vehicle_model_id") vehicle_model_id: String,
            @Field("latitude") latitude: String?,
            @Field("longitude") longitude: String?,
            @Field("trade_in") trade_in: String,
            @Field("promo_code") promo_code: String?,
            @Field("legacy") legacy: String
    ): Observable<BatteryResponse>

    /**
     * The response body must be a bare JSON array of strings for Moshi to decode it into
     * List<String>.
     */
    @Headers("Accept: application/json")
    @GET("api/orders/cancellation_reasons")
    fun getCancelReason(
            @Header("Accept-Language") language: String,
            @Header("X-User-Phone") headerPhone: String,
            @Header("X-User-Token") headerToken: String): Observable<List<String>>

    /**
     * Returns the manufacturer list as BrandModel items. The call carries the user headers, so it
     * needs a signed-in caller.
     */
    @Headers("Accept: application/json")
    @GET("api/vehicles/manufacturers")
    fun getModelList(
            @Header("Accept-Language") language: String,
            @Header("X-User-Phone") headerPhone: String,
            @Header("X-User-Token") headerToken: String): Observable<List<BrandModel>>

    /**
     * orderId fills the {id} segment, for example "42" gives api/orders/42.
     */
    @Headers("Accept: application/json")
    @GET("api/orders/{id}")
    fun getOrderDetail(
            @Header("Accept-Language") language: String,
            @Header("X-User-Phone") headerPhone: String,
            @Header("X-User-Token") headerToken: String,
            @Path("id") orderId: String
    ): Observable<OrderModel>

    /**
     * The URL has no user id, so the X-User-Phone and X-User-Token headers alone decide whose
     * orders come back.
     */
    @Headers("Accept: application/json")
    @GET("api/orders/me")
    fun getOrderHistory(
            @Header("Accept-Language") language: String,
            @Header("X-User-Phone") headerPhone: String,
            @Header("X-User-Token") headerToken: String
    ): Observable<List<OrderModel>>

    /**
     * Returns a single PaymentChannelResponse wrapper, not a list, unlike most other GET calls
     * here.
     */
    @Headers("Accept: application/json")
    @GET("api/payments/methods")
    fun getPaymentChannel(
            @Header("Accept-Language") language: String,
            @Header("X-User-Phone") headerPhone: String,
            @Header("X-User-Token") headerToken: String
    ): Observable<PaymentChannelResponse>

    @Headers("Accept: application/json")
    @GET("api/vehicle_questionaires")
    fun getQuestionaire(
            @Header("Accept-Language") language: String,
            @Query("symptom_ids[]") symptom_ids: MutableList<Int>
    ): Observable<List<QuestionaireModel>>

    /**
     * category is a required non-null query value, so a blank string is still sent as category=
     * with no value.
     */
    @Headers("Accept: application/json")
    @GET("api/symptoms")
    fun getSymptom(
            @Header("Accept-Language") language: String,
            @Query("category") category: String
    ): Observable<List<SymptomModel>>

    /**
     * All three query values are non-null, so every request carries battery_model_id, latitude and
     * longitude. Coordinates travel as strings, and their format is up to the caller.
     */
    @Headers("Accept: application/json")
    @GET("api/orders/operating_hours")
    fun getTiming(
            @Header("Accept-Language") language: String,
            @Query("battery_model_id") battery_model_id: String,
            @Query("latitude") latitude: String,
            @Query("longitude") longitude: String
    ): Observable<List<String>>

    /**
     * Same path as addUserCar. The GET lists the user's vehicles, and the multipart POST adds one.
     */
    @Headers("Accept: application/json")
    @GET("api/user_vehicles")
    fun getUserCar(
            @Header("Accept-Language") language: String,
            @Header("X-User-Phone") headerPhone: String,
            @Header("X-User-Token") headerToken: String
    ): Observable<List<CarModel>>

    /**
     * The profile is decoded into LoginResponse, the same type that login returns, so both results
     * can be handled with one model.
     */
    @Headers("Accept: application/json")
    @GET("api/users/{id}")
    fun getUserProfile(
            @Header("Accept-Language") language: String,
            @Header("X-User-Phone") headerPhone: String,
            @Header("X-User-Token") headerToken: String,
            @Path("id") userId: String
    ): Observable<LoginResponse>

    /**
     * Only one of phone and email is filled in; Retrofit leaves the null one out of the form.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/auth/users")
    fun login(
            @Header("Accept-Language") language: String,
            @Field("phone") phone: String?,
            @Field("email") email: String?,
            @Field("password") password: String
    ): Observable<LoginResponse>

    /**
     * Every field is non-null and always sent. The device fields are the same four that
     * updateProfile sends.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/v2/users")
    fun register(
            @Header("Accept-Language") language: String,
            @Field("name") name: String,
            @Field("phone") phone: String,
            @Field("email") email: String,
            @Field("password") password: String,
            @Field("external_device_type") external_device_type: String,
            @Field("external_device_id") external_device_id: String,
            @Field("device_os") device_os: String,
            @Field("device_token") device_token: String
    ): Observable<RegisterResponse>

    @Headers("Accept: application/json")
    @POST("api/v3/orders/{order_id}/reissue_payment")
    fun reissuePayment(
            @Header("Accept-Language") language: String,
            @Header("X-User-Phone") headerPhone: String,
            @Header("X-User-Token") headerToken: String,
            @Path("order_id") order_id: String
    ): Observable<CreatePaymentResponse>

    /**
     * Takes no token headers, since a user resetting a password cannot sign in. Only the phone
     * number goes in the form.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/users/request_reset_password")
    fun requestReset(
            @Header("Accept-Language") language: String,
            @Field("phone") phone: String
    ): Observable<GeneralResponse>

    /**
     * Same shape as requestReset, with one phone field and no token headers, but posts to the
     * verification-code endpoint.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/users/request_verification_code")
    fun resendCode(
            @Header("Accept-Language") language: String,
            @Field("phone") phone: String
    ): Observable<GeneralResponse>

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/orders/{order_id}/reviews")
    fun submitRating(
            @Header("Accept-Language") language: String,
            @Header("X-User-Phone") headerPhone: String,
            @Header("X-User-Token") headerToken: String,
            @Field("rating") rating: String,
            @Field("note") note: String,
            @Path("order_id") order_id: String
    ): Observable<GeneralResponse>

    /**
     * Same {id} path shape as getOrderDetail, with /track added. orderId is URL-encoded into the
     * segment.
     */
    @Headers("Accept: application/json")
    @GET("api/orders/{id}/track")
    fun trackOrder(
            @Header("Accept-Language") language: String,
            @Header("X-User-Phone") headerPhone: String,
            @Header("X-User-Token") headerToken: String,
            @Path("id") orderId: String
    ): Observable<TrackResponse>

    /**
     * A multipart PATCH on the same api/users/me resource as updateProfile and updateProfileBasic.
     * Here the file part is non-null, so every call uploads an image together with name and phone.
     */
    @Multipart
    @Headers("Accept: application/json")
    @PATCH("api/users/me")
    fun updateAvatar(
            @Header("Accept-Language") language: String,
            @Header("X-User-Phone") headerPhone: String,
            @Header("X-User-Token") headerToken: String,
            @Part("name") name: RequestBody,
            @Part("phone") phone: RequestBody,
            @Part file: MultipartBody.Part
    ): Observable<GeneralResponse>

    /**
     * Returns a Retrofit Call instead of an Observable, so nothing is sent until the caller runs
     * execute() or enqueue(). A Call can be run only once.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @PATCH("api/users/me")
    fun updateProfile(
            @Header("Accept-Language") language: String,
            @Header("X-User-Phone") headerPhone: String,
            @Header("X-User-Token") headerToken: String,
            @Field("name") name: String,
            @Field("phone") phone: String,
            @Field("external_device_type") external_device_type: String,
            @Field("external_device_id") external_device_id: String,
            @Field("device_os") device_os: String,
            @Field("device_token") device_token: String
    ): Call<GeneralResponse>

    /**
     * A null password is left out of the form, so the profile can be updated without sending a
     * password field. The other four fields are always sent.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @PATCH("api/users/me")
    fun updateProfileBasic(
            @Header("Accept-Language") language: String,
            @Header("X-User-Phone") headerPhone: String,
            @Header("X-User-Token") headerToken: String,
            @Field("name") name: String,
            @Field("phone") phone: String,
            @Field("email") email: String,
            @Field("password") password: String?
    ): Observable<GeneralResponse>

    /**
     * Both phone and verification_code are non-null, so both are always posted, and neither is
     * checked for format here.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/users/verify")
    fun verifyCode(
            @Header("Accept-Language") language: String,
            @Field("phone") phone: String,
            @Field("verification_code") verification_code: String
    ): Observable<GeneralResponse>

    /**
     * Both password and confirm_password are sent exactly as given. This method does not check
     * that they match.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/users/reset_password")
    fun verifyForgotCode(
            @Header("Accept-Language") language: String,
            @Field("phone") phone: String,
            @Field("verification_code") verification_code: String,
            @Field("password") password: String,
            @Field("confirm_password") confirm_password: String
    ) : Observable<GeneralResponse>

}
