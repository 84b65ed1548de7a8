/*
 * Exercises the app's helpers one area per test: cache size and clearing, file sizes and deletion,
 * a MediaStore lookup, JSON flattening, view sizing at xhdpi, Glide loading from the server, the
 * preference-backed uid, reload listeners, a MeFunAdapter row and the data binding mapper. file
 * creates the parent folders and fills the file with the given number of zero bytes, returning the
 * same File. context is read from MyApplication.instance at each use.
 */
package com.tellerel.core

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.adapters.MeFunAdapter
import com.tellerel.core.beans.MeBean
import com.tellerel.core.interfaces.ReloadListener
import com.tellerel.core.listener.ReloadManager
import com.tellerel.core.settings.AppSettings
import com.tellerel.core.update2.CacheManager
import com.tellerel.core.update2.FileUtils
import com.tellerel.core.update2.GlideEngine
import com.tellerel.core.update2.JsonUtils
import com.tellerel.core.update2.ViewHelper
import com.tellerel.core.update2.loadImageWithAppContext
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver
import privirex.bjkyzh.combo.DataBinderMapperImpl
import java.io.File
import kotlin.concurrent.thread

class UtilsTest : AppTest() {
    private val context: Context get() = MyApplication.instance

    private fun file(path: File, bytes: Int) = path.apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }

    @Test
    fun cacheSizeAndClear() {
        file(File(context.cacheDir, "image_manager_disk_cache/a"), 1536)
        // 1536 / 1024 = 1.5, shown with two decimals as 1.50KB.
        assertEquals("1.50KB", CacheManager.getInstance()!!.getCacheSize(context))
        val external = file(File(context.externalCacheDir, "image_manager_disk_cache/b/c"), 10)
        CacheManager.getInstance()!!.clearAllCache(context)
        // external's grandparent is the external image_manager_disk_cache folder itself, which
        // clearing must delete, not just empty.
        assertFalse(external.parentFile!!.parentFile!!.exists())
    }

    @Test
    fun fileUtilsDeleteSizeAndUri() {
        val dir = File(context.filesDir, "d")
        val nested = file(File(dir, "e/f"), 1000)
        // The size counts the nested file under e: 1000 / 1024 = 0.9765..., rounded to 0.98KB.
        assertEquals("0.98KB", FileUtils.formatFileSize(dir.path))
        // Before any MediaStore provider is registered, the path of a file that does not exist
        // gives null.
        assertNull(FileUtils.getImageUri(context, File(dir, "missing").path))
        // One row whose _ID is 7; the provider returns it for every query, whatever path is asked.
        val row = MatrixCursor(arrayOf(MediaStore.Images.Media._ID)).apply { addRow(arrayOf(7)) }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) = row
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        })
        // The uri is the external images content uri with the row's id 7 appended, and the cursor
        // must be closed afterwards.
        assertEquals("content://media/external/images/media/7", FileUtils.getImageUri(context, "/a.png").toString())
        assertTrue(row.isClosed)
        FileUtils.deleteAllFiles(dir.path)
        // deleteAllFiles removes files but keeps folders: f is gone while e remains.
        assertTrue(!nested.exists() && nested.parentFile!!.exists())
        assertTrue(FileUtils.deleteFile(context, file(File(dir, "g"), 1).path))
        assertTrue(FileUtils.deleteFile(context, dir.path) && !dir.exists())
        // Deleting the already-removed folder again returns false.
        assertFalse(FileUtils.deleteFile(context, dir.path))
    }

    @Test
    fun jsonUtilsTurnsValuesIntoText() {
        // Each value comes back as text: the number 2 as "2" and the nested object as its JSON
        // text; spaces around the input are accepted.
        assertEquals(mapOf("a" to "x", "b" to "2", "c" to "{\"d\":1}"), JsonUtils.parseJsonToMap(" {\"a\":\"x\",\"b\":2,\"c\":{\"d\":1}} "))
        // A top-level JSON array instead of an object throws JSONException.
        assertTrue(runCatching { JsonUtils.parseJsonToMap("[]") }.exceptionOrNull() is JSONException)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun viewHelperSizes() {
        assertEquals(48, ViewHelper.drawableToBitmap(context, R.drawable.more).width)
        // At xhdpi, 10 * 2 = 20.
        assertEquals(20, ViewHelper.scaleByDensity(context, 10))
        val view = View(context)
        ViewHelper.setMargins(view, 1, 2, 3, 4)
        // With no layout params, setMargins leaves them null rather than creating any.
        assertNull(view.layoutParams)
    }

    @Test
    fun glideLoadsServedImages() {
        val url = AppSettings.baseUrl + "img/icon1.png"
        val image = ImageView(context).apply { layoutParams = ViewGroup.LayoutParams(20, 20) }
        image.loadImageWithAppContext(url)
        await { image.drawable != null }
        var bitmap: Bitmap? = null
        // Runs on a separate thread; await reads bitmap back on the test thread.
        thread { bitmap = GlideEngine.instance.a(context, Uri.parse(url), 12, 12) }
        await { bitmap != null }
        assertEquals(12, bitmap!!.width)
    }

    @Test
    fun settingsReloadsAndRows() {
        AppSettings.uid = "42"
        // AppSettings.uid is stored in the "prefs" file under key "5".
        assertEquals("42", context.getSharedPreferences("prefs", 0).getString("5", null))
        var reloads = 0
        val first = object : ReloadListener { override fun reload() { reloads++ } }
        ReloadManager.setListener(first)
        // Removing a listener that was never set leaves first in place, so only the first reload
        // counts.
        ReloadManager.removeListener(object : ReloadListener { override fun reload() {} })
        ReloadManager.reload()
        ReloadManager.removeListener(first)
        ReloadManager.reload()
        assertEquals(1, reloads)
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MeFunAdapter(R.layout.me_fun_item, listOf(MeBean.Nav("我的礼包", "")))
            // Measuring and laying out at 500 by 500 pixels makes the list create and bind its
            // first row, so child 0 exists.
            measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
            layout(0, 0, 500, 500)
        }
        assertEquals("我的礼包", list.getChildAt(0).findViewById<TextView>(R.id.name).text)
    }

    @Test
    fun dataBinderMapperAnswers() {
        val mapper = DataBinderMapperImpl()
        // Two dependency mappers, id 1 named "vm", and no layout or binder for anything asked.
        assertEquals(2, mapper.collectDependencies().size)
        assertEquals("vm", mapper.convertBrIdToString(1))
        assertNull(mapper.convertBrIdToString(2))
        assertEquals(0, mapper.getLayoutId("any"))
        assertNull(mapper.getDataBinder(null, View(context), 0))
        assertNull(mapper.getDataBinder(null, arrayOf<View>(), 0))
    }
}
