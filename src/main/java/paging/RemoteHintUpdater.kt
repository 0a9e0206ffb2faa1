package paging

class RemoteHintUpdater(
    private val state: ViewportHint
) : Function2<HintPair, HintPair, Unit> {

    override fun invoke(prependHint: HintPair, appendHint: HintPair) {
        val accessHint = state
        // Each side is checked on its own, so one hint may replace prepend, append, both or
        // neither.
        if (accessHint.shouldReplaceHint(prependHint.value, LoadType.PREPEND)) {
            // Value is set before emitting, so readers of value match what the flow carries.
            prependHint.value = accessHint
            prependHint.flow.tryEmit(accessHint)
        }
        if (accessHint.shouldReplaceHint(appendHint.value, LoadType.APPEND)) {
            appendHint.value = accessHint
            appendHint.flow.tryEmit(accessHint)
        }
    }
}
