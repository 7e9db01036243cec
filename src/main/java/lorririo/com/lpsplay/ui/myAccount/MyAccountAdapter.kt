/*
 * Turns a list of AccountSettingsModel rows into list item views, one per position, with the
 * position doubling as the item id. HEADER rows become a blank 40-pixel spacer. CELL rows get
 * their title, a white-tinted icon and a background drawable picked by their ROWPOSITION. A new
 * view is inflated on each getView call.
 */
package lorririo.com.lpsplay.ui.myAccount

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import lorririo.com.lpsplay.R

class MyAccountAdapter(private val context: Context, private val data: List<AccountSettingsModel>) : BaseAdapter() {
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // Stays null only if the item is not an AccountSettingsModel, which the adapter's list
        // type rules out, so every row yields a view.
        var view: View? = null
        val rowData = getItem(position) as? AccountSettingsModel

        rowData?.let { row ->
            when (row.type) {
                ACCOUNTRowType.HEADER -> {
                    view = inflater.inflate(R.layout.no_ui, parent, false)
                    // layoutParams.height is in raw pixels, so the spacer is 40 px tall whatever
                    // the screen density; the row's title, image and rowID are not read here.
                    view?.layoutParams?.height = 40

                }

                ACCOUNTRowType.CELL -> {
                    view = inflater.inflate(R.layout.settings_cell_item, parent, false)
                    view?.findViewById<TextView>(R.id.cell_item)?.setText(row.rowTitle)

                    // INVISIBLE hides the switch but still reserves its space in the row, unlike
                    // GONE.
                    view?.findViewById<Switch>(R.id.cell_switch)?.visibility = View.INVISIBLE

                    // CELL rows need image set, since it is unwrapped with !!. The white tint
                    // inside also runs only when the image view was found, because the safe-call
                    // chain yields null otherwise.
                    view?.findViewById<ImageView>(R.id.cell_item_image_view)
                        ?.setImageResource(row.image!!)
                        ?.also {
                            view?.findViewById<ImageView>(R.id.cell_item_image_view)?.setColorFilter(
                                ContextCompat.getColor(
                                    context,
                                    R.color.colorWhite
                                )
                            )
                        }
                    // Set the background dynamically based on row position
                    val backgroundResource = when (row.rowPosition) {
                        ROWPOSITION.TOP -> AppCompatResources.getDrawable(
                            context,
                            R.drawable.top_coreners
                        )

                        ROWPOSITION.MIDDLE -> AppCompatResources.getDrawable(
                            context,
                            R.drawable.solid_bg
                        )

                        ROWPOSITION.END -> AppCompatResources.getDrawable(
                            context,
                            R.drawable.bottom_corners
                        )
                    }
                    view?.background = backgroundResource

                }
            }
        }

        return view
    }
}
