package com.ellerix.itransorline.ui.moudle.pay

import a0.a2_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import membership.ui.OrderListScreen

/**
 * Implements the composable function type. Back navigation finishes the owning OrderActivity.
 */
class OrderScreenContent(
    private val activity: OrderActivity,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        OrderListScreen(
            modifier = a2_2.d(Modifier),
            onBack = activity::finish
        )
    }

}
