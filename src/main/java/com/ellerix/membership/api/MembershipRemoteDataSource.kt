package com.ellerix.membership.api

import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.OrderBean
import com.ellerix.membership.api.bean.Page
import com.ellerix.membership.api.bean.PermissionBean
import com.ellerix.membership.api.bean.SKUBean
import com.ellerix.membership.api.bean.UploadBean
import com.ellerix.membership.api.bean.UserBean
import com.mfccgroup.android.httpclient.adapter.API
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The membership / order server, relative to MembershipClient's base URL. Queries are GETs, the
 * other calls are form POSTs, so TokenSignInterceptor can add token, timestamp and sign to both.
 * Every call answers in the API envelope; a failed request comes back as one too.
 */
interface MembershipRemoteDataSource {

    @FormUrlEncoded
    @POST("member/login")
    suspend fun login(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("device") device: String,
        @Field("product_id") productId: String,
        @Field("language") language: String,
        @Field("platform") platform: String,
        @Field("login_type") loginType: Int,
    ): API<UserBean>

    @FormUrlEncoded
    @POST("member/activate")
    suspend fun activate(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("device") device: String,
        @Field("first_name") firstName: String,
        @Field("last_name") lastName: String,
        @Field("product_id") productId: String,
        @Field("language") language: String,
        @Field("channel") channel: String?,
        @Field("platform") platform: String,
        @Field("locale") locale: String,
    ): API<UserBean>

    @GET("member/query")
    suspend fun queryMember(
        @Query("product_id") productId: String,
        @Query("member_id") memberId: String?,
        @Query("platform") platform: String,
    ): API<MemberBean>

    @GET("sku/list")
    suspend fun getSKUList(
        @Query("token") token: String,
        @Query("product_id") productId: String,
    ): API<List<SKUBean>>

    @GET("order/list")
    suspend fun getOrderList(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("token") token: String,
        @Query("status") status: String?,
        @Query("product_id") productId: String,
    ): API<Page<OrderBean>>

    @GET("permission/list")
    suspend fun getPermissionList(
        @Query("product_id") productId: String,
        @Query("status") status: Int,
        @Query("token") token: String,
    ): API<List<PermissionBean>>

    /** The account's permissions with their increment services, for the device-slot check. */
    @GET("permission/member")
    suspend fun fetchMember(
        @Query("app_id") appId: String,
        @Query("status") status: Int,
        @Query("product_id") productId: String,
    ): API<List<PermissionBean>>

    /** Takes a device slot of an increment service; code 200 means the device was added. */
    @FormUrlEncoded
    @POST("device/update")
    suspend fun updateUser(
        @Field("feature_id") featureId: String,
        @Field("udid") udid: String,
        @Field("device_name") deviceName: String,
        @Field("app_id") appId: String,
    ): API<Any>

    @Multipart
    @POST("file/upload")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part,
        @Part sign: MultipartBody.Part,
    ): API<UploadBean>

    /** Feedback; files is the JSON list of the uploaded logs ({file_url, file_name}) or null. */
    @FormUrlEncoded
    @POST("feedback/submit")
    suspend fun submit(
        @Field("product") product: String,
        @Field("account_id") accountId: String,
        @Field("email") email: String,
        @Field("content") content: String,
        @Field("files") files: String?,
        @Field("model") model: String,
        @Field("version") version: String,
    ): API<String>

    /** Creates the order of a purchase; data is the order number. */
    @FormUrlEncoded
    @POST("order/create")
    suspend fun createOrder(
        @Field("sku_id") skuId: String,
        @Field("permission_id") permissionId: String?,
        @Field("service_id") serviceId: String?,
        @Field("feature_id") featureId: Int,
        @Field("failure_time") failureTime: Long,
        @Field("pay_channel") payChannel: String,
        @Field("product_id") productId: String,
    ): API<String>

    /** Tells the server that the store confirmed the purchase of an order. */
    @FormUrlEncoded
    @POST("order/subscribe_step")
    suspend fun subscribeStep(
        @Field("order_no") orderNo: String,
        @Field("purchase_token") purchaseToken: String,
        @Field("is_subscribe") isSubscribe: Int,
        @Field("product_id") productId: String,
    ): API<Any>
}
