package app.net

import com.mfccgroup.android.httpclient.adapter.API
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Serves calls that answer in the API envelope (suspend functions returning API<T>): a failed
 * request or an HTTP error becomes an API with that code (-1 without an answer), the message and
 * originThrowable, so the caller gets an envelope instead of an exception.
 */
class ApiCallAdapterFactory : CallAdapter.Factory() {

  override fun get(
      returnType: Type,
      annotations: Array<Annotation>,
      retrofit: Retrofit
  ): CallAdapter<*, *>? {
    if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
    val bodyType = getParameterUpperBound(0, returnType)
    if (getRawType(bodyType) != API::class.java) return null
    return object : CallAdapter<API<Any?>, Call<API<Any?>>> {
      override fun responseType(): Type = bodyType

      override fun adapt(call: Call<API<Any?>>): Call<API<Any?>> = ApiCall(call)
    }
  }

  private class ApiCall(private val call: Call<API<Any?>>) : Call<API<Any?>> by call {

    override fun enqueue(callback: Callback<API<Any?>>) {
      call.enqueue(object : Callback<API<Any?>> {
        override fun onResponse(call: Call<API<Any?>>, response: Response<API<Any?>>) {
          callback.onResponse(this@ApiCall, Response.success(envelope(response)))
        }

        override fun onFailure(call: Call<API<Any?>>, t: Throwable) {
          callback.onResponse(this@ApiCall, Response.success(API(-1, t.message, null, t)))
        }
      })
    }

    override fun execute(): Response<API<Any?>> =
        try {
          Response.success(envelope(call.execute()))
        } catch (e: Exception) {
          Response.success(API(-1, e.message, null, e))
        }

    private fun envelope(response: Response<API<Any?>>): API<Any?> =
        response.body()
            ?: API(response.code(), response.message(), null, retrofit2.HttpException(response))

    override fun clone(): Call<API<Any?>> = ApiCall(call.clone())
  }
}
