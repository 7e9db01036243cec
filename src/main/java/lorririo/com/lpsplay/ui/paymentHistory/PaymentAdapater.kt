/*
 * Feeds the payment list with one row per PaymentHistoryModel, showing the credited amount and a
 * formatted payment date. A null array counts as empty, and each row is inflated fresh from
 * row_payment with a rounded background.
 */
package lorririo.com.lpsplay.ui.paymentHistory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.PaymentHistoryModel

class PaymentAdapater(private val context:Context, private val data: Array<PaymentHistoryModel>?):BaseAdapter() {
    var didSelectNotification :(()->Unit)? = null
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    override fun getCount(): Int {
        // A null array gives zero rows, so getView is never called for it.
        return data?.size ?: 0
    }

    override fun getItem(position: Int): Any? {
        return data?.get(position)
    }

    override fun getItemId(position: Int): Long {
        // The row position doubles as the id, since the models carry no id used here.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView = inflater.inflate(R.layout.row_payment,parent,false)
        rowView.setBackgroundResource(R.drawable.rounded_corner)
        // A safe cast, so a wrong element type gives null instead of throwing.
        val details = getItem(position) as? PaymentHistoryModel
        val amount = rowView.findViewById<TextView>(R.id.amount_label)
        val date = rowView.findViewById<TextView>(R.id.date_label)
        amount.text = "\u20B9 " + details?.paymentAmount + " credited"
        // paymentDate must be an ISO local date-time, or parse throws. hh gives the 12-hour hour,
        // with "a" appending AM/PM.
        date.text = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a").format(LocalDateTime.parse(details?.paymentDate))
        return rowView
    }
}
