/*
 * A non-null user makes the account repository load its member, and null erases the stored member.
 */
package membership

import com.ellerix.membership.api.bean.UserBean

internal class UserChangeHandler(private val client: MembershipClient) {

    suspend fun handle(user: UserBean?) {
        if (user != null) {
            client.accountRepository.onLoadMember()
        } else {
            client.repository.saveMember(null)
        }
    }
}
