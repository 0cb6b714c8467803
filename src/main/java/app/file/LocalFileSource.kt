/*
 * Turns a File into a ByteSource that reads the whole file into memory as one byte array on the IO
 * dispatcher.
 */
package app.file

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.BufferedSource
import okio.buffer
import okio.source

/**
 * local-file
 */
internal class LocalFileSource(override val source: Any, override val suffix: String) : ByteSource {

    private var file: File

    init {
        // Construction rejects any source that is not a File by throwing IllegalArgumentException.
        if (source !is File) throw IllegalArgumentException("source should be File but it's ${source.javaClass.name}")
        file = source
    }

    override suspend fun readByteArray(): ByteArray = withContext(Dispatchers.IO) {
        var fileStream: BufferedSource? = null
        try {
            fileStream = file.source().buffer()
            fileStream.readByteArray()
        } catch (fnf: FileNotFoundException) {
            // A missing or unreadable file yields an empty array, the same result as an empty
            // file.
            ByteArray(0)
        } catch (ioe: IOException) {
            ByteArray(0)
        } finally {
            // The stream is closed in finally whether the read succeeded or failed.
            fileStream?.close()
        }
    }

}
