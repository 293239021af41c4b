package com.gmail.router.admin.extensions

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gmail.router.admin.R
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import com.gmail.router.admin.tools.HelpMethods
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows msg, or else the text of resId, as a short toast. Nothing happens on a null context or
 * when both are null.
 */
fun Context?.toast(msg: String? = null, @StringRes resId: Int? = null) {
    if (this == null) return
    val text = msg ?: resId?.let { getString(it) } ?: return
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun FragmentActivity.showDialog(tag: String, dialogFragment: DialogFragment) {
    dialogFragment.show(supportFragmentManager, tag)
}

fun Fragment.showDialog(tag: String, dialogFragment: DialogFragment) {
    dialogFragment.show(childFragmentManager, tag)
}

/**
 * Runs action on the UI thread of the fragment's activity; dropped when the fragment has none.
 */
fun Fragment.runOnUiThread(action: () -> Unit) {
    activity?.runOnUiThread { action() }
}

@JvmName("runOnUiThreadOf")
fun runOnUiThread(fragment: Fragment, action: () -> Unit) = fragment.runOnUiThread(action)

/**
 * Runs bring on the IO dispatcher, then use with its result in scope's own context.
 */
fun <T> bringAndUse(scope: CoroutineScope, bring: suspend () -> T, use: (T) -> Unit) {
    scope.launch {
        val result = withContext(Dispatchers.IO) { bring() }
        use(result)
    }
}

/**
 * A vertical list; with canScrollVert false it does not scroll by itself (for a scrolling parent).
 */
fun RecyclerView.setupWithAdapter(
    adapter: RecyclerView.Adapter<*>,
    context: Context,
    canScrollVert: Boolean
) {
    layoutManager = object : LinearLayoutManager(context) {
        override fun canScrollVertically(): Boolean = canScrollVert && super.canScrollVertically()
    }
    this.adapter = adapter
}

/**
 * The theme the dark-theme setting chooses.
 */
val Context.activeTheme: Int
    get() = if (MySharedPrefHelper(this).isDarkTheme()) R.style.AppTheme_Dark else R.style.AppTheme_Light

/**
 * True when word occurs as a whole word: "http" is in "http://a" but not in "https://a".
 */
fun String.containsExact(word: String): Boolean =
    Regex("\\b" + Regex.escape(word) + "\\b").containsMatchIn(this)

fun String.copyToClipboard(context: Context, showToast: Boolean) {
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboardManager.setPrimaryClip(ClipData.newPlainText("Copied text", this))
    if (showToast) context.toast("$this : ${context.getString(R.string.copiedToClipboard)}")
}

fun Context.getColorFromRes(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun getDrawableFromRes(context: Context, @DrawableRes drawableRes: Int): Drawable? =
    ContextCompat.getDrawable(context, drawableRes)

fun Context.getDrawableFromAttr(@AttrRes attrRes: Int): Drawable? =
    HelpMethods.getDrawableFromAttrs(this, attrRes)

/**
 * 1 for a cellular connection, 2 for Wi-Fi, 0 for any other or none.
 */
@Suppress("DEPRECATION")
fun Context.getConnectionType(): Int {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return when (connectivityManager.activeNetworkInfo?.type) {
        ConnectivityManager.TYPE_MOBILE -> 1
        ConnectivityManager.TYPE_WIFI -> 2
        else -> 0
    }
}

fun Context.ifInternetAvailable(hasAction: () -> Unit, dontHasAction: () -> Unit) {
    if (HelpMethods.isThereInternetConnection(this)) hasAction() else dontHasAction()
}

/**
 * Rounds to the given number of decimals, halves up: 2.456f.roundTo(2) is 2.46f.
 */
fun Float.roundTo(decimals: Int): Float {
    var factor = 1f
    repeat(decimals) { factor *= 10f }
    return Math.round(this * factor) / factor
}

/**
 * Reports the screen to analytics; only an Activity context can name a screen.
 */
fun Context?.setScreenNameForFB(screenClass: Class<*>) {
    val activity = this as? Activity ?: return
    FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, screenClass.simpleName, null)
}
