package app.mainpage

import app.context.ApplicationHolder
import com.ellerix.itransorline.R

/**
 * The defaults describe a signed-out free member. Their strings are read from appContext when the
 * default is built, so appContext must be ready first.
 */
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
        iconRes = R.drawable.ic_not_in_vip,
        titleText = ApplicationHolder.application.getString(R.string.free_member),
        descriptionText = ApplicationHolder.application.getString(R.string.hint_for_free_member),
        button = ApplicationHolder.application.getString(R.string.upgrade) to 1,

        cardAction = 0
    ),
    val hasLogin: Boolean = false
)
