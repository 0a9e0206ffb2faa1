/*
 * Holds one backup category tile: an icon and label resource id, a background colour and
 * preformatted count text.
 */
package app.backup

import androidx.compose.ui.graphics.Color

data class BackupDisplayItem(val icon: Int, val bgColor: Color, val typeNameRes: Int, val count: String)
