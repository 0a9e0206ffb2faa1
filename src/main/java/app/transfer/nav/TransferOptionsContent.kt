package app.transfer.nav

public class TransferOptionsContent(
    private val changed: Int,
    private val modifier: w0.i_2,
    private val onPlatformSelected: (Int) -> Unit
) : Function2<l0.i_2, Int, Unit> {
    /**
     * ignoredFlags is never read; changed is passed with its lowest bit forced on.
     */
    public override fun invoke(composer: l0.i_2, ignoredFlags: Int) {
        // Restarts TransferOptions with the captured arguments.
        TransferOptions(changed or 1, composer, modifier, onPlatformSelected)
    }
}
