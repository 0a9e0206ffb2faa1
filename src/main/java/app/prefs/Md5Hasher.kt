package app.prefs

import java.security.MessageDigest
import m2.m
import m2.v_2

object Md5Hasher : i3.c_2 {
    @JvmStatic
    fun toMd5Hex(rawData: ByteArray): String {
        val md = MessageDigest.getInstance("MD5").apply { update(rawData) }
        // Each byte is masked to 0..255 and padded to two hex digits, so 0x0F gives "0f" and the
        // result is always 32 characters.
        return md.digest().joinToString("") { byte ->
            Integer.toString(byte.toInt() and 0xFF, 16).padStart(2, '0')
        }
    }

    // Passes zero for the first float when bit 2 of the mask is set; the second float is always zero
    @JvmStatic
    fun applyWithDefaults(target: v_2, item: m.c_2, value: Float, mask: Int) {
        target.a(item, if ((mask and 2) != 0) 0f else value, if ((mask and 4) != 0) 0f else 0f)
    }

    override fun a(): Boolean = true

    fun fail() {
        throw NullPointerException()
    }
}
