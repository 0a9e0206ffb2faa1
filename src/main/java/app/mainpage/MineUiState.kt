/*
 * Holds the state of the mine page. The default card is the free-member card, and its texts are
 * read through appContext each time it is built, so appContext must be ready before any instance
 * is created.
 */
package app.mainpage

import app.context.appContext
import com.ellerix.itransorline.R

data class MineUiState(
    val email: String? = null,

    /**
     * 是否是会员
     */
    val isVip: Boolean = false,

    /**
     * 卡片状态
     */
    val rightsCardParams: RightsCardUiState = RightsCardUiState(
        iconRes = R.drawable.icon_mine_disabled,
        titleText = appContext.getString(R.string.free_member),
        descriptionText = appContext.getString(R.string.hint_for_free_member),
        button = appContext.getString(R.string.module_mainpage_vip_update_coming) to 1,

        cardAction = 0
    ),
    val hasLogin: Boolean = false
)
