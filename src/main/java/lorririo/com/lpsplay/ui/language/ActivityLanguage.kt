/*
 * Shows a grid of languages loaded through LanguageViewModel, and when one is tapped, requests
 * that language's channels and lists them in a horizontal bottom sheet. Tapping a channel in the
 * sheet closes it and starts either the VOD player or the live TV player, passing the channel id
 * and a media type. A failed response ends the session when checkIfUserSessionUnauthorised says
 * so, and otherwise shows a general network error toast. The file also provides a dp-to-pixel
 * conversion, written both as an Activity extension and as a plain function.
 */
package lorririo.com.lpsplay.ui.language

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.ui.PPVPlayerModule.ActivityLiveTVPlayer
import lorririo.com.lpsplay.ui.VODnTVModule.ActivityVODPlayer
import lorririo.com.lpsplay.ui.home.CategoryAdapter
import lorririo.com.lpsplay.ui.home.dataAdapters.CellClickListener
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.MediaType
import lorririo.com.lpsplay.util.invalidateSession
import lorririo.com.lpsplay.util.showToast

class ActivityLanguage : BaseActivity() ,CellClickListener{
    private lateinit var vm: LanguageViewModel
    /**
     * A new sheet is assigned each time openBottomCardView runs, and onCellClickListener dismisses
     * whichever one was assigned last.
     */
    private lateinit var dialog: BottomSheetDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_languages)
        vm = ViewModelProvider(this).get(LanguageViewModel::class.java)
        findViewById<ImageView>(R.id.settingsBack).setOnClickListener { onBackPressed() }
        // fetchLanguages replaces the `languages` LiveData, so it must run before the
        // observe call below.
        vm.fetchLanguages()
        // If fetchLanguages found no session token, this observes the initial empty LiveData and
        // the grid is never filled.
        vm.languages.observe(this){
            if (it?.code == 200){
                val gridView = findViewById<GridView>(R.id.gridView_languages)
                // Set vertical and horizontal spacing (in pixels)
                gridView.verticalSpacing = dpToPx(16) // 16dp converted to pixels
                gridView.horizontalSpacing = dpToPx(16) // 16dp converted to pixels
                it.list?.let { languageList ->
                    gridView.adapter = LanguageAdapter(this,
                               languageList
                    )
                    gridView.onItemClickListener =
                        AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                            val language = languageList[position]["name"]
                            if (language != null) {
                                showSpinner()
                                vm.fetchChannel(language)
                                // fetchChannel assigns a new LiveData to vm.channels on each tap,
                                // so this observe must follow it to see that tap's result.
                                vm.channels.observe(this){
                                    if (it?.code == 200)
                                    {
                                        // The spinner is hidden once the channel request has
                                        // answered, here and in the failure branch below.
                                        hideSpinner()
                                        openBottomCardView()
                                    }
                                    else{
                                        hideSpinner()
                                        // Any other failing code, or a null response, gets the
                                        // toast instead.
                                        if (checkIfUserSessionUnauthorised(it)){
                                            invalidateSession(this)
                                        }
                                        else{
                                            showToast(this,getString(R.string.network_error_general))
                                        }
                                    }
                                }
                            }
                        }
                }
            }
            else{
                if (checkIfUserSessionUnauthorised(it)){
                    invalidateSession(this)
                }
                else{
                    showToast(this,getString(R.string.network_error_general))
                }
            }
        }
    }

    internal fun openBottomCardView() {
         dialog = BottomSheetDialog(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.bottom_sheet_dialog, null)
        dialogView.findViewById<TextView>(R.id.group_title).text = "Search Result"
        // Reads the value the observer has just seen with code 200. If its data is null or empty,
        // the no_result toast is shown and no sheet opens.
        val resultList = vm.channels.value?.data
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
        if (resultList!= null && resultList.isNotEmpty()){
            // The activity is passed as the click listener, so taps on sheet items come back to
            // onCellClickListener.
            val rvAdapter = CategoryAdapter(this,resultList,this)
            recyclerView.layoutManager = LinearLayoutManager(this).apply { orientation =LinearLayoutManager.HORIZONTAL }
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.adapter = rvAdapter
            dialogView.findViewById<Button>(R.id.cancel_bottom_sheet).setOnClickListener {
                dialog.dismiss()
            }
            with (dialog) {
                // Cancelable means back or an outside tap also closes the sheet, not only the
                // cancel button.
                setCancelable(true)
                setContentView(dialogView)
                show()
            }
        }
        else{
            showToast(this,getString(R.string.no_result))
        }
    }

    /**
     * Only the sheet's CategoryAdapter is given this listener, so `dialog` is already set when
     * this runs. `channelId` is sent to the chosen player under the Channel_ID extra key.
     */
    override fun onCellClickListener(channelId: String, isVOD: Boolean) {
       dialog.dismiss()
        // Both intents carry the channel under the same Channel_ID key; only the target activity
        // and the Media_ID value differ.
        if (isVOD){
            val intent = Intent(this, ActivityVODPlayer::class.java).apply {
                putExtra(getString(R.string.Channel_ID),channelId)
                putExtra(getString(R.string.Media_ID),MediaType.VOD.value)
            }
            startActivity(intent)
        }else{
            val intent = Intent(this, ActivityLiveTVPlayer::class.java).apply {
                putExtra(getString(R.string.Channel_ID),channelId)
                putExtra(getString(R.string.Media_ID),MediaType.TV.value)
            }
            startActivity(intent)
        }
    }
}

/**
 * Scales by screen density and truncates toward zero. For example, 16 dp at density 2.75 gives
 * 44.0, which becomes 44 px, and 1 dp at density 1.5 gives 1 px.
 */
fun Activity.dpToPx(dp: Int): Int {
    val density = resources.displayMetrics.density
    return (dp * density).toInt()
}

/**
 * The extension above also compiles to a static method taking (Activity, int), so this one needs a
 * different JVM name to avoid a signature clash.
 */
@JvmName("dpToPxOf")
fun dpToPx(activity: Activity, dp: Int): Int = activity.dpToPx(dp)
