package app.connect

import com.ellerix.itransorline.ui.moudle.transfer.connect.ConnectViewModel

/**
 * The trust timeout: posted 12 s after the iPhone starts waiting for trust, it shows the
 * "unlock your iPhone and reconnect" hint with its retry link.
 */
class UpdateMessage(private val model: ConnectViewModel) : Runnable {
    override fun run() {
        model.connectState.value = 1
    }
}
