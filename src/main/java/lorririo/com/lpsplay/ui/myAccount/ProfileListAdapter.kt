package lorririo.com.lpsplay.ui.myAccount

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.util.px
import lorririo.com.lpsplay.util.Utility

/**
 * Shows up to six profiles. When there are fewer than six and shouldShowAdd is true, one extra
 * "add" cell follows the last profile.
 */
class ProfileListAdapter(
    private val context: Context,
    private var userList: List<ProfileListModel>,
    private val cellClickListener: SubProfileCellClickListener? = null,
    private val itemSize: Size = Size(80, 80),
    private val shouldShowAdd: Boolean = true
) : RecyclerView.Adapter<ProfileListAdapter.MyViewHolder>() {
    /**
     * profileLogo and profileImageID hold the last tapped profile and stay null until a tap.
     */
    var profileLogo: String? = null
    var profileImageID: String? = null
    /**
     * Check mark currently shown, so that only one profile appears checked at a time.
     */
    var previousItem: ImageView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_user_sub_profile, parent, false)
        // Every cell, including the add cell, gets the same fixed size, overriding the layout's
        // own size.
        val layoutParams = view.layoutParams
        layoutParams.height = itemSize.height.px
        layoutParams.width = itemSize.width.px
        view.layoutParams = layoutParams
        return MyViewHolder(view)
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var name: TextView = view.findViewById(R.id.subProfile_Name)
        var image: ImageView = view.findViewById(R.id.subProfile_Image)
        var selectedImage: ImageView = view.findViewById(R.id.selected_image)
        /** The name's colours from the layout, for a cell bound again after it showed a grey name. */
        val nameColors: ColorStateList = name.textColors
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The extra cell after the last profile is the "add profile" button
        if (position == this.userList.size) {
            Glide.with(context)
                .load(R.drawable.add)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
                .into(holder.image)
            holder.image.setOnClickListener {
                cellClickListener?.onUserAddClickListener()
            }
            // A recycled cell may have shown a profile: its tap and bold name go.
            holder.selectedImage.setOnClickListener(null)
            holder.name.typeface = Typeface.DEFAULT
            holder.name.text = "Add"
            holder.name.setTextColor(Color.parseColor("#777777"))
        } else {
            val model = userList[position]
            holder.name.text = model.name
            Glide.with(context)
                .load(model.logo)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
                .into(holder.image)
            // A recycled cell may have been the add cell: its picture no longer adds.
            holder.image.setOnClickListener(null)
            holder.selectedImage.setOnClickListener {
                // Clear the old check before loading and remembering the new one; clearing after
                // the load would wipe the check when the same profile is tapped again.
                previousItem?.setImageDrawable(null)
                Glide.with(context)
                    .load(R.drawable.check)
                    .into(holder.selectedImage)
                previousItem = holder.selectedImage
                cellClickListener?.onCellClickListener(model.id)
                profileImageID = model.id
                profileLogo = model.logo
            }
            val subProfileId = Utility().getSubProfileId()
            // The current sub-profile is shown in bold; all other profiles are grey.
            if (model.id != subProfileId) {
                holder.name.setTextColor(Color.parseColor("#777777"))
                holder.name.typeface = Typeface.DEFAULT
            } else {
                holder.name.setTextColor(holder.nameColors)
                holder.name.setTypeface(holder.name.typeface, Typeface.BOLD)
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: three profiles give four cells, with the add cell at position 3. Six profiles
        // give six cells.
        return if (userList.count() < 6 && shouldShowAdd){
            userList.count() + 1
        } else {
            userList.count()
        }
    }
}
