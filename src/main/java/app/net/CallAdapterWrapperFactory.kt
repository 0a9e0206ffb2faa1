/*
 * Decorates a call-adapter factory. When the delegate supports a return type, its adapter is
 * wrapped in CallAdapterDelegate. Otherwise it returns null, so Retrofit moves on to its next
 * factory.
 */
package app.net

import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.Type

class CallAdapterWrapperFactory(
    private val delegateFactory: CallAdapter.Factory,
    private val dispatcher: Listener
) : CallAdapter.Factory() {

  override fun get(
      returnType: Type,
      annotations: Array<Annotation>,
      retrofit: Retrofit
  ): CallAdapter<*, *>? = delegateFactory
      .get(returnType, annotations, retrofit)
      ?.let { CallAdapterDelegate(
          originalAdapter = it as CallAdapter<Any, Any>,
          dispatcher = dispatcher) }
}
