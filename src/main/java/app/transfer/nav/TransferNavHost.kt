package app.transfer.nav

import androidx.compose.ui.Modifier
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.backup.AuthScreenContent
import app.backup.BackupDisplayPageContent
import app.backup.BackupExtractScreen
import app.backup.BackupTipContent
import app.backup.LineLoginNavLambda
import app.backup.NullableNavArgInit
import app.backup.NullableNavArgInitSecond
import app.backup.NullableNavArgInitThird
import app.transfer.tip.ConnectContent
import app.transfer.tip.TransferComposables
import app.transfer.tip.TransferTip1Content
import app.transfer.tip.TransferTip2Content
import com.ellerix.itransorline.ui.moudle.transfer.TransferViewModel

fun TransferNavHost(
    modifier: Modifier,
    navController: i4.b0_2,
    transferViewModel: TransferViewModel?,
    composer: l0.i_2?,
    changed: Int,
    defaults: Int
) {
    val groupComposer = composer!!.o(1477940167)
    var model = transferViewModel
    val changedFlags: Int
    // Bit 4 of defaults marks the view model as omitted; the caller's value is then replaced by
    // one from the nearest owner.
    if ((defaults and 4) != 0) {
        // No view model was passed: obtain it from the current ViewModelStoreOwner.
        groupComposer.e(1729797275)
        // Throws IllegalStateException with this message when no owner is in scope.
        val owner = checkNotNull(g4.a_2.a(groupComposer)) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // Owners with a default factory supply their creation extras; any other owner gets empty
        // extras.
        val extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        val viewModel = g4.b_2.c(TransferViewModel::class.java, owner, extras, groupComposer)
        groupComposer.Q(false)
        model = viewModel as TransferViewModel
        // Clears bits 7–9 (0x380) of the changed flags when the model was obtained here instead of
        // passed in.
        changedFlags = changed and 0x380.inv()
    } else {
        changedFlags = changed
    }
    val graphViewModel = model
    j4.s_2.b(navController, "backup", modifier, null, { graph: i4.z_2 ->
        val backupViewModel = graphViewModel!!
        val onNavigate = NavRouteRegistrar(navController)

        // Nested "backup" graph
        val backupGraph = i4.z_2(graph.g, "backup_login_line", "backup")
        j4.n_2.a(backupGraph, "backup_login_line", null,
            s0.b_2.c(-1340927344, LineLoginNavLambda(backupViewModel, onNavigate), true), 6)
        j4.n_2.a(backupGraph, "backup_tip", null, s0.b_2.c(1824581689, BackupTipContent(onNavigate), true), 6)
        // Google login takes three nullable arguments: mid, email and token.
        j4.n_2.a(backupGraph, "backup_login_google",
            listOf(i4.e_2.a("mid", NullableNavArgInit), i4.e_2.a("email", NullableNavArgInitSecond),
                i4.e_2.a("token", NullableNavArgInitThird)),
            s0.b_2.c(1397311960, AuthScreenContent(backupViewModel, onNavigate), true), 4)
        // "{Info}" is a path placeholder, so callers must navigate with a concrete value in that
        // segment.
        j4.n_2.a(backupGraph, "backup_extract/{Info}", null,
            s0.b_2.c(970042231, BackupExtractScreen(backupViewModel, onNavigate), true), 6)
        j4.n_2.a(backupGraph, "backup_display", null,
            s0.b_2.c(542772502, BackupDisplayPageContent(backupViewModel, onNavigate), true), 6)
        // Added only after every destination above is registered.
        graph.i.add(backupGraph.b())

        // Nested "transfer" graph
        val transferGraph = i4.z_2(graph.g, "connect", "transfer")
        // Transfer screens receive the controller directly, unlike the backup screens, which
        // receive onNavigate.
        j4.n_2.a(transferGraph, "connect", null, s0.b_2.c(-1336396500, ConnectContent(navController), true), 6)
        j4.n_2.a(transferGraph, "transfer_tip1", null,
            s0.b_2.c(-1903969821, TransferTip1Content(navController), true), 6)
        j4.n_2.a(transferGraph, "transfer_tip2", null,
            s0.b_2.c(-740388636, TransferTip2Content(navController), true), 6)
        j4.n_2.a(transferGraph, "restore", null, TransferComposables.restoreContent, 6)
        graph.i.add(transferGraph.b())
    }, groupComposer, ((changedFlags shl 6) and 0x380) or 0x38, 8)
    val scope = groupComposer.T()
    if (scope != null) {
        // Recomposition restarts this function with the same arguments.
        scope.d = { restartComposer: l0.i_2, _: Int ->
            TransferNavHost(modifier, navController, graphViewModel, restartComposer, changed or 1, defaults)
        }
    }
}
