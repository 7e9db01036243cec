/*
 * Shows the user's favorite channels. On each start it asks the view model to fetch the list from
 * the server, shows a spinner and observes the resulting LiveData. A successful non-empty response
 * replaces the locally stored favorites with the fetched ones and fills a ListView. Tapping a row
 * opens the live player or the VOD player, depending on the channel type. Any other response hides
 * the spinner and shows a toast.
 */
package lorririo.com.lpsplay.ui.favorite

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.ListView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.ui.PPVPlayerModule.ActivityLiveTVPlayer
import lorririo.com.lpsplay.ui.VODnTVModule.ActivityVODPlayer
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.showToast

class ActivityFavorite : BaseActivity() {

    lateinit var vm: FavoriteViewModel

    override fun onStart() {
        super.onStart()
        vm = ViewModelProvider(this).get(FavoriteViewModel::class.java)

        // fetchFavoriteList replaces vm.favList, so it must run before observe below. If no
        // session token is stored, favList stays the empty placeholder and this observer is never
        // called.
        vm.fetchFavoriteList()
        showSpinner()
        vm.favList.observe(this, Observer {
            // Only code 200 with at least one channel counts as success. A null response, any
            // other code or an empty list goes to the toast branch.
            if (it?.code == 200 && !it.data.isNullOrEmpty()) {
                hideSpinner()

                val data = it.data

                // Replace the locally stored favorites with the fetched list
                vm.removeFavoriteList {
                    // The clear runs in a Realm async transaction, so its completion can run off
                    // the main thread; the inserts are posted back to the UI thread.
                    runOnUiThread {
                        data?.forEach {
                            vm.setFavorite(it)
                        }
                    }
                }

                findViewById<ListView>(R.id.favorite_channel_list).run {
                    // The adapter gets the same list as data, so row index i maps directly to
                    // data[i] in the click handler.
                    adapter = FavoriteChannelAdapter(this@ActivityFavorite, it.data)
                    setOnItemClickListener { adapterView, view, i, l ->
                        val channel = data?.get(i) ?: return@setOnItemClickListener

                        // A null type ignores the tap. "LiveTV" sends only the channel id. Any
                        // other type goes to the VOD player, with the type passed as the media
                        // extra.
                        when(channel.type){
                            null->{}
                            "LiveTV"->{
                                Intent(this@ActivityFavorite,ActivityLiveTVPlayer::class.java).run {
                                    putExtra(getString(R.string.Channel_ID),channel.id)
                                    startActivity(this)
                                }
                            }
                            else->{
                                Intent(this@ActivityFavorite,ActivityVODPlayer::class.java).run {
                                    putExtra(getString(R.string.Channel_ID),channel.id)
                                    putExtra(getString(R.string.Media_ID),channel.type)
                                    startActivity(this)
                                }
                            }
                        }
                    }
                }
            } else {
                hideSpinner()
                showToast(this, getString(R.string.no_content_error))
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite)
        findViewById<ImageView>(R.id.settingsBack).setOnClickListener {
            onBackPressed()
        }
    }
}
