/*
 * Holds main-page state and derives the membership view from the account repository's member and
 * user flows. membershipState builds a new MineUiState whenever either flow emits, once both have
 * emitted at least once. It picks the title, description, icon and button from the member's
 * permission status and the login state. events carries one-off messages that MainActivity shows
 * as toasts. On creation the model asks the repository to load the member, but only if a user is
 * already present.
 */
package com.ellerix.itransorline.ui.moudle.mainpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.ChannelTracker
import app.mainpage.MineUiState
import app.mainpage.RightsCardUiState
import app.prefs.ContextUtils
import app.state.UiState
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.UserBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

class MainViewModel : ViewModel() {
    val lazyLiveData = lazy { MutableLiveData<Int>() }
    /**
     * Reading value forces the lazy at once, so liveData refers to this instance's MutableLiveData
     * from construction on.
     */
    val liveData: LiveData<Int> = lazyLiveData.value
    val uiState = MutableStateFlow(UiState())
    /**
     * With no replay and no buffer, a message emitted while nobody is collecting is dropped rather
     * than kept for a later collector.
     */
    val eventChannel = MutableSharedFlow<String>(0)
    val events = eventChannel.asSharedFlow()
    val membershipState: Flow<MineUiState> =
        combine(
            ChannelTracker.accountRepository.member,
            ChannelTracker.accountRepository.user
        ) { member: MemberBean?, userBean: UserBean? ->
            val email = userBean?.email
            // Login is judged only by the email: a user whose email is null or empty counts as
            // logged out.
            val isLogin = !email.isNullOrEmpty()
            val status = member?.permission?.status
            // status is null when member or its permission is null, and then it falls to the else
            // branch like any unlisted value.
            val data = when (status) {
                1 -> {
                    Pair(
                        ContextUtils.getAppString(2131755437),
                        ContextUtils.getAppString(2131755342)
                    )
                }

                // Statuses 2 and 3 share the status-1 title but append the member's failure time
                // text to their description.
                2, 3 -> {
                    Pair(
                        ContextUtils.getAppString(2131755437),
                        ContextUtils.getAppString(2131755178) + member?.permission?.failureTimeText
                    )
                }

                6 -> {
                    Pair(
                        ContextUtils.getAppString(2131755354),
                        ContextUtils.getAppString(2131755198)
                    )
                }

                else -> {
                    Pair(
                        ContextUtils.getAppString(2131755172),
                        ContextUtils.getAppString(2131755198)
                    )
                }
            }
            // Statuses 1 to 3 count as VIP
            val isVip = when (status) {
                1, 2, 3 -> true
                else -> false
            }
            // The icon depends only on VIP state, not on the exact status.
            val iconRes = if (isVip) 2131231048 else 2131231069
            // The second value of each button pair is an action code. Status 3 gives 3 and status
            // 6 gives 2; any other status gives 2 when logged in or 1 when not. Statuses 1 and 2
            // get no button.
            val actionTips = when (status) {
                1, 2 -> {
                    null
                }

                3 -> {
                    Pair(
                        ContextUtils.getAppString(2131755355),
                        3
                    )
                }

                6 -> {
                    Pair(
                        ContextUtils.getAppString(2131755355),
                        2
                    )
                }

                else -> {
                    Pair(
                        ContextUtils.getAppString(2131755433),
                        if (isLogin) 2 else 1
                    )
                }
            }
            // Example: logged in with status 3 gives isVip true, the VIP icon, button code 3 and
            // cardAction 7. Logged out with no member gives the non-VIP icon, button code 1 and
            // cardAction 0.
            val rightsCard = RightsCardUiState(
                iconRes = iconRes,
                titleText = data.first,
                descriptionText = data.second,
                button = actionTips,
                cardAction = if (isLogin) 7 else 0
            )
            MineUiState(email, isVip, rightsCard, isLogin)


        }


    init {
        viewModelScope.launch {
            // first() takes only the user flow's first emission, so a later login does not trigger
            // onLoadMember from here.
            ChannelTracker.accountRepository.user.first()
                ?.let {
                    ChannelTracker.accountRepository.onLoadMember()

                }
        }
    }
}
