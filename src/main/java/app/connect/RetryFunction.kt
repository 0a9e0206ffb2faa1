package app.connect

import app.context.ApplicationHolder
import com.ellerix.itransorline.ui.moudle.transfer.connect.ConnectViewModel
import com.ellerix.itransorline.usecase.UsbTransferHub

class RetryFunction(private val model:ConnectViewModel):() -> Unit {

    /**
     * Resets the connect state first, then sets mode before calling connect().
     */
    override operator fun invoke() {
        model.connectState.value=0
        val app=ApplicationHolder.getApplication()
        UsbTransferHub.mode=2
        UsbTransferHub.connect(app)
    }
}
