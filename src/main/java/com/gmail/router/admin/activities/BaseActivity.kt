/*
 * Base for the app's screens that keeps each one on the current activeTheme and gives it a titled
 * toolbar with an up button. onCreate records the theme the screen was built with. onResume
 * compares that with activeTheme and recreates the activity when they differ, so a theme picked on
 * another screen applies on return.
 */
package com.gmail.router.admin.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.gmail.router.admin.R
import com.gmail.router.admin.extensions.activeTheme
import com.gmail.router.admin.tools.HelpMethods
import com.gmail.router.admin.tools.debugLog

abstract class BaseActivity: AppCompatActivity() {

    /**
     * Theme id this instance was created with; -1 until onCreate runs.
     */
    private var createdTheme = -1


    private fun logDebug(msg:()->String){
        debugLog("ba_act",msg)
    }

    private fun applyThemeIfChanged(chosenTheme: Int){
        logDebug { "chosen theme: $activeTheme, active theme: $chosenTheme" }
        // recreate() rebuilds the activity, and its onCreate records the new theme, so the check
        // does not fire again on the next resume.
        if (chosenTheme != activeTheme) {
            setTheme(activeTheme)
            recreate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createdTheme = activeTheme
        logDebug { "active theme $activeTheme" }
        setTheme(createdTheme)
    }

    override fun onResume() {
        super.onResume()
        applyThemeIfChanged(createdTheme)
    }

    /**
     * The nav icon is tinted after the up button is enabled, so the tint reaches the icon that
     * call places on the toolbar. SRC_ATOP keeps the icon's shape and swaps in the attribute's
     * color.
     */
    fun setupToolbar(toolbar: Toolbar,myTitleResId: Int,colorAttrId: Int = R.attr.primary_text_color){
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.title = getString(myTitleResId)
            it.setDisplayHomeAsUpEnabled(true)
        }
        val navIconColor = HelpMethods.getColorFromAttrs(this, colorAttrId)
        toolbar.navigationIcon?.colorFilter = BlendModeColorFilterCompat
            .createBlendModeColorFilterCompat(navIconColor,BlendModeCompat.SRC_ATOP)
    }

}
