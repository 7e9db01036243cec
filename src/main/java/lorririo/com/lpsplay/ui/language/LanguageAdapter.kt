/*
 * Feeds the language GridView: each position is one map from the list, and its row shows the
 * "name" value with a drawable found by that name. getView inflates a new row on every call and
 * ignores convertView.
 */
package lorririo.com.lpsplay.ui.language

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import lorririo.com.lpsplay.R

class LanguageAdapter(
    private val context: Context,
    private val channels: List<HashMap<String, String>>
) : BaseAdapter() {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int = channels.size

    override fun getItem(position: Int): Any = channels[position]

    /**
     * The id is just the position, so it only holds while the list is unchanged.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView: View = inflater.inflate(R.layout.category_item, parent, false)

        // The safe casts yield null when the item has no string "name". The label is then cleared
        // and the icon keeps its layout default.
        val text = (getItem(position) as? HashMap<*, *>)?.get("name") as? String
        rowView.findViewById<TextView>(R.id.textView22).text = text
        val imageView = rowView.findViewById<ImageView>(R.id.imageView6)
        // The icon is a drawable named after the lowercase language name
        if (text != null) {
            // The name is looked up as a drawable resource in this package, so "Tamil" looks for a
            // drawable named "tamil".
            imageView.setImageResource(
                context.resources.getIdentifier(
                    text.lowercase(),"drawable",context
                        .packageName))
        }
        return rowView
    }
}
