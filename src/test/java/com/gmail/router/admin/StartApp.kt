package com.gmail.router.admin

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start command: starts an activity (MainActivity, or -Dactivity=class name) under
 * Robolectric, prints the texts of its visible views and of the dialog showing over it, and saves
 * the screen as target/screen.png. Excluded from the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(System.getProperty("activity") ?: MainActivity::class.java.name)
                as Class<out Activity>
        val activity = Robolectric.buildActivity(cls).setup().get()
        // Lets background work (database reads, posted ad answers) settle before reading the screen.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        val root = activity.window.decorView
        println("== ${cls.name}")
        printTexts(root)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let {
            println("== dialog")
            printTexts(it)
        }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen saved to target/screen.png")
    }

    private fun printTexts(view: View) {
        if (!view.isShown || !view.getGlobalVisibleRect(android.graphics.Rect())) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
