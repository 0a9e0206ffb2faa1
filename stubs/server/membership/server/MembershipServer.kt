package membership.server

import com.alibaba.fastjson.JSON
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import util.HexEncoder

/**
 * Stand-in for the app's membership and order server, which can't be had here: a small HTTP
 * server on this machine that answers every call of MembershipRemoteDataSource in the API
 * envelope `{code, msg, data}` (200 = success; 401 bad token and 402 bad sign end the session).
 * It keeps accounts, members, permissions with their device services, orders, uploads and
 * feedback in memory, checks the token and the sign that TokenSignInterceptor adds, and computes
 * each answer from what it was sent; it also takes the app's start-up device report
 * (`app/v1/get_info`). A new account is a free member: membership is set only by
 * [grantMembership] (a test's own call) or by a completed purchase (`order/subscribe_step` with a
 * store's purchase token). Tests and the start point `membership.AppConfig.baseUrl` at [url].
 */
class MembershipServer private constructor() {

    class Service(val id: String, val featureId: Int, val name: String, val total: Int) {
        val devices = LinkedHashSet<String>()
    }

    class Permission(
        val id: String, val sku: Sku, val compositeStatus: Int, val failureTime: Long,
        val services: List<Service>, val payChannel: String
    ) {
        val valid get() = compositeStatus in 1..3
    }

    class Account(
        val memberId: String, val email: String, val password: String,
        val firstName: String, val lastName: String, val channel: String?
    ) {
        var token: String? = null
        val permissions = ArrayList<Permission>()
        val orders = ArrayList<Map<String, Any?>>()
    }

    /** A plan for sale; [status] is the composite status a completed purchase gives. */
    class Sku(val id: String, val name: String, val price: String, val status: Int, val hot: Boolean, val days: Int)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url = "http://127.0.0.1:${server.address.port}/"
    private val ids = AtomicInteger(1000)
    private val accounts = LinkedHashMap<String, Account>()
    val feedback = ArrayList<Map<String, String?>>()
    val uploads = LinkedHashMap<String, ByteArray>()
    val reports = ArrayList<Map<String, String>>()
    val skus = listOf(
        Sku("1001", "1-Month Plan", "29.95", 2, false, 30),
        Sku("1002", "1-Year Plan", "59.95", 2, true, 365),
        Sku("1003", "Lifetime Plan", "79.95", 1, false, 0)
    )

