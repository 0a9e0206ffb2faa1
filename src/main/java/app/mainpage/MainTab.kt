/*
 * Pairs each main tab's navigation route with its title resource.
 */
package app.mainpage

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ellerix.itransorline.R

enum class MainTab(
    val route: String,
    @field:StringRes val titleRes: Int
) {
    HOME("home", R.string.homepage),
    MINE("mine", R.string.mine);


    /**
     * Not a constructor parameter, so both tabs use this drawable.
     */
    @field:DrawableRes
    val iconRes: Int = R.drawable.svg_home
}
