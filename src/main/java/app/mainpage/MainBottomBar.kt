/*
 * Draws the main page's bottom navigation from the MainTab list that MainScreen supplies.
 * Selection comes only from comparing each tab's route with selectedRoute, and a click hands the
 * tab itself back through onTabClick, so the bar keeps no state of its own.
 */
package app.mainpage

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * Bottom navigation of the main page: one item per tab, the one whose route is selectedRoute drawn
 * in selectedColor.
 */
@Composable
fun MainBottomBar(
    modifier: Modifier,
    selectedRoute: String,
    unselectedColor: Color,
    selectedColor: Color,
    tabs: List<MainTab>,
    onTabClick: (MainTab) -> Unit
) {
    // The white container matches the white Scaffold background set in MainScreen.
    NavigationBar(modifier = modifier, containerColor = Color.White) {
        // Items appear in list order, and if no tab's route equals selectedRoute, no item is drawn
        // as selected.
        tabs.forEach { tab ->
            val title = stringResource(tab.titleRes)
            // With a transparent indicator, the selected item shows only through its icon and
            // label colour.
            NavigationBarItem(
                selected = tab.route == selectedRoute,
                onClick = { onTabClick(tab) },
                icon = { Icon(painterResource(tab.iconRes), contentDescription = title) },
                label = { Text(title) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = selectedColor,
                    selectedTextColor = selectedColor,
                    indicatorColor = Color.Transparent,
                    unselectedIconColor = unselectedColor,
                    unselectedTextColor = unselectedColor
                )
            )
        }
    }
}
