package login

import androidx.activity.ComponentActivity

/**
 * Base of the login and sign-up activity.
 */
open class LoginBaseActivity : ComponentActivity()
