/*
 * Turns a URL string into a ByteSource that fetches the bytes with a blocking HTTP GET on the IO
 * dispatcher.
 */
package app.file

import android.util.Log
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 网络文件
 */
internal class NetworkFileSource(override val source: Any, override val suffix: String) : ByteSource {

    private var url: String

    init {
        if (source !is String) throw IllegalArgumentException("source should be String but it's ${source.javaClass.name}")
        url = source
    }

    override suspend fun readByteArray(): ByteArray = withContext(Dispatchers.IO) {
        // Each read builds a new OkHttpClient, so no connection pool is shared between calls.
        val httpClient = OkHttpClient.Builder().build()
        val request = Request.Builder().url(url).get().build()
        try {
            // use closes the response on every path, including when reading the body throws.
            httpClient.newCall(request).execute().use { response: Response ->
                val responseBody = response.body
                // A non-successful status or a missing body both give an empty array.
                if (response.isSuccessful && null != responseBody) responseBody.bytes()
                else ByteArray(0)
            }
        } catch (ioe: IOException) {
            // A network failure is logged with the URL and also yields an empty array instead of
            // an exception.
            Log.w("Fluwx", "reading file from $url failed")
            ByteArray(0)
        }
    }

}
