/*
 * Wraps the membership order list screen as a composable function object, filling the screen and
 * finishing the owning activity when back is pressed.
 */
package com.ellerix.itransorline.ui.moudle.pay

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import membership.ui.OrderListScreens.orderListScreen as OrderListScreen

class OrderScreenContent(
    private val activity: OrderActivity,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        OrderListScreen(
            modifier = Modifier.fillMaxSize(),
            onBackClick = activity::finish

        )
    }

}
