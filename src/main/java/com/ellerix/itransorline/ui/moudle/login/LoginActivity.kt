package com.ellerix.itransorline.ui.moudle.login

import a.c_2
import a0.a2_2
import android.os.Bundle
import l3.v1_2
import login.LoginBaseActivity
import login.LoginNavHost
import app.theme.AppTheme
import w0.i_2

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

        v1_2.a(window, false)
        c_2.a(this) {
            AppTheme {
                // A "start_page" of 0, or no extra at all, opens "login_in". Any other value, not
                // just 1, opens "sign_up".
                LoginNavHost(
                    modifier = a2_2.d(i_2.a_2.a),
                    onFinish = ::finish,
                    onBack = ::onBackPressed,
                    startDes = if (startPage == 0)"login_in"else "sign_up",
                )
            }
        }
    }
}
