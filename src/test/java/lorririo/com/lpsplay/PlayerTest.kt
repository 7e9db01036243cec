package lorririo.com.lpsplay

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import lorririo.com.lpsplay.ui.VODnTVModule.ActivityVODPlayer
import lorririo.com.lpsplay.util.MediaType

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun vodIntent(id: String, media: String = MediaType.VOD.value) = Intent(app, ActivityVODPlayer::class.java)
        .putExtra(app.getString(R.string.Channel_ID), id).putExtra(app.getString(R.string.Media_ID), media)

    @Test
    fun detailPageShowsInfoAndRelated() {
        AppHost.server()
        val player = Robolectric.buildActivity(ActivityVODPlayer::class.java, vodIntent("vod-river")).setup().get()
        val list = player.findViewById<ListView>(R.id.video_info_list)
        AppHost.waitFor { list.adapter != null }
        val info = list.adapter.getView(2, null, list)
        assertEquals("The River Road", info.findViewById<TextView>(R.id.video_title).text.toString())
    }
}
