/*
 * Reports horizontal swipes on a view and whether the view had already stopped scrolling in that
 * direction. Each ACTION_DOWN records the start x. On ACTION_UP, a move of over 100 px compares
 * the view's drawing-rect edge with the edge saved at the previous swipe that way. An unchanged
 * edge calls action(true); a changed one is saved and calls action(false).
 */
package com.gmail.router.admin.screenFragments.fragmentsHelpers.webViewUtils

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.gmail.router.admin.tools.MyLogClass
import kotlin.math.abs

class ToucheListener(private val action: (Boolean) -> Unit): View.OnTouchListener {
    private fun log(msg: String) = MyLogClass.log("to_lis",msg)
    private val swipeThreshold = 100
    private var startX = 0f
    private var lastLeft = 0
    private var lastRight = 0

    /**
     * Always returns false, so the view still receives and handles every touch event itself.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return if (event!=null) {
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                false
            }
            MotionEvent.ACTION_UP -> {
                // For example, down at 50 and up at 200 is a 150 px move with x growing, handled
                // by the first branch. A move from 50 to 120 is ignored.
                if (abs(event.x - startX) > swipeThreshold) {
                    if(event.x > startX) {
                        log("moving left")
                        val rect = Rect()
                        v?.getDrawingRect(rect)
                        log("left x: ${rect.left}")
                        if (lastLeft == rect.left) {
                            log("must swipe to previous fragment")
                            action(true)
                        } else {
                            lastLeft = rect.left
                            log("move freely")
                            action(false)
                        }
                    } else {
                        log("moving right")
                        val rect = Rect()
                        v?.getDrawingRect(rect)
                        log("right x: ${" "}${rect.right}")
                        if (lastRight == rect.right) {
                            log("must swipe to next fragment")
                            action(true)
                        } else {
                            lastRight = rect.right
                            log("move freely")
                            action(false)
                        }

                    }
                }
                false
            }
            else -> false
        }
        } else false
    }

}
