package com.ellerix.itransorline.ui.moudle.pay

import a0.a2_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import membership.ui.BenefitScreen

class BenefitScreenContent(val activity: BenefitActivity) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        BenefitScreen(
            modifier = a2_2.d(Modifier),
            onBack = activity::finish,
        )
    }

}
