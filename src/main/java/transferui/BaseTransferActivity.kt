package transferui

import androidx.activity.ComponentActivity

/**
 * Base of the transfer wizard's activity.
 */
open class BaseTransferActivity : ComponentActivity()
