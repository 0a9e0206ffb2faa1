package transferui

import androidx.activity.ComponentActivity

/**
 * The transfer home page sends no events of its own: its choices start activities directly, and
 * the login and membership state reach the page through LoginStateViewModel's flows.
 */
suspend fun collectTransferHomeEvents(activity: ComponentActivity) {
}
