/*
 * Wraps a Call so that, for asynchronous calls, the request and the response body go to the
 * dispatcher before the caller's callback runs. `execute` and the other members pass straight
 * through.
 */
package app.net

import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * http 請求代理
 *
 */
class CallWrapper(
    private val originalCall: Call<Any>,
    private val dispatcher: Listener
) : Call<Any> by originalCall {

  override fun enqueue(callback: Callback<Any>) = originalCall.enqueue(object : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
      // runCatching keeps an exception from the dispatcher from blocking the caller's callback.
      // body() is null for non-2xx responses.
      runCatching {
        dispatcher.onResponse(request(), response.body())
      }
      callback.onResponse(call, response)
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
      callback.onFailure(call, t)
    }
  })

  override fun cancel() = this.originalCall.cancel()

  /**
   * The clone is not wrapped, so enqueueing it notifies no listeners.
   */
  override fun clone(): Call<Any> = originalCall.clone()

  override fun isCanceled(): Boolean = originalCall.isCanceled()

  override fun request(): Request = originalCall.request()
}
