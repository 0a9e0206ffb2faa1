package app.mainpage

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ellerix.itransorline.R

/**
 * Routes name the NavHost destinations. Every entry shares one icon.
 */
enum class MainTab(
    val route: String,
    @field:StringRes val titleRes: Int
) {
    HOME("home", R.string.title_home_tab),
    MINE("mine", R.string.title_mine_tab);


    @field:DrawableRes
    val iconRes: Int = R.drawable.svg_home
}
