/*
 * Holds one rights card: an icon, two texts, an optional button with its action code, and an
 * action code for the whole card.
 */
package app.mainpage

import androidx.annotation.DrawableRes

data class RightsCardUiState(

    @DrawableRes
    val iconRes: Int,

    val titleText: String,

    val descriptionText: String,

    /**
     * 按钮文字与对应的动作
     */
    val button: Pair<String, Int>?,

    /**
     * 整个卡片的点击事件
     */
    val cardAction: Int
)
