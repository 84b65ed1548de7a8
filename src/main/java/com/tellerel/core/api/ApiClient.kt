package com.tellerel.core.api

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tellerel.core.settings.AppSettings
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

/**
 * Sends a GET request to the game-box server on a worker thread, with the logged-in uid, and hands
 * the parsed answer to onAnswer on the main thread; a failed connection reaches onError.
 */
object ApiClient {
    val gson = Gson()
    private val main = Handler(Looper.getMainLooper())

    fun get(path: String, params: Map<String, Any>, onError: (String) -> Unit, onAnswer: (JsonObject) -> Unit) {
        // uid is added last, so it replaces any uid in params; {p=2} with uid "7" gives
        // "p=2&uid=7". Only values are encoded, not keys.
        val query = (params + ("uid" to AppSettings.uid)).entries.joinToString("&") {
            it.key + "=" + URLEncoder.encode(it.value.toString(), "UTF-8")
        }
        // Trailing slashes of baseUrl are dropped, so exactly one '/' comes before path.
        val url = AppSettings.baseUrl.trimEnd('/') + "/" + path + "?" + query
        thread {
            val answer = try {
                JsonParser.parseString(URL(url).readText()).asJsonObject
            } catch (e: Exception) {
                // Any exception, including an answer that is not a JSON object, reaches onError
                // with this one message.
                main.post { onError("网络连接失败") }
                return@thread
            }
            main.post { onAnswer(answer) }
        }
    }

    /** As get, but only an answer whose code is "1" reaches onData; others hand on their message. */
    fun request(path: String, params: Map<String, Any>, onError: (String) -> Unit, onData: (JsonObject) -> Unit) =
        get(path, params, onError) {
            if (it.get("code").asString == "1") onData(it) else onError(it.get("message").asString)
        }
}
