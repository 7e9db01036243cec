// Stand-in for the YouTube Android Player API's YouTubePlayerView, used because that jar is not
// served by any registry this project can reach. Only YtPlayerBinding names it (the yt_player
// layout); a plain FrameLayout that inflates from XML, playing nothing.
package com.google.android.youtube.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class YouTubePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
