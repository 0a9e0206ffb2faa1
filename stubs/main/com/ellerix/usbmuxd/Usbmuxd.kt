package com.ellerix.usbmuxd

import java.io.File

/**
 * Stand-in for the native usbmuxd bridge to an iPhone on the USB host port. No real iPhone is
 * reached: the iPhone is the [Device] that tests or the start put in [attached]. A session started
 * on it reports the trust and connection events, the UDID and the LINE check come from that device,
 * and a restore copies the converted folder into the device's [Device.dir], reporting progress.
 */
class Usbmuxd {

    /** An iPhone as this stand-in sees it; [dir] stands for its storage. */
    class Device(
        val udid: String,
        val dir: File,
        @Volatile var lineInstalled: Boolean = true,
        @Volatile var findMyIphone: Boolean = false,
        @Volatile var trusted: Boolean = true
    )

    interface EventListener {
        fun onEvent(event: Int)
    }

    interface ProgressCallback {
        fun onProgress(progress: Int)
    }

    companion object {
        const val EVENT_CONNECTED = 32
        const val EVENT_WAIT_FOR_TRUST = 34
        const val EVENT_LOST = 36
        const val ERROR_FIND_MY_IPHONE = -211

        /** The iPhone on the cable, or null when none is plugged in. */
        @JvmStatic
        @Volatile
        var attached: Device? = null
    }

    @Volatile
    private var listener: EventListener? = null

    @Volatile
    private var session: Device? = null

    fun setEventListener(listener: EventListener?) {
        this.listener = listener
    }

    /**
     * Opens a session over the USB connection [fd]; mode 2 drops the running session first. An
     * untrusted iPhone reports "waiting for trust" and connects once it is trusted. -1 when no
     * session could be opened (the caller reports that).
     */
    fun start(fd: Int, mode: Int): Int {
        if (mode == 2) stop()
        val device = attached
        if (fd < 0 || device == null) return -1
        session = device
        if (device.trusted) {
            listener?.onEvent(EVENT_CONNECTED)
        } else {
            listener?.onEvent(EVENT_WAIT_FOR_TRUST)
            Thread {
                while (session === device && !device.trusted) Thread.sleep(200)
                if (session === device) listener?.onEvent(if (attached === device) EVENT_CONNECTED else EVENT_LOST)
            }.apply { isDaemon = true }.start()
        }
        return 0
    }

    fun stop() {
        session = null
    }

    /** The session's device while it is still attached. */
    private fun current(): Device? = session?.takeIf { it === attached }

    fun getDeviceUDID(): String? = current()?.udid

    /** 1 when LINE is installed, 0 when it is not, -1 without a connected iPhone. */
    fun checkLineAppExists(): Int = current()?.let { if (it.lineInstalled) 1 else 0 } ?: -1

    /** Copies every file under [path] into the iPhone; 0 on success, -211 while Find My iPhone is on. */
    fun restore(path: String, callback: ProgressCallback): Int {
        val device = current() ?: return -1
        if (device.findMyIphone) return ERROR_FIND_MY_IPHONE
        val source = File(path)
        val files = source.walkTopDown().filter { it.isFile }.toList()
        if (files.isEmpty()) return -2
        callback.onProgress(0)
        files.forEachIndexed { index, file ->
            if (current() !== device) return -3
            file.copyTo(File(device.dir, file.relativeTo(source).path), overwrite = true)
            callback.onProgress((index + 1) * 100 / files.size)
        }
        return 0
    }
}
