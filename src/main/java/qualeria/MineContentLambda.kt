package qualeria

/**
 * Ignores its own flag argument and passes changed with bit 0 set.
 */
val MineContentLambda = fun(
    title: String,
    modifier: w0.i_2,
    onLogIn: () -> Unit,
    onSignUp: () -> Unit,
    onClick: () -> Unit,
    changed: Int,
    default: Int,
): (l0.i_2, Int) -> Unit = { composer, _ ->
    LoginPrompt(title, modifier, onLogIn, onSignUp, onClick, composer, changed or 1, default)
}
