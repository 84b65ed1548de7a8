// Stand-in for downloader.task.core.DownloadManager (not served by a registry): downloads a url
// into a file on a worker thread with HttpURLConnection and reports progress on the main thread;
// it remembers which urls are downloading or done.
package downloader.task.core

import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

class DownloadManager private constructor() {
    interface Listener {
        fun onProgress(percent: Int)
        fun onComplete(file: File)
        fun onError(message: String)
    }

    companion object {
        private val instance = DownloadManager()

        @JvmStatic
        fun getInstance() = instance
    }

    private val main = Handler(Looper.getMainLooper())
    private val done = HashMap<String, File>()
    private val running = HashMap<String, Int>()

    /** Forgets a finished download whose file is gone, so it can be fetched again. */
    fun refresh(url: String) {
        if (done[url]?.exists() == false) done.remove(url)
    }

    fun getFile(url: String): File? = done[url]

    fun getProgress(url: String): Int? = running[url]

    fun download(url: String, file: File, listener: Listener) {
        if (running.containsKey(url)) return
        running[url] = 0
        thread {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                if (connection.responseCode != HttpURLConnection.HTTP_OK) throw Exception("下载失败: ${connection.responseCode}")
                val total = connection.contentLengthLong
                file.parentFile?.mkdirs()
                connection.inputStream.use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var read = 0L
                        var last = -1
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            read += n
                            val percent = if (total > 0) (read * 100 / total).toInt() else 0
                            if (percent != last) {
                                last = percent
                                main.post { running[url] = percent; listener.onProgress(percent) }
                            }
                        }
                    }
                }
                main.post { running.remove(url); done[url] = file; listener.onComplete(file) }
            } catch (e: Exception) {
                main.post { running.remove(url); listener.onError(e.message ?: e.toString()) }
            }
        }
    }
}
