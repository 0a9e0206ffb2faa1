package com.ellerix.itransorline

import membership.AppConfig
import membership.server.MembershipServer

/**
 * Robolectric creates this in place of IlApplication (its Test<Name> convention) in the tests and
 * the start: it points the server settings at the membership server stand-in before the app runs.
 */
class TestIlApplication : IlApplication() {
    override fun onCreate() {
        AppConfig.baseUrl = MembershipServer.shared.url
        AppConfig.trackBaseUrl = MembershipServer.shared.url
        super.onCreate()
    }
}
