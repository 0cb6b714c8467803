/*
 * Turns an AssetFileDescriptor into a ByteSource that reads the whole asset into memory as one
 * byte array on the IO dispatcher.
 */
package app.file

import android.content.res.AssetFileDescriptor
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.BufferedSource
import okio.buffer
import okio.source

/**
 * asset file
 */
internal class AssetFileSource(override val source: Any, override val suffix: String) : ByteSource {

    private var descriptor: AssetFileDescriptor

    init {
        // Construction throws IllegalArgumentException for any other source type, so readByteArray
        // can use descriptor without checking its type.
        if (source !is AssetFileDescriptor) throw IllegalArgumentException("source should be AssetFileDescriptor but it's ${source.javaClass.name}")
        descriptor = source
    }

    override suspend fun readByteArray(): ByteArray = withContext(Dispatchers.IO) {
        var fileStream: BufferedSource? = null
        try {
            fileStream = descriptor.createInputStream().source().buffer()
            fileStream.readByteArray()
        } catch (fnf: FileNotFoundException) {
            // Read failures return an empty array instead of throwing, so callers cannot tell an
            // empty asset from an unreadable one.
            ByteArray(0)
        } catch (ioe: IOException) {
            ByteArray(0)
        } finally {
            // fileStream stays null if opening failed, so only a stream that was actually opened
            // gets closed.
            fileStream?.close()
        }
    }
}
