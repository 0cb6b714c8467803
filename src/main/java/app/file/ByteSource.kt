package app.file

/**
 * A source of bytes: a local file, an asset or a URL.
 */
internal interface ByteSource {

    val source: Any

    val suffix: String

    suspend fun readByteArray(): ByteArray
}
