/*
 * Gives the backup display a flow, built from the shared account repository's member data, that
 * says whether the user is a member.
 */
package com.ellerix.itransorline.ui.moudle.transfer.backup

import androidx.lifecycle.ViewModel
import app.billing.ChannelTracker
import app.transfer.nav.LoginStateViewModel
import kotlinx.coroutines.flow.Flow

class BackupDisplayViewModel : ViewModel() {
    /** True for a member (permission status 1, 2 or 3). */
    val isVip: Flow<Boolean> = LoginStateViewModel.MemberPermissionFlow(ChannelTracker.accountRepository.member)
}
