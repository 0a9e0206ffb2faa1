/*
 * Sends one response to every listener registered on the client. Each listener runs in
 * runCatching, so a throwing listener does not stop the rest.
 */
package app.net

import okhttp3.Request

/**
 * 事件代理
 *
 */
class ListenerDispatcher(private val client: ApiClient) :
    Listener {

  override fun <Data : Any?> onResponse(request: Request, data: Data) {
    client.listeners.forEach { listener ->
      runCatching { listener.onResponse(request, data) }
    }
  }
}
