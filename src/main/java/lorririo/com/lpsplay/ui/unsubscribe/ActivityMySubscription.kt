/*
 * Shows the user's active subscriptions in a grid and lets them cancel one. On create it fills the
 * title and the 30-day charge text from SharedData. It shows either the grid or the empty view,
 * depending on whether SharedData.activeSubscriptions has entries. The adapter reads that same
 * shared list. When the adapter reports a click on an unsubscribe button, the activity clears the
 * shared list and asks the view model to unsubscribe. On a 200 reply it reloads the subscriptions
 * and, one second later, redraws the grid, the labels and the empty view on the main thread.
 */
package lorririo.com.lpsplay.ui.unsubscribe

import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.ui.home.dataAdapters.CellClickListener
import lorririo.com.lpsplay.ui.language.dpToPx
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.invalidateSession
import lorririo.com.lpsplay.util.showToast

class ActivityMySubscription: BaseActivity(), CellClickListener {
    lateinit var vm : MySubscriptionViewModel
    lateinit var gridView: GridView
    lateinit var noItemView: LinearLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_subscription)

        // Scoped to this activity, so the same view model instance survives configuration changes.
        vm = ViewModelProvider(this).get(MySubscriptionViewModel::class.java)

        val btnBack: ImageView = findViewById(R.id.settingsBack)
        btnBack.setOnClickListener {
            onBackPressed()
        }

        val title = findViewById<TextView>(R.id.title)
        title.text = SharedData.alacarteGroupSummary()
        // The charge comes from SharedData.monthlyCharge(); a charge of 99 gives "₹ 99 is for 30
        // days".
        findViewById<TextView>(R.id.description).text = "₹ ${SharedData.monthlyCharge()} is for 30 days"
        gridView = findViewById(R.id.gridView_all_channels)
        noItemView = findViewById(R.id.no_item_view)

        gridView.verticalSpacing = dpToPx(this, 16)
        gridView.horizontalSpacing = dpToPx(this, 16)
        gridView.adapter = MySubscriptionListAdapter(context = this, cellClickListener = this)
        // isNullOrEmpty treats a null list like an empty one, so the empty view shows in both
        // cases.
        if(!SharedData.activeSubscriptions.isNullOrEmpty()) {
            noItemView.visibility = View.INVISIBLE
            gridView.visibility = View.VISIBLE
        }
        else {
            gridView.visibility = View.INVISIBLE
            noItemView.visibility = View.VISIBLE
        }
    }

    override fun onCellClickListener(subsId: String, isVOD: Boolean) {
        showSpinner()
        // With the list cleared, the adapter's getCount returns 0 until fetchActiveSubs stores a
        // fresh list.
        SharedData.activeSubscriptions = null
        vm.unsubscribe(subsId)
        // Observes the LiveData that vm.unsubscribe assigned just above; that assignment happens
        // only when a session cookie is stored.
        vm.unsubscribe.observe(this, {
            // A null reply fails this check and goes to the else branch, like any non-200 code.
            if(it?.code == 200){
                fetchActiveSubs()
            }
            else {
                hideSpinner()
                // An unauthorised reply ends the session instead of reloading.
                if(checkIfUserSessionUnauthorised(it)) {
                    invalidateSession(this)
                }
                else {
                    // Fetch the data anyway
                    fetchActiveSubs()
                    showToast(this, getString(R.string.network_error_general))
                }
            }
        })
    }

    /**
     * Loads active subscriptions and, on a 200 reply, saves them to SharedData before redrawing;
     * other replies end the session or show a network toast.
     */
    private fun fetchActiveSubs() {
        vm.getActiveSubscription()
        vm.activeSubs.observe(this, {
            if(it?.code == 200) {
                SharedData.activeSubscriptions = it.data
                // The Timer runs its task on a background thread after 1000 ms, which is why the
                // view work is launched on Dispatchers.Main.
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        GlobalScope.launch(Dispatchers.Main) {
                            hideSpinner()
                            (gridView.adapter as? BaseAdapter)?.notifyDataSetChanged()
                            // The title and description are recomputed because they depend on the
                            // list just stored in SharedData.
                            findViewById<TextView>(R.id.title).text = SharedData.alacarteGroupSummary()
                            findViewById<TextView>(R.id.description).text = "₹ ${SharedData.monthlyCharge()} is for 30 days"
                            if(!SharedData.activeSubscriptions.isNullOrEmpty()) {
                                noItemView.visibility = View.INVISIBLE
                                gridView.visibility = View.VISIBLE
                            }
                            else {
                                gridView.visibility = View.INVISIBLE
                                noItemView.visibility = View.VISIBLE
                            }
                        }
                    }
                }, 1000)
            }
            else {
                hideSpinner()
                if(checkIfUserSessionUnauthorised(it)) {
                    invalidateSession(this)
                }
                else {
                    showToast(this, getString(R.string.network_error_general))
                }
            }
        })
    }
}
