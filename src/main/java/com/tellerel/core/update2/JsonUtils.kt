/*
 * Flattens the top-level fields of a JSON object string into a map of strings.
 */
package com.tellerel.core.update2

import org.json.JSONException
import org.json.JSONObject

object JsonUtils {

    @Throws(JSONException::class)
    fun parseJsonToMap(objectJsonData: String): HashMap<String, String>? {
        val ret = HashMap<String, String>()

        // Input that is not a valid object throws JSONException. getString turns non-string
        // values, including nested objects, into their text.
        val jsonObject = JSONObject(objectJsonData.trim())
        val keys = jsonObject.keys()
        var key: String
        var value: String

        while (keys.hasNext()) {
            key = keys.next()
            value = jsonObject.getString(key)
            ret[key] = value
        }

        return ret
    }
}
