// Stand-in for CarouselView's ImageListener (com.synnapps:carouselview), used because no registry
// this project can reach serves the library. The adapters fill each page's ImageView through it.
package com.synnapps.carouselview

import android.widget.ImageView

fun interface ImageListener {
    fun setImageForPosition(position: Int, imageView: ImageView)
}
