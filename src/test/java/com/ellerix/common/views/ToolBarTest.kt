/*
 * Builds a ToolBar in a set-up activity from an attribute set that names a title and two
 * drawables, then checks that each value reached its child view.
 */
package com.ellerix.common.views

import androidx.activity.ComponentActivity
import com.ellerix.common.R
import com.ellerix.itransorline.R as AppR
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolBarTest {
    @Test fun showsTheTitleAndIconsItsAttributesName() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.leftSrc, "@drawable/ic_right_arrow")
            .addAttribute(R.attr.rightSrc, "@drawable/ic_app")
            .addAttribute(R.attr.titleText, "Settings")
            .build()
        val bar = ToolBar(activity, attrs)
        assertEquals("Settings", bar.tvTitle.text.toString())
        // Robolectric's drawable shadow keeps the resource id a drawable was loaded from, so this
        // checks that the attribute's reference was resolved, not just that some drawable was set.
        // The drawables live in the app module's R, hence the AppR alias.
        assertEquals(AppR.drawable.ic_right_arrow, shadowOf(bar.ivLeft.drawable).createdFromResId)
        assertEquals(AppR.drawable.ic_app, shadowOf(bar.ivRight.drawable).createdFromResId)
    }
}
