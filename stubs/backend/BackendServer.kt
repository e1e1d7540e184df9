/*
 * Stand-in for the app's backend, which is not here: a small HTTP server on this machine that
 * answers every APIService call and the image upload, with its state in memory, seeded from
 * seed.json beside this file. Start it with `mvn -q compile exec:java` (see README).
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

/**
 * Each /api/ request has its query and form-encoded body parameters merged (the body wins on a
 * repeated name), is routed by path under the instance lock, and gets HTTP 200 with a JSON
 * envelope: code 200, msg "ok" and data, or the code and msg of the thrown Fail. user/login and
 * app/version need no token; the other paths look up the token parameter in sessions, and
 * updateToken and staff/tenant drop the old token and hand out a new one. Uploaded images are kept
 * under a generated name and served back from /img/, and /files/ serves files from the seed file's
 * folder by the last path segment. reset rereads the seed and empties sessions, uploads and
 * check-ins, so edits made to seed last only until the next reset.
 */
class BackendServer(port: Int, private val seedFile: File = File("stubs/backend/seed.json")) {

    private class Fail(val code: Int, val msg: String) : Exception(msg)

    /** A signed-in session: the user and the store it works in. */
    private data class Session(val uid: Int, val tenantId: Int)

    private val gson = Gson()
    lateinit var seed: JsonObject
        private set
    private val sessions = HashMap<String, Session>()
    private val uploads = HashMap<String, ByteArray>()

    /** Check-ins recorded by office/scanCode: "<tenantId>:<scanId>". */
    val checkIns = ArrayList<String>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val port: Int get() = server.address.port

    init {
        reset()
        server.createContext("/api/") { ex -> answer(ex) }
        server.createContext("/img/") { ex ->
            val bytes = uploads[ex.requestURI.path.removePrefix("/img/")]
            send(ex, if (bytes == null) 404 else 200, bytes ?: ByteArray(0), "image/png")
        }
        server.createContext("/files/") { ex ->
            val f = File(seedFile.parentFile, ex.requestURI.path.removePrefix("/files/").substringAfterLast('/'))
            if (f.isFile) send(ex, 200, f.readBytes(), "application/vnd.android.package-archive")
            else send(ex, 404, ByteArray(0), "text/plain")
        }
        server.start()
    }

    /** Back to the seeded state: no sessions, uploads or check-ins. */
    @Synchronized
    fun reset() {
        seed = JsonParser.parseString(seedFile.readText()).asJsonObject
        sessions.clear()
        uploads.clear()
        checkIns.clear()
    }

    fun stop() = server.stop(0)

