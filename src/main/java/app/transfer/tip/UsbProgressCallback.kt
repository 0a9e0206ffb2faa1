package app.transfer.tip

import com.ellerix.itransorline.ui.moudle.transfer.transfer.RestoreViewModel
import com.ellerix.usbmuxd.Usbmuxd

class UsbProgressCallback(private val viewModel: RestoreViewModel) : Usbmuxd.ProgressCallback {
    /**
     * Maps 0–100 onto 50–100, truncating. For example, 30 becomes 65.
     */
    override fun onProgress(progress: Int) {
        // Upload fills the second half of the overall progress
        viewModel.setProgress((progress * 0.5 + 50).toInt())
    }
}
