/*
 * Filesystem helpers: a recursive size sum with a digit-based size label, deletion that reports
 * each failure with a Toast, silent recursive file removal, and a MediaStore lookup that turns an
 * image path into a content URI. deleteFile dispatches to deleteSingleFile or deleteDirectory, and
 * deleteDirectory recurses through both. The Toast-reporting methods need a Context that can show
 * a Toast.
 */
package com.tellerel.core.update2

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import com.gushenge.atools.e.b
import java.io.File

object FileUtils {

    private fun getDirectorySize(path: String): Long {
        val dir = File(path)
        var size: Long = 0
        try {
            // A path that is not a directory, or cannot be listed, counts as 0.
            val files = dir.listFiles() ?: return 0
            for (file in files) {
                size += if (file.isDirectory) {
                    getDirectorySize(file.path)
                } else {
                    file.length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            b.a.b("devlog7", Unit.toString())
        }
        return size
    }

    /**
     * 删除文件，若为目录则删除整个目录
     */
    fun deleteFile(context: Context, delFile: String): Boolean {
        val file = File(delFile)
        // A missing path fails at once; a file goes to deleteSingleFile, and anything else goes to
        // deleteDirectory.
        if (!file.exists()) {
            b.a.b("devlog7", "删除文件失败:${delFile}不存在！")
            return false
        } else {
            return if (file.isFile) deleteSingleFile(context, delFile) else deleteDirectory(
                context,
                delFile
            )
        }
    }

    /**
     * 2. 方法 删除单个文件
     * filepath delete file's path
     */
    fun deleteSingleFile(context: Context, filePath: String): Boolean {
        val file = File(filePath)
        // Both the missing-file case and the failed-delete case show a Toast and return false.
        return if (file.exists() && file.isFile) {
            if (file.delete()) {
                true
            } else {
                Toast.makeText(context, "删除单个文件" + filePath + "失败！", Toast.LENGTH_SHORT).show()
                false
            }
        } else {
            Toast.makeText(context, "删除单个文件失败：" + filePath + "不存在！", Toast.LENGTH_SHORT).show()
            false
        }
    }

    fun deleteDirectory(context: Context, filePath: String): Boolean {
        // accept filepath if it end with separator "/" or not
        var filepath = filePath
        if (!filepath.endsWith(File.separator)) {
            filepath += File.separator
        }
        val dirFile = File(filepath)
        if (!dirFile.exists() || !dirFile.isDirectory) {
            Toast.makeText(context, "删除目录失败：${filepath}不存在！", Toast.LENGTH_SHORT).show()
            return false
        }
        var flag = true
        // delete files in files
        val fileArr = dirFile.listFiles()!!
        // The loop stops at the first child that fails. Children deleted before it stay deleted,
        // so a failure can leave the tree partly removed.
        for (i in fileArr.indices) {
            val file = fileArr[i]
            if (file.isFile) {
                flag = deleteSingleFile(context, file.absolutePath)
                if (!flag) break
            } else if (file.isDirectory) {
                flag = deleteDirectory(context, file.absolutePath)
                if (!flag) {
                    break
                }
            }
        }

        // The directory itself is deleted only after every child succeeded.
        if (!flag) {
            Toast.makeText(context, "删除目录失败！", Toast.LENGTH_SHORT).show()
            return false
        }
        // delete director path
        if (dirFile.delete()) {
            return true
        } else {
            Toast.makeText(context, "删除目录：" + filepath + "失败！", Toast.LENGTH_SHORT).show()
            return false
        }
    }

    /**
     * Deletes only files, recursively and without reporting; directories are never deleted, so an
     * emptied folder tree remains.
     */
    fun deleteAllFiles(path: String) {
        val file = File(path)
        if (file.isDirectory) {
            val files = file.listFiles()
            if (files != null) {
                for (f in files) {
                    deleteAllFiles(f.path)
                }
            }
        } else {
            file.delete()
        }
    }

    fun formatFileSize(path: String): String {
        val size = getDirectorySize(path)
        // The unit is chosen by the decimal digit count of the byte total rather than by powers of
        // 1024: 0 bytes gives "0 B", 1,000 bytes has 4 digits and gives "0.98KB", and 999,999
        // gives "976.56KB".
        val digits = size.toString().length
        b.a.b("devlog7", "$size")
        return when (digits) {
            in 1..3 -> "$size B"
            in 4..6 -> "${String.format(
                "%.2f",
                size.toFloat() / 1024
            )}KB"
            in 7..9 -> "${String.format(
                "%.2f",
                size.toFloat() / 1024 / 1024
            )}MB"
            else -> "${String.format(
                "%.2f",
                size.toFloat() / 1024 / 1024 / 1024
            )}GB"
        }
    }

    fun getImageUri(context: Context, path: String): Uri? {
        // The MediaStore image row whose DATA column equals the path supplies the id for the
        // content URI.
        val uri: Uri?
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=? ",
            arrayOf(path),
            null
        )
        // With no matching row, an existing file is inserted as a new MediaStore row and its URI
        // is returned; a missing file gives null.
        if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            val baseUri = Uri.parse("content://media/external/images/media")
            uri = Uri.withAppendedPath(baseUri, "" + id)
        } else {
            if (File(path).exists()) {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, path)
                uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            } else {
                uri = null
            }
        }
        // The cursor is closed after both branches, since the insert path also runs with it open.
        cursor?.close()
        return uri
    }
}
