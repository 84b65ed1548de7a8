// Stand-in for the game-box server (a game's server is not rebuilt): a small HTTP server on
// 127.0.0.1 that answers the app's requests from data.json beside this file, keeps favourites and
// handed-out gift codes, and serves a plain PNG for icons and banners and the update's apk bytes.
// Tests and the start launch it on a free port and point AppSettings.baseUrl at start()'s answer.
package gamebox.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.imageio.ImageIO

class GameBoxServer {
    private val data = JsonParser.parseString(File("stubs/gamebox/server/data.json").readText()).asJsonObject
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val base = "http://127.0.0.1:${server.address.port}/"
    private val favourites = LinkedHashMap<String, Pair<String, String>>() // record id -> (uid, product id)
    private val received = HashMap<String, JsonArray>() // uid -> gifts handed out
    private var records = 0

    /** Starts serving and answers the base URL. */
    fun start(): String {
        server.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
        server.start()
        return base
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        val q = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val uid = q["uid"] ?: ""
        when {
            path.startsWith("img/") -> send(exchange, "image/png", png(path))
            path == "files/update.apk" -> send(exchange, "application/octet-stream", ByteArray(64 * 1024) { it.toByte() })
            else -> {
                val answer = try {
                    answer(path, q, uid)
                } catch (e: Exception) {
                    fail(e.message ?: "请求错误")
                }
                send(exchange, "application/json", Gson().toJson(answer).replace("{base}", base).toByteArray())
            }
        }
    }

    private fun answer(path: String, q: Map<String, String>, uid: String): JsonObject = when (path) {
        "home" -> {
            val type = q["type"]!!.toInt()
            require(type in 0..3) { "类型不存在" }
            ok().apply {
                add("banner", data["banners"])
                add("news", data["news"])
                add("jingpin", JsonArray().apply { games().filter { it["cat"]?.asInt == type }.forEach(::add) })
                add("data", JsonArray().apply { (0..2).forEach { add(tabPage(it, 1)) } })
            }
        }
        "home_list" -> ok().apply { add("data", JsonArray().apply { add(tabPage(q["position"]!!.toInt(), q["p"]!!.toInt())) }) }
        "deals" -> page(data["deals"].asJsonArray.toList(), q["p"]!!.toInt(), 2)
        "deal" -> {
            val deal = data["deals"].asJsonArray.map { it.asJsonObject }.find { it["id"].asString == q["id"] }
                ?: throw Exception("商品不存在")
            val record = favourites.entries.find { it.value == uid to q["id"] }?.key
            ok().apply {
                add("data", deal.deepCopy().apply {
                    addProperty("shoucang", if (record != null) 1 else 0)
                    addProperty("shoucang_id", record)
                })
            }
        }
        "favorite" -> {
            favourites["f" + ++records] = uid to q["id"]!!
            ok()
        }
        "unfavorite" -> {
            favourites.remove(q["id"]) ?: throw Exception("收藏记录不存在")
            ok()
        }
        "gift_code" -> {
            require(uid.isNotEmpty()) { "请先登录" }
            val card = data["gifts"].asJsonArray.flatMap { it.asJsonObject["list"].asJsonArray }
                .map { it.asJsonObject }.find { it["id"].asString == q["id"] } ?: throw Exception("礼包不存在")
            val code = "LB" + Integer.toHexString("${q["id"]}:$uid".hashCode()).uppercase()
            val gifts = received.getOrPut(uid) { JsonArray() }
            if (gifts.none { it.asJsonObject["code"].asString == code }) gifts.add(JsonObject().apply {
                addProperty("id", q["id"])
                addProperty("cardname", card["cardname"].asString)
                addProperty("code", code)
            })
            ok().apply { addProperty("data", code) }
        }
        "gifts" -> {
            require(uid.isNotEmpty()) { "请先登录" }
            ok().apply { add("data", received[uid] ?: JsonArray()) }
        }
        "update" -> {
            val update = data["update"].asJsonObject
            require(q["version"]!!.toInt() < update["version_code"].asInt) { "已是最新版本" }
            ok().apply {
                add("data", update.deepCopy().apply { addProperty("apk_file_url", base + "files/update.apk") })
            }
        }
        else -> throw Exception("接口不存在")
    }

    private fun games() = data["games"].asJsonArray.map { it.asJsonObject }

    /** Page p of a bottom tab's rows, three a page; p in the answer is the next page to ask for. */
    private fun tabPage(position: Int, p: Int): JsonObject {
        val rows = games().filter { it["tab"]?.asInt == position }
        return page(rows, p, 3).apply { remove("code"); remove("message"); add("list", remove("data")) }
    }

    private fun page(items: List<JsonElement>, p: Int, size: Int): JsonObject {
        val pages = (items.size + size - 1) / size
        require(p in 1..pages) { "没有更多了" }
        return ok().apply {
            add("data", JsonArray().apply { items.drop((p - 1) * size).take(size).forEach(::add) })
            addProperty("p", p + 1)
            addProperty("max_p", pages)
        }
    }

    private fun ok() = JsonObject().apply { addProperty("code", "1"); addProperty("message", "") }

    private fun fail(message: String) = JsonObject().apply { addProperty("code", "0"); addProperty("message", message) }

    private fun png(path: String): ByteArray {
        val banner = path.startsWith("img/banner")
        val image = BufferedImage(if (banner) 320 else 96, if (banner) 120 else 96, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.getHSBColor((path.hashCode() and 0xff) / 255f, 0.6f, 0.85f)
        g.fillRect(0, 0, image.width, image.height)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun send(exchange: HttpExchange, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
