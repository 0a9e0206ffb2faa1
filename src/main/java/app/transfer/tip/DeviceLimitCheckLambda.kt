/*
 * Tries to add the connected device's udid to one of the account's member permissions and reports
 * whether that worked. It fetches the permission list from ChannelTracker.accountRepository and
 * walks the beans that pass PermissionChecks.check. For each bean it checks the exclude entries
 * first, then tries the valid self entries and then the valid alone entries. The first updateUser
 * call answering 200 ends the search with (true, null). When no call succeeds, it returns false
 * together with the first bean that passed the check.
 */
package app.transfer.tip

import app.log.LogUtil
import app.billing.ChannelTracker
import app.pager.PermissionChecks
import com.ellerix.itransorline.ui.moudle.transfer.transfer.TransferSecondTipViewModel
import com.ellerix.membership.api.bean.PermissionBean
import kotlinx.coroutines.CoroutineScope

class DeviceLimitCheckLambda(
    private val model: TransferSecondTipViewModel,
    private val udid: String
) : suspend (CoroutineScope) -> Pair<Boolean, PermissionBean?> {

    override suspend fun invoke(scope: CoroutineScope): Pair<Boolean, PermissionBean?> {
        // Holds the first bean that passed PermissionChecks.check and is returned only on failure;
        // it stays null when no bean passes.
        var fallbackPermissionBean: PermissionBean? = null
        val client = ChannelTracker.accountRepository
        val nextApi = client.api.fetchMember(client.productId, 1, client.productId)
        val permissionList = nextApi.data
        // A null list fails at once with a null bean; an empty list skips the loop and reaches the
        // same (false, null) result at the end.
        if (permissionList == null) {
            LogUtil.logDebug("Device out of limit, permissionBean: " + model.permission)
            return Pair(false, fallbackPermissionBean)
        }

        for (bean in permissionList) {
            LogUtil.logDebug("permission bean: $bean")
            // Beans that fail the check are skipped entirely and never become the fallback.
            if (PermissionChecks.check(bean)) {
                if (fallbackPermissionBean == null) {
                    fallbackPermissionBean = bean
                }
                // An excluded entry named 6 marks the old increment service
                val excludeData = bean.excludeData
                if (excludeData != null && excludeData.firstOrNull { it.name == 6 } != null) {
                    LogUtil.logDebug("Old increment service!")
                    return Pair(true, null)
                }

                // Self entries are tried before alone entries, each in list order; a response
                // other than 200 just moves on to the next valid entry, while an exception from
                // the call propagates to the caller.
                val selfData = bean.selfData
                if (selfData != null) {
                    for (s in selfData) {
                        if (PermissionChecks.isValid(s)) {
                            val selfClient = ChannelTracker.accountRepository
                            val it = s.featureID.toString()
                            val selfResponse = selfClient.api.updateUser(it, udid, udid, selfClient.productId)
                            if (selfResponse.code == 200) {
                                LogUtil.logDebug("Add self success: device($udid)")
                                return Pair(true, null)
                            }
                        }
                    }
                }

                val aloneData = bean.aloneData
                if (aloneData != null) {
                    for (a in aloneData) {
                        if (PermissionChecks.isValid(a)) {
                            val aloneClient = ChannelTracker.accountRepository
                            val it = a.featureID.toString()
                            val aloneResponse = aloneClient.api.updateUser(it, udid, udid, aloneClient.productId)
                            if (aloneResponse.code == 200) {
                                LogUtil.logDebug("Add alone success: device($udid)")
                                return Pair(true, null)
                            }
                        }
                    }
                }
            }
        }

        // Example: two beans pass the check, but none has an exclude entry named 6 and no update
        // answers 200, so the result is (false, first bean).
        LogUtil.logDebug("Device out of limit, permissionBean: ${model.permission}")
        return Pair(false, fallbackPermissionBean)
    }
}
