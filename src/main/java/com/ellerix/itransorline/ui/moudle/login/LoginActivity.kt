/*
 * Hosts the login and sign-up navigation graph in Compose and picks its first screen from an int
 * extra in the launching intent.
 */
package com.ellerix.itransorline.ui.moudle.login

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import android.os.Bundle
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import login.LoginBaseActivity
import app.login.LoginNavHost
import app.theme.AppTheme

class LoginActivity:LoginBaseActivity(){

    companion object{
        /**
         * 设置默认显示的页签
         * 0为默认,1为注册
         */
        const val DEFAULT_START_PAGE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 从 Intent 中获取参数
        val startPage = intent.getIntExtra("start_page", DEFAULT_START_PAGE)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            AppTheme {
                // Only 0 opens "login_in", and 0 is also used when the "start_page" extra is
                // missing. Any other number, such as 1 or 5, opens "sign_up". Closing and back are
                // handed to the graph as callbacks.
                LoginNavHost(
                    modifier = Modifier.fillMaxSize(),
                    onFinish = ::finish,
                    onBack = ::onBackPressed,
                    startRoute = if
 (startPage == DEFAULT_START_PAGE)"login_in"else "sign_up",
                )
            }
        }
    }
}
