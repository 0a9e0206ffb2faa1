/*
 * Exposes two Boolean flows built on ChannelTracker's account repository: one for whether the
 * member holds a permission, one for whether the user has an email. Each wrapper collects its
 * upstream through a collector that turns every upstream value into exactly one Boolean and emits
 * it downstream. Nothing is cached, so each collect starts a new upstream collection.
 */
package app.transfer.nav

import androidx.lifecycle.ViewModel
import app.billing.ChannelTracker
import app.billing2.MemberFlow
import app.billing2.UserBeanFlow
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.UserBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginStateViewModel : ViewModel() {
    //用户权限相关
    class MemberPermissionFlow(val upstream: MemberFlow) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(MemberPermissionCollector(collector))
        }
    }

    class MemberPermissionCollector(val result: FlowCollector<Boolean>) :
        FlowCollector<MemberBean?> {
        override suspend fun emit(value: MemberBean?) {
            val status = value?.permission?.status
            // True only for status 1, 2 or 3; a null member, a null permission or any other status
            // gives false.
            return result.emit(status == 1 || status == 2 || status == 3)
        }
    }

    class EmailBoundFlow(val upstream: UserBeanFlow) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(EmailBoundCollector(collector))
        }
    }

    class EmailBoundCollector(val result: FlowCollector<Boolean>) :
        FlowCollector<UserBean?> {
        override suspend fun emit(value: UserBean?) {
            // A null user, a null email and an empty email all emit false.
            return result.emit(!value?.email.isNullOrEmpty())
        }
    }

     val memberPermission = MemberPermissionFlow(ChannelTracker.accountRepository.member)
     val emailBound = EmailBoundFlow(ChannelTracker.accountRepository.user)

}
