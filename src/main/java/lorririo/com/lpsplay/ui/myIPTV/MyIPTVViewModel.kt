/*
 * Supplies the rows for the account screen's settings list and holds a Realm instance for the life
 * of the view model. The list alternates explanatory header rows with tappable cells, each
 * carrying an icon and a ROWID that the activity uses to pick the next screen.
 */
package lorririo.com.lpsplay.ui.myIPTV

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import io.realm.Realm
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.ROWID
import lorririo.com.lpsplay.dataengine.datamodel.RowType
import lorririo.com.lpsplay.dataengine.datamodel.SettingsModel

class MyIPTVViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Opened when the view model is constructed and closed in onCleared, so its lifetime matches
     * the view model's.
     */
    private val realm: Realm = Realm.getDefaultInstance()
    private val mContext: Context = this.getApplication<Application>().applicationContext

    /**
     * Builds a new list on each call. Header rows pass their text as the second argument, and
     * cells pass a title as the third. Cells also carry an icon and a rowID.
     */
    fun getSettingsDataSource(): List<SettingsModel> {
        return listOf<SettingsModel>(
            SettingsModel(
                RowType.HEADER,
                "Manage your subscription in one place. To edit or view current status select the Subscription option",
                null
            ),
            SettingsModel(
                RowType.CELL,
                null,
                "My Subscription",
                R.drawable.subscription,
                rowID = ROWID.SUBSCRIPTION
            ),

            SettingsModel(
                RowType.HEADER,
                "Manage all account related activity in one place. Your Account defines who you are.",
                null
            ),
            SettingsModel(
                RowType.CELL,
                null,
                "My Wallet",
                R.drawable.wallet,
                rowID = ROWID.ACCOUNT
            )

        )
    }

    /**
     * Runs once, when the owning activity is finished for good rather than recreated, so the Realm
     * opened at construction is closed exactly once.
     */
    override fun onCleared() {
        realm.close()
    }
}
