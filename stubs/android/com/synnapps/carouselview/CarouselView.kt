// Stand-in for CarouselView (com.synnapps:carouselview), used because no registry this project can
// reach serves it. A FrameLayout that holds one ImageView per page, has the ImageListener fill each
// one, shows one page at a time and, while on screen, moves to the next page every 3.5 s
// (SLIDE_INTERVAL_MS), wrapping round after the last. Only the members the home adapters call are
// public.
package com.synnapps.carouselview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

class CarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var imageListener: ImageListener? = null
    private var currentPage = 0

    private val slide = object : Runnable {
        override fun run() {
            showPage((currentPage + 1) % pageCount)
            postDelayed(this, SLIDE_INTERVAL_MS)
        }
    }

    // Setting the count builds the pages, so the listener must be set first, as the adapters do.
    var pageCount: Int = 0
        set(value) {
            field = value
            buildPages()
        }

    fun setImageListener(imageListener: ImageListener) {
        this.imageListener = imageListener
    }

    private fun buildPages() {
        removeCallbacks(slide)
        removeAllViews()
        for (position in 0 until pageCount) {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            imageListener?.setImageForPosition(position, imageView)
        }
        showPage(0)
        startSliding()
    }

    private fun showPage(page: Int) {
        currentPage = page
        for (i in 0 until childCount) {
            getChildAt(i).visibility = if (i == page) View.VISIBLE else View.GONE
        }
    }

    private fun startSliding() {
        if (pageCount > 1 && isAttachedToWindow) postDelayed(slide, SLIDE_INTERVAL_MS)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        removeCallbacks(slide)
        startSliding()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(slide)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val SLIDE_INTERVAL_MS = 3500L
    }
}
