package com.dralavik.customer.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object FileUtils {

    /**
     * Copies the content behind uri into the cache dir under its display name, so the copy keeps
     * the extension that getMimeType reads.
     */
    fun getFile(context: Context, uri: Uri): File {
        var name = uri.lastPathSegment ?: "image"
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) name = it.getString(0)
        }
        val file = File(context.cacheDir, name)
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }
}
