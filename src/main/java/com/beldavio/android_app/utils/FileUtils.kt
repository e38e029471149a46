/*
 * Turns a picked content URI into a Base64 attachment, picks on-disk paths for media and preview
 * files, and formats byte counts for display. getFileContent reads the provider's name and size
 * and rejects files over the 40 MB cap before it opens a stream. It then copies the bytes through
 * readStreamToBytes, which checks the same cap while reading. getExternalMediaFile and
 * getPreviewFile both name their files through buildFileName, so a uuid gains an extension taken
 * from its MIME type. No state is kept between calls, and FileTooLargeException is the one signal
 * for the size cap.
 */
package com.beldavio.android_app.utils

import app.chat2.Logger2 as Logger
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.util.Base64
import android.util.Log
import android.webkit.MimeTypeMap
import com.beldavio.android_app.bifrost.messages.FileAttachment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

object FileUtils {
    /**
     * Name and size come from the first cursor row, while the MIME type comes from the resolver
     * and can be null. If the DISPLAY_NAME or SIZE column is missing, getColumnIndexOrThrow throws
     * IllegalArgumentException. The reported size is checked before any stream is opened, and
     * readStreamToBytes checks again while reading, so the cap holds even if the reported size is
     * lower than the real content. Both the cursor and the stream are closed by use on every path,
     * including exceptions.
     */
    fun getFileContent(resolver: ContentResolver, contentUri: Uri): FileAttachment {
        resolver.query(contentUri, null, null, null, null).use { cursor ->
            if (cursor == null || !cursor.moveToFirst()) {
                throw IOException("Failed to query content URI")
            } else {
                val columns = cursor.columnNames
                Logger.log(Log.INFO, "FileUtils", "getFileContent(): columns=" + columns.toList())
                val mimeType = resolver.getType(contentUri)
                val filename = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                val size = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE))
                Logger.log(Log.DEBUG, "FileUtils", "mimeType=$mimeType\nsize=$size")

                // Files above 40 MB are rejected.
                if (size > 41943040L) throw FileTooLargeException()
                val input = resolver.openInputStream(contentUri) ?: throw IOException("Failed to open input stream")
                val b64 = input.use {
                    // NO_WRAP makes the Base64 text one unbroken line with no line separators.
                    Base64.encodeToString(readStreamToBytes(input), Base64.NO_WRAP)
                }
                return FileAttachment(filename, mimeType, b64)
            }
        }
    }

    /**
     * Picks the app-specific external directory from the type's prefix, matched
     * case-insensitively: image goes to Pictures, video to Movies, audio to Music, and any other
     * type to Documents. For example, "Video/MP4" lowercases to "video/mp4" and lands in Movies.
     */
    fun getExternalMediaFile(context: Context, mimeType: String, subDirectory: String?, uuid: String): File {
        val mediaType = mimeType.lowercase()
        var mediaDirectory: File?
        if (mediaType.startsWith("image")) {
            mediaDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        } else if (mediaType.startsWith("video")) {
            mediaDirectory = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        } else if (mediaType.startsWith("audio")) {
            mediaDirectory = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        } else {
            mediaDirectory = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        }

        // When getExternalFilesDir gives no directory, the subdirectory step is skipped and the
        // returned File has no parent directory.
        if (mediaDirectory != null) {
            val directory = subDirectory?.let { File(mediaDirectory, it) } ?: mediaDirectory
            // exists() is checked first because mkdirs() returns false for a directory that
            // already exists. A failed creation is only logged, and the path is still returned.
            val isReady = directory.exists() || directory.mkdirs()
            if (!isReady) {
                Logger.log(Log.ERROR, "FileUtils", "Could not create File dir: " + directory.path)
            }
            mediaDirectory = directory
        }
        return File(mediaDirectory, buildFileName(uuid, mimeType))
    }

    /**
     * Divides by 1024 to get KB with one decimal. It switches to MB once the KB integer part is
     * over 999, then drops the decimals once the integer part is over 99. Examples: 1536 gives
     * "1.5KB"; 2000000 gives 1953.1 KB and then "1.9MB"; 204800 gives 200.0 and then "200KB"; 100
     * gives "0.1KB". No space separates the number from the unit.
     */
    fun formatFileSize(fileSize: Long): String {
        var amount = BigDecimal(fileSize).divide(BigDecimal.valueOf(1024), 1, RoundingMode.HALF_UP)
        var units: String = "KB"
        if (amount.toInt() > 999) {
            units = "MB"
            amount = amount.divide(BigDecimal.valueOf(1024), 1, RoundingMode.HALF_UP)
        }
        if (amount.toInt() > 99) {
            amount = amount.setScale(0, RoundingMode.HALF_UP)
        }
        return String.format(Locale.getDefault(), "%s%s", amount, units)
    }

    /**
     * Adds the extension that MimeTypeMap knows for the type, unless ".ext" already appears
     * anywhere in the name; an unknown type leaves the uuid as it is. For example, "abc" with
     * "image/png" becomes "abc.png", while "abc.png" is left unchanged. Locale.US keeps the result
     * the same on every device locale.
     */
    fun buildFileName(uuid: String, mimeType: String): String {
        var fileName = uuid
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        if (extension != null && !fileName.contains(".$extension")) {
            fileName = String.format(Locale.US, "%s.%s", fileName, extension)
        }
        return fileName
    }

    /**
     * Preview files go in a Previews folder under the external cache dir and are named the same
     * way as media files. If mkdirs fails, this is only logged.
     */
    fun getPreviewFile(context: Context, mimeType: String, uuid: String): File {
        var previewDir = File(context.externalCacheDir, "Previews")
        if (!previewDir.exists() && !previewDir.mkdirs()) {
            Logger.log(Log.ERROR, "FileUtils", "Could not create Previews dir")
        }
        val filename = buildFileName(uuid, mimeType)
        return File(previewDir, filename)
    }

    @Throws(IOException::class)
    fun readStreamToBytes(inputStream: InputStream): ByteArray {
        val resultStream = ByteArrayOutputStream()
        val buffer = ByteArray(4096)
        try {
            var bytesInBuffer: Int
            while (inputStream.read(buffer).also { bytesInBuffer = it } != -1) {
                if (resultStream.size() >= 41943040) throw FileTooLargeException()
                resultStream.write(buffer, 0, bytesInBuffer)
            }
        } catch (e: OutOfMemoryError) {
            System.gc()
            throw FileTooLargeException()
        }
        return resultStream.toByteArray()
    }

    /**
     * Because it extends IOException, callers that catch IOException also catch the size cap; it
     * has no message.
     */
    class FileTooLargeException : IOException()
}
