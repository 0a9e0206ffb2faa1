/*
 * Checks Md5Hasher.toMd5Hex against the well-known MD5 digests of "abc" and of empty input, in
 * lowercase hex.
 */
package app.prefs

import org.junit.Assert.assertEquals
import org.junit.Test

class Md5HasherTest {
    @Test fun givesTheKnownDigests() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Hasher.toMd5Hex("abc".toByteArray()))
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Hasher.toMd5Hex(ByteArray(0)))
    }
}
