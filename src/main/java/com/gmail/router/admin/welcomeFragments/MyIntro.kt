/*
 * Runs the first-launch intro. A ViewPager2 pages through the welcome slides, and a single button
 * moves forward. On the last slide that button becomes Done, which clears the first-launch flag
 * and closes the activity.
 */
package com.gmail.router.admin.welcomeFragments

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.gmail.router.admin.R
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper

/**
 * The intro shown on the first launch: the welcome slides, then "Done" clears the first-launch
 * flag so it is not shown again.
 */
class MyIntro : AppCompatActivity() {

    /**
     * These are factories, not fragments, so each time FragmentStateAdapter creates a page it gets
     * a fresh fragment.
     */
    private val slides: List<() -> Fragment> = listOf({ WelcomeFragment_2() }, { WelcomeFragment_3() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_intro)
        val pager = findViewById<ViewPager2>(R.id.introPager)
        val nextBtn = findViewById<Button>(R.id.introNextBtn)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = slides.size
            override fun createFragment(position: Int) = slides[position]()
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With two slides, position 1 is the last one and the label reads Done. Swiping
                // back to 0 turns it back to Next.
                nextBtn.setText(if (position == slides.lastIndex) R.string.intro_done else R.string.intro_next)
            }
        })
        nextBtn.setOnClickListener {
            // Below the last index a click moves one page on. On the last page it finishes the
            // intro instead.
            if (pager.currentItem < slides.lastIndex) pager.currentItem = pager.currentItem + 1
            else onDone()
        }
    }

    private fun onDone() {
        // Clearing the flag before finish means the next launch skips the intro.
        MySharedPrefHelper(this).setFirstLaunch(false)
        finish()
    }
}
