/*
 * Holds one composable lambda that draws the app logo, padded 12dp and scaled with Fit so the
 * whole image stays visible. AboutScreen uses it as the content of its circular Surface. With no
 * content description, accessibility services skip the image.
 */
package app.about

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ellerix.itransorline.R

internal object AboutComposables {
    // Logo shown inside the circular surface of the about screen
    val contentLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_logo),
            contentDescription = null,
            modifier = Modifier
                .padding(12.dp)
                .fillMaxSize(),
            contentScale = ContentScale.Fit
        )
    }
}
