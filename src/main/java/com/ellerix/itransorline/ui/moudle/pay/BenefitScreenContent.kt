/*
 * Wraps the membership benefit screen as a composable function object that fills the screen and
 * finishes the given activity on back.
 */
package com.ellerix.itransorline.ui.moudle.pay

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import membership.ui.BenefitScreen

class BenefitScreenContent(val activity: BenefitActivity) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        BenefitScreen(
            modifier = Modifier.fillMaxSize(),
            onBackClick = activity::finish,

        )
    }

}
