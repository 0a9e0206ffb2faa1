/*
 * Wraps a call adapter so each Call is first wrapped in CallWrapper, letting the dispatcher see
 * responses while the original adapter still produces the returned type.
 */
package app.net

import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

/**
 * http 请求代理
 *
 */
class CallAdapterDelegate(
    private val originalAdapter: CallAdapter<Any, Any>,
    private val dispatcher: Listener,
) : CallAdapter<Any, Any> {

  override fun adapt(call: Call<Any>): Any = originalAdapter.adapt(CallWrapper(call, dispatcher))

  override fun responseType(): Type = originalAdapter.responseType()
}
