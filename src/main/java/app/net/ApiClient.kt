/*
 * Builds Retrofit in two passes. The first pass puts together an OkHttp client from the caller's
 * interceptors, a LogInterceptor and a 30-second connect timeout, and registers the given adapter
 * and converter factories. The second pass rebuilds Retrofit with each call-adapter factory
 * wrapped, so response bodies reach a ListenerDispatcher. That dispatcher reads `listeners` on
 * every response, so listeners added after construction still receive later responses.
 */
package app.net

import app.logging.LogInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class ApiClient(
    builder: Builder,
    callAdapterFactories: List<CallAdapter.Factory>,
    converterFactories: List<Converter.Factory>,
    interceptors: List<Interceptor>,
) {
  var logEnabled = builder.logEnabled
  private var baseUrl = builder.baseUrl

  val retrofit: Retrofit
  val services = HashMap<Class<*>, Any>()

  /**
   * Read live by ListenerDispatcher on each response rather than copied at construction.
   */
  val listeners = ArrayList<Listener>()

  fun addResponseListener(listener: Listener) {
    listeners.add(listener)
  }

  init {
    // The first instance reports its full factory list, which the second build wraps one by one.
    retrofit =
        Retrofit.Builder()
            .apply {
              baseUrl(baseUrl)
              val clientBuilder = OkHttpClient.Builder()
              interceptors.forEach { clientBuilder.addInterceptor(it) }
              // OkHttp runs interceptors in the order added, so the log interceptor sees each
              // request after the caller's interceptors have altered it.
              clientBuilder.addInterceptor(LogInterceptor(this@ApiClient))
              clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
              client(clientBuilder.build())
              callAdapterFactories.forEach { addCallAdapterFactory(it) }
              converterFactories.forEach { addConverterFactory(it) }
            }
            .build()
            .let { retrofit ->
              val dispatcher = ListenerDispatcher(this)
              Retrofit.Builder()
                  .apply {
                    // Each factory listed by the first instance is wrapped in
                    // CallAdapterWrapperFactory, and all of them share one dispatcher.
                    retrofit.callAdapterFactories().forEach { callAdapterFactory ->
                      addCallAdapterFactory(
                          CallAdapterWrapperFactory(callAdapterFactory, dispatcher)
                      )
                    }
                    retrofit.converterFactories().forEach { addConverterFactory(it) }
                    baseUrl(retrofit.baseUrl())
                    // Carries over the OkHttp client built above; without it, the second instance
                    // would lose the interceptors and the timeout.
                    callFactory(retrofit.callFactory())
                  }
                  .build()
            }
  }

  /** 创建一个 builder */
  class Builder {
    var logEnabled = false
        private set
    var baseUrl: String = ""
        private set
    var callAdapterFactories = ArrayList<CallAdapter.Factory>()
        private set
    var converterFactories = ArrayList<Converter.Factory>()
        private set
    var interceptors = ArrayList<Interceptor>()
        private set

    fun logEnabled(logEnabled: Boolean) = apply { this.logEnabled = logEnabled }

    fun baseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }

    fun addCallAdapterFactory(factory: CallAdapter.Factory) = apply { callAdapterFactories.add(factory) }

    fun addConverterFactory(factory: Converter.Factory) = apply { converterFactories.add(factory) }

    fun addInterceptor(interceptor: Interceptor) = apply { interceptors.add(interceptor) }

    /**
     * Passes the builder's own lists, which the client reads only while it is being constructed.
     */
    fun build() = ApiClient(this, callAdapterFactories, converterFactories, interceptors)
  }
}
