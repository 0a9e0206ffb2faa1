package util

object HexEncoder {
    /** Lowercase hex, two digits a byte: {0x0f, 0xa0} gives "0fa0". */
    fun toHex(bytes: ByteArray): String =
        bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
