/*
 * Clears and measures Glide's image caches. clearAllCache clears Glide's disk cache, then its
 * memory cache, then deletes the image_manager_disk_cache folder under the external cache
 * directory. getCacheSize sums the files under the internal cacheDir folder of that name and
 * formats the total in 1024 steps. getInstance creates one shared instance on first use.
 */
package com.tellerel.core.update2

import android.content.Context
import android.os.Looper
import com.bumptech.glide.Glide
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

class CacheManager {

    // deleteThisPath为true时同时删除该路径本身（目录仅在已清空时删除）
    private fun deleteFilesInDirectory(filePath: String, deleteThisPath: Boolean) {
        // An empty path does nothing; otherwise children are removed depth-first before the path
        // itself is considered.
        if (filePath.isNotEmpty()) {
            try {
                val file = File(filePath)
                if (file.isDirectory) {
                    for (child in file.listFiles()) {
                        deleteFilesInDirectory(child.absolutePath, true)
                    }
                }
                // With deleteThisPath false, only the contents are removed and the top path stays.
                if (!deleteThisPath) {
                    return
                }
                if (!file.isDirectory) {
                    file.delete()
                    return
                }
                val listFiles = file.listFiles()
                // If any child survived deletion, the directory is kept.
                if (listFiles != null && listFiles.size != 0) {
                    return
                }
                file.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Throws(Exception::class)
    private fun getDirectorySize(file: File): Long {
        // Sums file lengths recursively. On an exception, the total gathered so far is returned
        // after the trace is printed.
        var size: Long = 0
        try {
            for (child in file.listFiles()) {
                size+=if (child.isDirectory) {
                    getDirectorySize(child)
                } else {
                    child.length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    fun clearAllCache(context: Context) {
        clearDiskCache(context)
        clearMemoryCache(context)
        deleteFilesInDirectory(context.externalCacheDir.toString()+ "/image_manager_disk_cache", true)
    }

    fun clearDiskCache(context: Context?) {
        try {
            // Glide's disk clear must not run on the main thread, so there it runs on a new thread
            // and this call returns before the files are gone; on other threads it blocks.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Thread(Runnable { Glide.get(context!!).clearDiskCache() }).start()
            } else {
                Glide.get(context!!).clearDiskCache()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearMemoryCache(context: Context?) {
        try {
            // Memory is cleared only on the main thread; called from any other thread this does
            // nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context!!).clearMemory()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getCacheSize(context: Context): String {
        try {
            // This measures the internal cacheDir folder, not the external one that clearAllCache
            // deletes; any failure yields an empty string.
            return formatBytes(
                getDirectorySize(File(context.cacheDir.toString() + "/image_manager_disk_cache")).toDouble()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }

    }

    companion object {
        private var instance: CacheManager? = null

        fun getInstance(): CacheManager? {
            // Later calls return the same instance.
            if (instance == null) {
                instance = CacheManager()
            }
            return instance
        }

        private fun formatBytes(bytes: Double): String {
            // Each step divides by 1024, and the first quotient below 1 selects the previous unit:
            // 3,145,728 bytes gives 3072 KB, then 3.0 MB, and since 3.0 / 1024 < 1 the result is
            // "3.00MB".
            val kilobytes = bytes / 1024
            if (kilobytes < 1) {
                // Below 1024 the raw double is printed, e.g. 512 bytes gives "512.0Byte".
                return "${bytes}Byte"
            }
            val megabytes = kilobytes / 1024
            if (megabytes < 1) {
                // For example 1536 bytes gives "1.50KB".
                return "${BigDecimal(kilobytes.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()}KB"
            }
            val gigabytes = megabytes / 1024
            if (gigabytes < 1) {
                return "${BigDecimal(megabytes.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()}MB"
            }
            val terabytes = gigabytes / 1024
            return if (terabytes < 1) {
                "${BigDecimal(gigabytes.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()}GB"
            } else {
                "${BigDecimal(terabytes).setScale(2, RoundingMode.HALF_UP).toPlainString()}TB"
            }
        }


    }


}
