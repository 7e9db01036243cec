/*
 * Shows a bottom sheet that lets the user call or email an agent. Each choice is handed back to
 * the host through a callback property, and the sheet then closes itself. The cancel button only
 * closes the sheet.
 */
package lorririo.com.lpsplay.ui.myAccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import lorririo.com.lpsplay.R

class ContactAgentBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Both callbacks must be assigned before a button is tapped, because reading an unset lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var callAgentCallback: () -> Unit
    lateinit var emailAgentCallback: () -> Unit


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout
        val view = inflater.inflate(R.layout.contact_agent_bottom_sheet, container, false)

        val callAgent: Button = view.findViewById(R.id.call_agent)
        val emailAgent: Button = view.findViewById(R.id.email_agent)
        val cancelBottomSheet : Button = view.findViewById(R.id.cancel_bottom_sheet)
        cancelBottomSheet.setOnClickListener {
            dismiss()
        }

        callAgent.setOnClickListener {
            // The host's callback runs first, and the sheet is dismissed after it returns.
            callAgentCallback()
            dismiss()
        }

        emailAgent.setOnClickListener {
            emailAgentCallback()
            dismiss()
        }

        return view
    }
}
