package app.transfer.nav

class NavRouteRegistrar(val navController: i4.b0_2) : (String, ((i4.f0_2) -> Unit)?) -> Unit {

   override fun invoke(route: String, builder: ((i4.f0_2) -> Unit)?) {
      // A null builder becomes a no-op wrapper, so callers may omit options.
      navController.j(route, NavigateOptionsLambda(builder))
   }
}
