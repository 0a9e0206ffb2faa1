/*
 * Groups the icon resource, title and click action that MineItem takes.
 */
package qualeria

data class MineItemParams(
    val iconRes: Int,
    val title: String,
    val onClick: () -> Unit,
)
