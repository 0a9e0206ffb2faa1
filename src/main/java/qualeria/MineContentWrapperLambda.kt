package qualeria

/**
 * Like MineContentLambda, it ignores its flag argument and sets bit 0 of changed.
 */
val MineContentWrapperLambda = fun(
    iconRes: Int,
    changed: Int,
    modifier: w0.i_2,
    title: String,
    onClick: () -> Unit,
): (l0.i_2, Int) -> Unit = { composer, _ ->
    MineItem(iconRes, changed or 1, composer, modifier, title, onClick)
}
