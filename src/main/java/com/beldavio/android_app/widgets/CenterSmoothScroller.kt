/*
 * Smooth scroller whose offset lines up the centre of the target view with the centre of the list,
 * whatever snapPreference is, at a fixed speed scaled by screen density.
 */
package com.beldavio.android_app.widgets

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/** Smooth scroller that brings the target view to the centre of the list. */
class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // 50 milliseconds per inch; dividing by densityDpi turns that into milliseconds per pixel.
        return 50.0f / displayMetrics.densityDpi
    }

    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        // Box centre minus view centre. For example, box 0..1000 and view 100..300 give 500 - 200
        // = 300.
        return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
    }
}
