/*
 * Binds the report dialogue layout to typed fields under a ConstraintLayout root: a disclaimer
 * TextView, a report Button and the EditText named reportText. Both inflate overloads funnel into
 * bind, so a binding exists only once all three children have been found.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorririo.com.lpsplay.R;

public final class ReportVideoDialogueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final Button reportButton;

  @NonNull
  public final EditText reportText;

  private ReportVideoDialogueBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView disclaimer, @NonNull Button reportButton, @NonNull EditText reportText) {
    this.rootView = rootView;
    this.disclaimer = disclaimer;
    this.reportButton = reportButton;
    this.reportText = reportText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportVideoDialogueBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's layout_ attributes have no parent LayoutParams
    // to build and the view is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportVideoDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.report_video_dialogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportVideoDialogueBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // Lookups run in the order disclaimer, report_button, report_text, and only the first absent
      // one is reported. For example, with disclaimer present and report_button absent, id stays
      // at R.id.report_button and report_text is never searched.
      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.report_button;
      Button reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.report_text;
      EditText reportText = ViewBindings.findChildViewById(rootView, id);
      if (reportText == null) {
        break missingId;
      }

      return new ReportVideoDialogueBinding((ConstraintLayout) rootView, disclaimer, reportButton,
          reportText);
    }
    // getResourceName turns the integer ID into a readable name of the form package:id/entry, such
    // as lorririo.com.lpsplay:id/report_text, which then goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
