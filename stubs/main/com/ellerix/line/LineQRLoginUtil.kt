package com.ellerix.line

import java.io.File
import java.security.SecureRandom

/**
 * Stand-in for LINE's QR login and backup reader. No LINE server is reached: the LINE account that
 * "scans" the QR code is [account], which tests or the start set (or the system property
 * `line.account`). Until it is set the QR code waits, and after [timeoutMs] it expires (101).
 */
object LineQRLoginUtil {

    interface LoginCallback {
        fun mid(mid: String)
        fun qrCode(qrcode: String)
        fun pinCode(pincode: String)
    }

    /** The mid of the LINE account that scans the QR code, or null while nobody has. */
    @JvmStatic
    @Volatile
    var account: String? = System.getProperty("line.account")

    @JvmStatic
    @Volatile
    var timeoutMs: Long = 120_000L

    private val random = SecureRandom()

    /** Shows a QR code, then a pin code once it is scanned; 0 when logged in, 101 when it expired. */
    @JvmStatic
    fun qrLogin(callback: LoginCallback): Int {
        val session = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        callback.qrCode("https://line.me/R/au/q/$session")
        val deadline = System.currentTimeMillis() + timeoutMs
        while (account.isNullOrEmpty()) {
            if (System.currentTimeMillis() > deadline) return 101
            Thread.sleep(100)
        }
        callback.pinCode("%06d".format(random.nextInt(1_000_000)))
        callback.mid(account!!)
        return 0
    }

    /** 0 when [downloadPath] holds a LINE backup (a folder with db/naver_line), else -1. */
    @JvmStatic
    fun getBackInfo(downloadPath: String): Int {
        val backups = File(downloadPath).listFiles() ?: return -1
        return if (backups.any { File(it, "db/naver_line").isFile }) 0 else -1
    }
}
