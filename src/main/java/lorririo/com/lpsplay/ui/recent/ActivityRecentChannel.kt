/*
 * Lists recently viewed channels, newest first, and opens the live TV player for a tapped channel
 * once it is confirmed subscribed. The layout is set once in onCreate, while the view model, list
 * adapter and click handler are wired in onStart, so they are rebuilt each time the screen becomes
 * visible again.
 */
package lorririo.com.lpsplay.ui.recent

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.ui.PPVPlayerModule.ActivityLiveTVPlayer
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.showToast

class ActivityRecentChannel : BaseActivity() {

    private lateinit var vm : RecentChannelsViewModel

    override fun onStart() {
        super.onStart()
        vm = ViewModelProvider(this).get(RecentChannelsViewModel::class.java)
        val channels = vm.getHistory()
        // A null history leaves the list without an adapter or click handler.
        if (channels != null){
            val listView : ListView = findViewById(R.id.recent_channel_list)
            val adapter = RecentChannelAdapter(this, channels)
            listView.adapter = adapter
            listView.setOnItemClickListener { _, _, i, _ ->
                val selectedItem = channels[i]
                // The subscription check answers through a callback with a boolean; true starts
                // the player with the item's time as the channel extra, false only shows a toast.
                selectedItem?.mapToMInModel()?.isSubscribed {
                    if (it) {
                        startActivity(Intent(this, ActivityLiveTVPlayer::class.java)
                            .putExtra(getString(R.string.Channel_ID_local), selectedItem?.time))
                    } else {
                        showToast(this, "Subscribe the channel to enjoy the content.")
                    }
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recent)
        findViewById<ImageView>(R.id.settingsBack).setOnClickListener {
            onBackPressed()
        }
    }
}
