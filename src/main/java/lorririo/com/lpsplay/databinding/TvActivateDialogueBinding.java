/*
 * Binds the TV activation dialogue layout to its activate Button, disclaimer TextView and tvCode
 * EditText, under a ConstraintLayout root. Both inflate overloads end in bind, which resolves the
 * three children by ID in turn and throws for the first one that is absent.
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

public final class TvActivateDialogueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button activate;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final EditText tvCode;

  /**
   * Private, so that instances come only from bind and only after every lookup has succeeded.
   */
  private TvActivateDialogueBinding(@NonNull ConstraintLayout rootView, @NonNull Button activate,
      @NonNull TextView disclaimer, @NonNull EditText tvCode) {
    this.rootView = rootView;
    this.activate = activate;
    this.disclaimer = disclaimer;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivateDialogueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivateDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it supplies LayoutParams for the root, even though the view is not
    // attached at this step.
    View root = inflater.inflate(R.layout.tv_activate_dialogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivateDialogueBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // If activate is absent, the block is left at once and the exception names it, as in
      // lorririo.com.lpsplay:id/activate. disclaimer and tv_code are then not searched.
      id = R.id.activate;
      Button activate = ViewBindings.findChildViewById(rootView, id);
      if (activate == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.tv_code;
      EditText tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      return new TvActivateDialogueBinding((ConstraintLayout) rootView, activate, disclaimer,
          tvCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
