package app.transfer.nav

public class ActionBarContent(
    private val iconRes: Int,
    private val textRes: Int,
    private val changed: Int,
    private val modifier: w0.i_2,
    private val label: String,
    private val onClick: () -> Unit
) : Function2<l0.i_2, Int, Unit> {
    /**
     * ignoredFlags is never read; the captured changed value with its lowest bit forced on is
     * passed instead.
     */
    public override fun invoke(composer: l0.i_2, ignoredFlags: Int) {
        // Restarts ActionButton with the captured arguments.
        ActionButton(iconRes, textRes, changed or 1, composer, modifier, label, onClick)
    }
}