    private fun send(ex: HttpExchange, status: Int, body: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    private fun parse(s: String?): Map<String, String> = s.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    @Synchronized
    private fun answer(ex: HttpExchange) {
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val p = parse(ex.requestURI.rawQuery) + (if (type.startsWith("application/x-www-form-urlencoded")) parse(String(body)) else emptyMap())
        val base = "http://" + ex.requestHeaders.getFirst("Host") + "/"
        val result = JsonObject()
        try {
            val data = route(ex.requestURI.path.removePrefix("/api/"), p, body, type, base)
            result.addProperty("code", 200)
            result.addProperty("msg", "ok")
            result.add("data", data)
        } catch (f: Fail) {
            result.addProperty("code", f.code)
            result.addProperty("msg", f.msg)
        }
        send(ex, 200, gson.toJson(result).toByteArray(), "application/json; charset=utf-8")
    }

    private fun route(path: String, p: Map<String, String>, body: ByteArray, type: String, base: String): JsonElement? {
        if (path == "user/login") {
            val user = users().firstOrNull { it.str("username") == p["username"] } ?: throw Fail(400, "账号不存在")
            if (user.str("password") != p["password"]) throw Fail(400, "密码错误")
            return signIn(user, user.getAsJsonArray("tenants")[0].asInt)
        }
        if (path == "app/version") return seed.getAsJsonObject("version").deepCopy().apply {
            addProperty("url", base + "files/" + remove("apk").asString)
        }
        val token = p["token"].orEmpty()
        val session = sessions[token] ?: throw Fail(411, "登录已失效，请重新登录")
        val user = users().first { it.get("id").asInt == session.uid }
        val tenant = tenant(session.tenantId)
        return when (path) {
            "user/updateToken" -> {
                if (p["uid"] != session.uid.toString()) throw Fail(411, "登录已失效，请重新登录")
                sessions.remove(token)
                signIn(user, session.tenantId)
            }
            "user/updateInfo" -> {
                val realname = p["realname"].orEmpty().ifEmpty { throw Fail(400, "姓名不能为空") }
                user.addProperty("img", p["img"])
                user.addProperty("realname", realname)
                null
            }
            "user/personalCenter" -> seed.get("personalCenter")
            "staff/tenants" -> JsonObject().apply {
                addProperty("tenant_id", session.tenantId)
                add("tenant_lists", JsonArray().apply { user.getAsJsonArray("tenants").forEach { add(brief(tenant(it.asInt))) } })
            }
            "staff/tenant" -> {
                val id = p["id"]?.toIntOrNull()
                if (user.getAsJsonArray("tenants").none { it.asInt == id }) throw Fail(400, "无权访问该门店")
                sessions.remove(token)
                signIn(user, id!!)
            }
            "office/area" -> JsonObject().apply { add("data", tenant.get("office")) }
            "office/scanCode" -> {
                val scanId = p["scanId"].orEmpty()
                if (p["tenantId"] != session.tenantId.toString()) throw Fail(400, "门店不一致")
                if (tenant.getAsJsonArray("scanIds").none { it.asString == scanId }) throw Fail(400, "无效的二维码")
                checkIns.add("${session.tenantId}:$scanId")
                null
            }
            "tools/storeManage" -> seed.get("tools")
            "tools/identifyVin" -> {
                val text = p["text"].orEmpty().trim().uppercase()
                seed.getAsJsonArray("vehicles").map { it.asJsonObject }
                    .firstOrNull { it.str("vin") == text || it.str("car_no") == text } ?: throw Fail(404, "未识别到车辆信息")
            }
            "wx/accessToken" -> throw Fail(400, "未开通微信登录")
            "upload/img" -> {
                val bytes = filePart(body, type) ?: throw Fail(400, "没有上传文件")
                val name = "upload_${uploads.size + 1}.png"
                uploads[name] = bytes
                JsonPrimitive(name)
            }
            else -> throw Fail(404, "接口不存在")
        }
    }

    private fun users() = seed.getAsJsonArray("users").map { it.asJsonObject }

    private fun tenant(id: Int) = seed.getAsJsonArray("tenants").map { it.asJsonObject }.first { it.get("id").asInt == id }

    private fun brief(t: JsonObject) = JsonObject().apply { listOf("id", "code", "title").forEach { add(it, t.get(it)) } }

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    /** A new token for the user in the given store: {t, i, user_info}. */
    private fun signIn(user: JsonObject, tenantId: Int): JsonObject {
        val token = UUID.randomUUID().toString()
        sessions[token] = Session(user.get("id").asInt, tenantId)
        val info = JsonObject()
        listOf("username", "realname", "mobile", "sex", "img", "role_id").forEach { info.add(it, user.get(it)) }
        info.add("tenant_info", brief(tenant(tenantId)))
        return JsonObject().apply {
            addProperty("t", token)
            addProperty("i", user.get("id").asInt)
            add("user_info", info)
        }
    }

    /** The first part's content of a multipart/form-data body. */
    private fun filePart(body: ByteArray, type: String): ByteArray? {
        val boundary = type.substringAfter("boundary=", "").ifEmpty { return null }
        val text = String(body, Charsets.ISO_8859_1)
        val start = text.indexOf("\r\n\r\n", text.indexOf("--$boundary")).takeIf { it >= 0 }?.plus(4) ?: return null
        val end = text.indexOf("\r\n--$boundary", start).takeIf { it >= 0 } ?: return null
        return body.copyOfRange(start, end)
    }
}

fun main(args: Array<String>) {
    val server = BackendServer(args.firstOrNull()?.toInt() ?: 8080)
    println("backend stand-in on http://localhost:${server.port}/")
}
