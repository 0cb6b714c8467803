package app

import android.content.res.AssetFileDescriptor
import android.os.ParcelFileDescriptor
import app.file.AssetFileSource
import app.file.ByteSource
import app.file.LocalFileSource
import app.file.NetworkFileSource
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The library's example: reads -Dfile as a local file and as an asset, and -Durl from the network.
 * mvn -q test -Dtest=Example -Dfile=PATH -Durl=URL
 */
@RunWith(RobolectricTestRunner::class)
class Example {

    @Test
    fun readAll() = runBlocking {
        val file = File(System.getProperty("file"))
        val descriptor = AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, file.length())
        val sources: List<ByteSource> = listOf(
            LocalFileSource(file, file.extension),
            AssetFileSource(descriptor, file.extension),
            NetworkFileSource(System.getProperty("url"), file.extension),
        )
        for (source in sources) {
            val bytes = source.readByteArray()
            println("${source.javaClass.simpleName}: ${bytes.size} bytes: ${String(bytes.take(40).toByteArray())}")
        }
    }
}