    init {
        server.createContext("/") { exchange ->
            val answer = try {
                synchronized(this) { answer(exchange) }
            } catch (e: Exception) {
                envelope(500, e.toString(), null)
            }
            val bytes = answer.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    /** Forgets every account, order, upload and feedback (device reports stay). */
    @Synchronized
    fun reset() {
        accounts.clear(); feedback.clear(); uploads.clear()
    }

    @Synchronized
    fun account(email: String) = accounts[email]

    /**
     * Makes the account a member with the given composite status (1 permanent, 2 auto-renewing,
     * 3 member, 6 expired) and one device service of [devices] slots, bought through [payChannel]
     * ("18" Google Play; any other channel renews through the web checkout).
     */
    @Synchronized
    fun grantMembership(email: String, status: Int, devices: Int = 1, payChannel: String = "18") {
        val account = accounts.getValue(email)
        account.permissions.add(permission(skus[if (status == 1) 2 else 0], status, devices, payChannel))
    }

    /** Ends the account's session, as an expired token does: its next call is answered 401. */
    @Synchronized
    fun expireSession(email: String) {
        accounts[email]?.token = null
    }

    private fun permission(sku: Sku, status: Int, devices: Int, payChannel: String = "18"): Permission {
        val failure = when (status) {
            1 -> 0L
            6 -> System.currentTimeMillis() / 1000 - 86400
            else -> System.currentTimeMillis() / 1000 + 86400L * (if (sku.days > 0) sku.days else 30)
        }
        val id = ids.incrementAndGet().toString()
        return Permission(id, sku, status, failure, listOf(Service("s$id", 1, "device", devices)), payChannel)
    }

    private fun answer(exchange: HttpExchange): String {
        val path = exchange.requestURI.path.trimStart('/')
        val query = parse(exchange.requestURI.rawQuery)
        val body = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        if (path == "file/upload") return upload(type, body)
        if (path == "app/v1/get_info") return report(query)
        val params = query + parse(String(body))
        val token = params["token"] ?: ""
        val sign = sha1(token + params["timestamp"] + "YOUR_MEMBER_SIGN_SALT").uppercase()
        if (params["timestamp"] == null || params["sign"] != sign) return envelope(402, "Invalid sign.", null)
        when (path) {
            "member/login" -> {
                val account = accounts[params["email"]]
                if (account == null || account.password != params["password"]) {
                    return envelope(400, "Incorrect email or password.", null)
                }
                account.token = UUID.randomUUID().toString()
                return envelope(200, "success", user(account))
            }
            "member/activate" -> {
                val email = params["email"] ?: ""
                if (email.isEmpty() || accounts.containsKey(email)) {
                    return envelope(400, "This email is already registered.", null)
                }
                val account = Account(
                    ids.incrementAndGet().toString(), email, params["password"] ?: "",
                    params["first_name"] ?: "", params["last_name"] ?: "", params["channel"]
                )
                account.token = UUID.randomUUID().toString()
                accounts[email] = account
                return envelope(200, "success", user(account))
            }
            "feedback/submit" -> {
                feedback.add(params.filterKeys { it !in setOf("token", "timestamp", "sign") })
                return envelope(200, "success", feedback.size.toString())
            }
        }
        val account = accounts.values.firstOrNull { it.token != null && it.token == token }
            ?: return envelope(401, "Your login has expired, please log in again.", null)
        return when (path) {
            "member/query" -> envelope(200, "success", member(account))
            "sku/list" -> envelope(200, "success", skus.map { sku(it) })
            "order/list" -> {
                val size = params["page_size"]?.toIntOrNull() ?: 20
                val page = params["page"]?.toIntOrNull() ?: 1
                val orders = account.orders.filter { params["status"] == null || it["subscribe_status"] == params["status"] }
                val last = maxOf(1, (orders.size + size - 1) / size)
                val data = orders.drop((page - 1) * size).take(size)
                envelope(200, "success", mapOf("data" to data, "current_page" to page, "last_page" to last, "total" to orders.size))
            }
            "permission/list", "permission/member" -> {
                val status = params["status"]?.toIntOrNull() ?: 0
                val list = account.permissions.filter { status == 0 || (status == 1) == it.valid }
                envelope(200, "success", list.map { permissionBean(it) })
            }
            "device/update" -> {
                val service = account.permissions.filter { it.valid }.flatMap { it.services }
                    .firstOrNull { it.featureId.toString() == params["feature_id"] }
                    ?: return envelope(404, "No such service.", null)
                val udid = params["udid"] ?: ""
                if (udid !in service.devices && service.devices.size >= service.total) {
                    return envelope(403, "No device slot left.", null)
                }
                service.devices.add(udid)
                envelope(200, "success", service.devices.size)
            }
            "order/create" -> {
                val sku = skus.firstOrNull { it.id == params["sku_id"] } ?: return envelope(404, "No such plan.", null)
                val number = "NO" + ids.incrementAndGet()
                account.orders.add(0, order(number, sku, params["pay_channel"] ?: ""))
                envelope(200, "success", number)
            }
            "order/subscribe_step" -> {
                val index = account.orders.indexOfFirst { it["order_no"] == params["order_no"] }
                if (index < 0 || params["purchase_token"].isNullOrEmpty()) {
                    return envelope(400, "No such purchase.", null)
                }
                val order = account.orders[index]
                if (order["subscribe_status"] != "1") {
                    val sku = skus.first { it.id == order["sku_id"] }
                    account.orders[index] = order + mapOf("subscribe_status" to "1", "order_status_text" to "success", "subscribe_status_text" to "paid")
                    account.permissions.add(permission(sku, sku.status, 1))
                }
                envelope(200, "success", null)
            }
            else -> envelope(404, "Unknown call $path.", null)
        }
    }

    /** The start-up device report: kept when it names a product and a "width*height" screen. */
    private fun report(query: Map<String, String>): String {
        if (query["pid"].isNullOrEmpty() || !Regex("\\d+\\*\\d+").matches(query["screen_resolution"] ?: "")) {
            return envelope(400, "Incomplete device report.", null)
        }
        reports.add(query)
        return envelope(200, "success", null)
    }

    private fun upload(type: String, body: ByteArray): String {
        val boundary = type.substringAfter("boundary=", "").trim('"')
        val text = String(body, Charsets.ISO_8859_1)
        var file: Pair<String, ByteArray>? = null
        var sign: String? = null
        for (part in text.split("--$boundary").drop(1).dropLast(1)) {
            val head = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (fileName != null) file = fileName to content.toByteArray(Charsets.ISO_8859_1)
            else if (name == "sign") sign = content
        }
        if (sign != "YOUR_UPLOAD_SIGN") return envelope(403, "Invalid sign.", null)
        val (name, bytes) = file ?: return envelope(400, "No file.", null)
        val key = "files/${ids.incrementAndGet()}/$name"
        uploads[key] = bytes
        return envelope(200, "success", mapOf("location" to url + key))
    }

    private fun user(account: Account) =
        mapOf("member_id" to account.memberId, "email" to account.email, "token" to account.token, "sources_brand_id" to null)

    private fun member(account: Account): Map<String, Any?> {
        val permission = account.permissions.filter { it.valid }.minByOrNull { it.compositeStatus }
            ?: account.permissions.lastOrNull()
        return mapOf(
            "id" to account.memberId, "email" to account.email,
            "first_name" to account.firstName, "last_name" to account.lastName,
            "vip_type" to if (permission?.valid == true) 2 else 1,
            "vip_type_of_product" to if (permission?.valid == true) 2 else 1,
            "permission" to permission?.let {
                mapOf(
                    "permission_id" to it.id, "buy_url" to buyUrl(it.sku), "pay_channel" to it.payChannel,
                    "permission_composite_status" to it.compositeStatus,
                    "failure_time" to it.failureTime.toString(), "failure_time_text" to date(it.failureTime)
                )
            }
        )
    }

    private fun buyUrl(sku: Sku) = url + "cart/add?id=" + sku.id

    private fun buy(sku: Sku, count: String) = mapOf(
        "sku_id" to sku.id, "actual_price" to sku.price, "actual_price_text" to "$" + sku.price,
        "original_price" to sku.price, "original_price_text" to "$" + sku.price,
        "buy_url" to buyUrl(sku), "func_name" to count
    )

    private fun sku(sku: Sku) = mapOf(
        "sku_id" to sku.id, "name" to sku.name, "content" to sku.name, "feature_id" to "1",
        "product_name" to "Line Transfer", "automatically_subscribe" to if (sku.status == 2) 1 else 0,
        "buy_url" to buyUrl(sku), "is_hot" to if (sku.hot) 1 else 0, "buy_list" to listOf(buy(sku, "1")),
        "all_child_sku" to listOf(mapOf("func_id" to "6", "sku_name" to "${sku.name} - 1 device(CPC)"))
    )

    private fun permissionBean(p: Permission) = mapOf(
        "id" to p.id, "sku_id" to p.sku.id, "permissions_name" to p.sku.name,
        "failure_time" to p.failureTime, "failure_time_text" to date(p.failureTime),
        "product_name" to "Line Transfer", "status" to if (p.valid) 1 else 2, "pay_channel" to p.payChannel,
        "buy_url" to buyUrl(p.sku), "button_type" to "1", "button_text" to "Renew",
        "automatically_subscribe" to if (p.compositeStatus == 2) 1 else 0,
        "self_data" to p.services.map { s ->
            mapOf(
                "id" to s.id, "permissions_id" to p.id, "permissions_name" to s.name,
                "status" to if (p.valid) "1" else "2", "feature_id" to s.featureId,
                "total_num" to s.total, "use_num" to s.devices.size, "surplus_num" to s.total - s.devices.size,
                "automatically_subscribe" to 0, "buy_list" to listOf(buy(skus[0], "1"), buy(skus[1], "3")),
                "button_type" to "2", "button_text" to "Add More"
            )
        },
        "alone_data" to emptyList<Any>(), "exclude_data" to emptyList<Any>()
    )

    private fun order(number: String, sku: Sku, channel: String) = mapOf(
        "order_id" to ids.incrementAndGet().toString(), "sku_id" to sku.id,
        "sku_name" to "Line Transfer - ${sku.name} (CPC)", "payment_channel_id" to channel,
        "amount" to sku.price, "currency_code" to "USD", "created_at" to date(System.currentTimeMillis() / 1000),
        "order_no" to number, "subscribe_status" to "0", "order_status_text" to "pending",
        "subscribe_status_text" to "unpaid"
    )

    private fun date(seconds: Long) =
        if (seconds == 0L) "" else SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(seconds * 1000))

    private fun envelope(code: Int, msg: String, data: Any?) =
        JSON.toJSONString(mapOf("code" to code, "msg" to msg, "data" to data))

    private fun parse(text: String?): Map<String, String> =
        text.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun sha1(text: String) = HexEncoder.toHex(MessageDigest.getInstance("SHA-1").digest(text.toByteArray()))

    companion object {
        /** The one server of this process (the app's client reads its base URL once). */
        val shared by lazy { MembershipServer() }
    }
}
