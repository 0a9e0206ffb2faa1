package app.transfer.nav

/**
 * Wraps an optional builder so navigation always receives a non-null lambda.
 */
class NavigateOptionsLambda(builder: ((i4.f0_2) -> Unit)?) : (i4.f0_2) -> Unit {
   val builder: ((i4.f0_2) -> Unit)? = builder

   override fun invoke(options: i4.f0_2) {
      // The caller may navigate without extra options.
      builder?.invoke(options)
   }
}
