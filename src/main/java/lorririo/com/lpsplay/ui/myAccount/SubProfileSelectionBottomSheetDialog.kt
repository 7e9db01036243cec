/*
 * Lists the sub profiles stored in the default Realm as a horizontal bottom sheet and reports
 * picks, additions, management and deletion through callbacks that the host assigns. A tap on a
 * cell either selects a profile or, while the creation dialog is open, records the chosen avatar,
 * and profileCreation decides which. Adding a profile loads avatars through MyAccountViewModel and
 * shows a dialog that asks for a name and an avatar. It then asks the view model to create the
 * profile, writes the returned one to Realm asynchronously and selects it. The callbacks are
 * lateinit, so the host must assign them before a click can reach them.
 */
package lorririo.com.lpsplay.ui.myAccount

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.realm.Realm
import io.realm.RealmResults

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.realmModel.UserSubProfileDetails

/**
 * showManageProfileOption hides the delete and manage buttons when false, and
 * shouldCancelTapOnOutside, when true, stops a tap outside from cancelling the sheet.
 */
class SubProfileSelectionBottomSheetDialog(val showManageProfileOption: Boolean = true, val shouldCancelTapOnOutside: Boolean = false) : BottomSheetDialogFragment(),
    SubProfileCellClickListener {

    lateinit var selectionCallback: (String?) -> Unit
    lateinit var userAdditionCallback: () -> Unit
    lateinit var userManageCallback: () -> Unit
    lateinit var userDeleteCallback: () -> Unit
    /**
     * This is true from the moment the avatar dialog appears until a profile is created or the
     * dialog is cancelled, and it routes cell taps in onCellClickListener.
     */
    private var profileCreation = false
    /**
     * Opened when the sheet is constructed. Both the sheet's list and the duplicate-name check
     * read from this instance.
     */
    private val realm: Realm = Realm.getDefaultInstance()
    private var selectedAvatarID: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialogue_subprofile_selection, container, false)

        val btnDeleteProfile = view.findViewById<Button>(R.id.delete_sub_profile)
        val btnManageProfile = view.findViewById<Button>(R.id.manage_sub_profile)
        val llSubProfilesList = view.findViewById<RecyclerView>(R.id.ll_sub_profiles)


        // Each stored profile becomes a ProfileListModel. If the query yields null, the list gets
        // no adapter or layout manager.
        var subProfiles = getSubProfiles()?.map {
            ProfileListModel(it.subProfileId, it.name, it.avtarlogo)
        }

        subProfiles?.let {
            // The sheet passes itself as the listener, so taps from the adapter come back to
            // onCellClickListener and onUserAddClickListener.
            val mAdapter = ProfileListAdapter(requireContext(), it, this)
            val mLayoutManager = LinearLayoutManager(context)
            mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            llSubProfilesList.layoutManager = mLayoutManager
            llSubProfilesList.itemAnimator = DefaultItemAnimator()
            llSubProfilesList.adapter = mAdapter
        }

        // At login the sheet only picks a profile
        if (!showManageProfileOption) {
            btnDeleteProfile.visibility = View.GONE
            btnManageProfile.visibility = View.GONE
        }

        // Each button runs its callback first and dismisses the sheet afterwards.
        btnDeleteProfile.setOnClickListener {
            userDeleteCallback()
            dismiss()
        }

        btnManageProfile.setOnClickListener {
            userManageCallback()
            dismiss()
        }

        return view

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        /*Block cancelling by tapping outside when requested*/
        shouldCancelTapOnOutside.let {
            if (shouldCancelTapOnOutside)
                dialog.setCanceledOnTouchOutside(!it)
        }

        return dialog
    }

    /**
     * While profileCreation is false, a tap selects that profile and closes the sheet. While it is
     * true, the tap only stores the id as the avatar.
     */
    override fun onCellClickListener(id: String) {
        if (profileCreation) {
            selectedAvatarID = id
        } else {
            selectionCallback(id)
            dismiss()
        }
    }

    /**
     * completion receives the typed name and the selected avatar ID, and only after Create passes
     * the length and duplicate checks.
     */
    private fun getProfileName(completion: (String, String) -> Unit) {

        val viewModel : MyAccountViewModel = ViewModelProvider(this).get(MyAccountViewModel::class.java)
        viewModel.getAvailableAvatars()
        // The fragment is the lifecycle owner here. Each non-null avatarListData value it sees
        // builds and shows a new dialog.
        viewModel.avatarListData.observe(this) { body ->
            body?.let {
                var alertDialog: AlertDialog? = null
                // This is set before the dialog appears, so that taps on avatar cells are stored
                // as the avatar rather than selecting a profile.
                profileCreation = true

                val builder = AlertDialog.Builder(requireContext())

                val inflater = layoutInflater;
                val dialogView: View = inflater.inflate(R.layout.user_sub_profile_creation, null);

                val avatarList =
                    dialogView.findViewById<RecyclerView>(R.id.profile_image_list)
                val etAccountName = dialogView.findViewById<EditText>(R.id.sub_profile_name)
                val create = dialogView.findViewById<Button>(R.id.create_profile)


                builder.setView(dialogView)
                openSoftKeyboard(requireContext(), etAccountName)

                var avatars = body.message?.map {
                    ProfileListModel(it.id, it.name, it.logo)
                }

                avatars?.let {
                    // This list uses the same listener but hides the add cell, so an avatar tap
                    // lands in onCellClickListener while profileCreation is true.
                    val mAdapter = ProfileListAdapter(requireContext(), it, this, shouldShowAdd = false)
                    val mLayoutManager = LinearLayoutManager(context)
                    mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    avatarList.layoutManager = mLayoutManager
                    avatarList.itemAnimator = DefaultItemAnimator()
                    avatarList.adapter = mAdapter
                }

                create.setOnClickListener {
                    val profileName = etAccountName.text.toString()
                    val allSubProfiles = getSubProfiles()?.map { it.name }

                    // The name needs more than 4 characters, so "Anna" fails and "Annie" passes.
                    // The duplicate check is an exact, case-sensitive match against stored names.
                    if (profileName.length > 4) {
                        if (allSubProfiles != null && !allSubProfiles.contains(profileName)) {
                            // If no avatar has been picked, Create does nothing and shows no
                            // error.
                            selectedAvatarID?.let { avatarID ->
                                completion(profileName, avatarID)
                                alertDialog?.dismiss()
                                selectedAvatarID = null
                                profileCreation = false
                            }

                        } else {
                            etAccountName.error =
                                "Sub profile name already taken."
                        }

                    } else
                        etAccountName.error =
                            "Sub profile should be of 5 chars or more."
                }

                // The click handler reads alertDialog when Create is pressed, so it sees the
                // dialog assigned here.
                alertDialog = builder.create()
                alertDialog?.setCanceledOnTouchOutside(true)
                alertDialog?.setCancelable(true)
                // Cancelled (back or a tap outside): the sheet's cells select profiles again.
                alertDialog?.setOnCancelListener {
                    selectedAvatarID = null
                    profileCreation = false
                }
                alertDialog?.show()

            }
        }

    }

    /**
     * Creation begins only after getProfileName delivers a valid name and avatar. The new profile
     * is then identified by that name in the response.
     */
    override fun onUserAddClickListener() {


        getProfileName { name, id ->

            val viewModel : MyAccountViewModel = ViewModelProvider(this).get(MyAccountViewModel::class.java)
            viewModel.createSubProfile(name, id)
            viewModel.subProfileData.observe(this, {
                it?.let { profileResponse ->
                    profileResponse.subProfiles?.first { it.name == name }?.let { newProfile ->

                        Realm.getDefaultInstance().executeTransactionAsync({ realm ->

                            val subProfile =
                                realm.createObject(UserSubProfileDetails::class.java)

                            subProfile.subProfileId =
                                newProfile.subProfileId
                            subProfile.name = newProfile.name
                            // The returned profile must carry an avatar; otherwise these !! calls
                            // throw inside the transaction.
                            subProfile.avtarlogo = newProfile.avtar!!.logo
                            subProfile.avtarname = newProfile.avtar!!.name
                            subProfile.avtarid = newProfile.avtar!!.id



                        }, {

                            Log.d(
                                "TAG",
                                "On Success: Data Updated sub profile! ${newProfile.name}"
                            )

                            // This runs after the async write commits. It selects the new profile,
                            // just as a cell tap would, and closes the sheet.
                            selectionCallback(newProfile.subProfileId)
                            dismiss()
                        }, {

                            // On failure the error is only logged, and the sheet stays open with
                            // nothing selected.
                            Log.d(
                                "TAG",
                                "On Error: Error in Updating Data!"
                            )
                        })

                    }
                }
            })


        }

    }


    /*-----INTERNAL FUNCTIONS-----*/

    private fun getSubProfiles(): RealmResults<UserSubProfileDetails>? {
        // This returns every stored sub profile. An empty result still gives an adapter, just with
        // no profile cells.
        return realm.where(UserSubProfileDetails::class.java)
            .findAll()
    }

    private fun openSoftKeyboard(context: Context, view: View) {
        // Focus is requested first so that the input method targets the name field.
        view.requestFocus();
        // open the soft keyboard
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT only asks for the keyboard, so the system may decline to show it.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
