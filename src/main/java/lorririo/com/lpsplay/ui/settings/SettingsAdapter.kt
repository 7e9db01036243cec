/*
 * Renders the settings rows in a list, choosing a layout and its content from each row's
 * `RowType`. Header rows show only their description. Plain cells show a title and a white-tinted
 * icon, with the switch hidden. Switch cells start the switch from the stored notification
 * preference and pass each later toggle to `didSelectNotification`.
 */
package lorririo.com.lpsplay.ui.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.core.content.ContextCompat

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.RowType
import lorririo.com.lpsplay.dataengine.datamodel.SettingsModel
import lorririo.com.lpsplay.util.Utility

class SettingsAdapter(private val context: Context, private val data: List<SettingsModel>) : BaseAdapter() {

    /**
     * Fetched once from the context and reused for every row that `getView` inflates.
     */
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Set by the owning screen to receive the switch's new checked state; while it is null,
     * toggles still change the switch but are reported nowhere.
     */
    var didSelectNotification: ((Boolean) -> Unit)? = null
    

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // `getItem` indexes `data` directly, so a position outside `0 until getCount()` throws
        // before the cast is reached.
        val settingsModel: SettingsModel? = getItem(position) as? SettingsModel
        if (settingsModel == null) return null
        return when (settingsModel.type) {
            RowType.CELL -> {
                val view = inflater.inflate(R.layout.settings_cell_item, parent, false)
                view.findViewById<TextView>(R.id.cell_item).text = settingsModel.rowTitle
                view.findViewById<Switch>(R.id.cell_switch).apply {
                    // `INVISIBLE` rather than `GONE` keeps the switch's space, so plain rows keep
                    // the same layout width as switch rows.
                    visibility = View.INVISIBLE
                }
                // Every `CELL` row must carry an image; a null `image` throws
                // `NullPointerException` here.
                view.findViewById<ImageView>(R.id.cell_item_image_view).setImageResource(settingsModel.image!!)
                view.findViewById<ImageView>(R.id.cell_item_image_view).setColorFilter(ContextCompat.getColor(context, R.color.colorWhite))
                view
            }
            RowType.HEADER -> {
                val view = inflater.inflate(R.layout.settings_header_item, parent, false)
                view.findViewById<TextView>(R.id.descriptionTextView).text = settingsModel.description
                view
            }
            RowType.SWITCHCELL -> {
                val view = inflater.inflate(R.layout.settings_cell_item, parent, false)
                view.findViewById<TextView>(R.id.cell_item).text = settingsModel.rowTitle
                // No image resource is set for switch rows, so the icon is whatever the layout
                // declares; only the tint is applied.
                view.findViewById<ImageView>(R.id.cell_item_image_view).setColorFilter(ContextCompat.getColor(context, R.color.colorWhite))
                var switch = view.findViewById<Switch>(R.id.cell_switch).apply {
                    // The checked state is assigned before the listener is attached, so seeding
                    // the switch from storage never fires `didSelectNotification`.
                    isChecked = getNotificationPreference()
                }
                switch.setOnCheckedChangeListener { buttonView, isChecked ->
                    didSelectNotification?.also { it(isChecked) }
                }
                // A row with its own click listener takes the tap, so the list's item-click
                // handling is not reached for the notification row.
                view.setOnClickListener { }
                view
            }
        }
    }

    override fun getItem(position: Int): Any {
        return data[position]
    }

    /**
     * The id is simply the position, so it identifies a slot and not a particular setting.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return data.size
    }

    // Notifications count as enabled when no preference has been stored yet
    private fun getNotificationPreference(): Boolean {
        val key = context.getString(R.string.notification_key)
        val value = Utility().fetchProperty(key)
        return value == null || value == "true"
    }
}
