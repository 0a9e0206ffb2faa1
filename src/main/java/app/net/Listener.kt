package app.net

import okhttp3.Request

/**
 * Told of every answer a call through ApiClient receives: the request and the decoded body.
 */
interface Listener {
  fun <Data : Any?> onResponse(request: Request, data: Data)
}
