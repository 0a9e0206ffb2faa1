/*
 * Produces the lowercase hexadecimal MD5 digest of a byte array.
 */
package app.prefs

import java.security.MessageDigest

object Md5Hasher {
    @JvmStatic
    fun toMd5Hex(rawData: ByteArray): String {
        val md = MessageDigest.getInstance("MD5").apply { update(rawData) }
        // Masking with 0xFF and padding to two digits turns byte -1 into "ff" and byte 5 into
        // "05".
        return md.digest().joinToString("") { byte ->
            Integer.toString(byte.toInt() and 0xFF, 16).padStart(2, '0')
        }
    }

    fun fail() {
        throw NullPointerException()
    }
}
