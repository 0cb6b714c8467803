/*
 * Checks that each ByteSource implementation returns the expected bytes on success and an empty
 * array, not an exception, when the file is missing, the descriptor is closed, the server answers
 * with an error status or the connection is refused. Each test gets a fresh temporary folder and
 * MockWebServer, and the server is shut down after every test. Further cases check that an error
 * response still closes the connection, that a refused connection logs a warning, and that a
 * constructor refuses a source of the wrong type.
 */
package app.file

import android.content.res.AssetFileDescriptor
import android.os.ParcelFileDescriptor
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ByteSourceTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val server = MockWebServer()

    @After
    fun stopServer() = server.shutdown()

    private fun file(text: String) = folder.newFile().apply { writeText(text) }

    /**
     * Offset and length pick a slice of the file, so an asset can be tested as a region inside a
     * larger file.
     */
    private fun descriptor(file: File, offset: Long, length: Long) =
        AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), offset, length)

    @Test
    fun localFileGivesItsBytesAndMissingFileNone() = runBlocking {
        assertArrayEquals("hello".toByteArray(), LocalFileSource(file("hello"), "txt").readByteArray())
        assertEquals(0, LocalFileSource(File(folder.root, "missing"), "txt").readByteArray().size)
    }

    @Test
    fun assetGivesOnlyItsSliceAndUnreadableDescriptorNone() = runBlocking {
        // For "headASSETtail", offset 4 skips "head" and length 5 takes "ASSET", so a source that
        // read past its slice would also return "tail".
        val apk = file("headASSETtail")
        assertArrayEquals("ASSET".toByteArray(), AssetFileSource(descriptor(apk, 4, 5), "txt").readByteArray())
        // The descriptor is closed before the read, so the read must fail and yield an empty
        // array.
        val closed = descriptor(apk, 0, 4).apply { close() }
        assertEquals(0, AssetFileSource(closed, "txt").readByteArray().size)
    }

    @Test
    fun urlGivesBodyOnSuccessAndNoneOnErrorStatus() = runBlocking {
        server.enqueue(MockResponse().setBody("remote"))
        // Queued responses are served in order, so the first read gets the body and the second
        // gets the 404.
        server.enqueue(MockResponse().setResponseCode(404).setBody("not found"))
        val url = server.url("/f.txt").toString()
        assertArrayEquals("remote".toByteArray(), NetworkFileSource(url, "txt").readByteArray())
        assertEquals(0, NetworkFileSource(url, "txt").readByteArray().size)
    }

    @Test
    fun errorStatusReleasesTheConnection() = runBlocking {
        // A raw socket is used instead of MockWebServer so the test can observe whether the client
        // closes its end.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { listener ->
            var closedByClient = false
            val peer = thread {
                listener.accept().use { socket ->
                    socket.soTimeout = 3000
                    socket.getOutputStream().write("HTTP/1.1 404 Not Found\r\nConnection: close\r\nContent-Length: 9\r\n\r\nnot found".toByteArray())
                    // This blocks until the client closes its side; after 3 seconds it throws
                    // instead, so the flag stays false and the assertion fails.
                    socket.getInputStream().readBytes()
                    closedByClient = true
                }
            }
            assertEquals(0, NetworkFileSource("http://127.0.0.1:${listener.localPort}/f.txt", "txt").readByteArray().size)
            peer.join()
            assertTrue(closedByClient)
        }
    }

    @Test
    fun refusedConnectionGivesNoneAndWarns() = runBlocking {
        // Starting and then stopping the server gives a URL with nothing listening on it.
        server.start()
        val url = server.url("/f.txt").toString()
        server.shutdown()
        assertEquals(0, NetworkFileSource(url, "txt").readByteArray().size)
        // single requires exactly one log entry that mentions the URL.
        assertEquals(android.util.Log.WARN, ShadowLog.getLogs().single { it.msg.contains(url) }.type)
    }

    @Test
    fun wrongSourceTypeIsRefused() {
        assertThrows(IllegalArgumentException::class.java) { LocalFileSource("path", "txt") }
        assertThrows(IllegalArgumentException::class.java) { AssetFileSource(File("a"), "txt") }
        assertThrows(IllegalArgumentException::class.java) { NetworkFileSource(File("a"), "txt") }
    }
}
