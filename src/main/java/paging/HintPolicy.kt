package paging

/**
 * Whether this hint should take the place of [current] for the given [loadType].
 */
fun ViewportHint.shouldReplaceHint(current: ViewportHint?, loadType: LoadType): Boolean =
    when {
        current == null -> true
        // An access hint always replaces an initial one, and never the reverse.
        current is ViewportHint.Initial && this is ViewportHint.Access -> true
        this is ViewportHint.Initial && current is ViewportHint.Access -> false
        // A hint at another position replaces the current one. At the same position, the lower
        // priority wins.
        this.pageOffset != current.pageOffset -> true
        this.indexInPage != current.indexInPage -> true
        else -> current.priority(loadType) > this.priority(loadType)
    }
