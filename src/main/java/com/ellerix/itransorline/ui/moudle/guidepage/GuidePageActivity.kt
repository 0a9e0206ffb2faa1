package com.ellerix.itransorline.ui.moudle.guidepage

import a.c_2
import a0.a2_2
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.ellerix.itransorline.ui.moudle.mainpage.MainActivity
import com.ellerix.itransorline.utils.SpUtils
import j0.g1_2
import l3.v1_2
import privacy.PrivacyDialogContent
import app.theme.AppTheme
import w0.i_2

class GuidePageActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        v1_2.a(window, false)
        c_2.a(this){
            AppTheme {
                g1_2.a(
                    a2_2.d(i_2.a_2.a)
                ){
                    // Confirming stores guide version 1 before opening MainActivity, then finish()
                    // drops this page from the back stack. Cancelling only goes back and leaves
                    // the version unset.
                    PrivacyDialogContent(
                        onCancelAction = {
                            onBackPressed()
                        },
                        onConfirmAction = {
                            SpUtils.Config.setGuideVersion(1)
                            startActivity(Intent(this,MainActivity::class.java))
                            finish()
                        },
                    )
                }

            }
        }

    }
}
