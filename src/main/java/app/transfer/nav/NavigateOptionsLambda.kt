package app.transfer.nav

import androidx.navigation.NavOptionsBuilder

/**
 * Wraps an optional builder so navigation always receives a non-null lambda.
 */
class NavigateOptionsLambda(val builder: ((NavOptionsBuilder) -> Unit)?) : (NavOptionsBuilder) -> Unit {

   override fun invoke(options: NavOptionsBuilder) {
      // The caller may navigate without extra options.
      builder?.invoke(options)
   }
}
