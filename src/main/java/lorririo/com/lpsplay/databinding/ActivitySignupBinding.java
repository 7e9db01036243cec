/*
 * Binds the sign-up layout's six entry fields into typed fields. inflate builds the tree and
 * passes its root to bind, which looks the fields up by id in a fixed order (email, name,
 * password, phone, re-entered password, referral code) and constructs the binding only when all
 * six exist. On the first lookup that returns null it stops and throws a NullPointerException
 * naming that id, so any later missing ids go unreported.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorririo.com.lpsplay.R;

/**
 * Binding for R.layout.activity_signup: the six entry fields that SignUpActivity reads. The
 * picker, back arrow and the two buttons are looked up by SignUpActivity itself.
 */
public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final EditText nameField;

  @NonNull
  public final EditText passwordField;

  @NonNull
  public final EditText phoneField;

  @NonNull
  public final EditText rePasswordField;

  @NonNull
  public final EditText refferalCodeField;

  private ActivitySignupBinding(@NonNull ConstraintLayout rootView, @NonNull EditText emailField,
      @NonNull EditText nameField, @NonNull EditText passwordField, @NonNull EditText phoneField,
      @NonNull EditText rePasswordField, @NonNull EditText refferalCodeField) {
    this.rootView = rootView;
    this.emailField = emailField;
    this.nameField = nameField;
    this.passwordField = passwordField;
    this.phoneField = phoneField;
    this.rePasswordField = rePasswordField;
    this.refferalCodeField = refferalCodeField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root rather than
    // parent, which bind needs in order to find the fields beneath it.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null despite its
      // annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break leaves id naming the view that was
    // not found.
    missingId: {
      id = R.id.email_field;
      EditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.name_field;
      EditText nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.password_field;
      EditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.phone_field;
      EditText phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.re_password_field;
      EditText rePasswordField = ViewBindings.findChildViewById(rootView, id);
      if (rePasswordField == null) {
        break missingId;
      }

      id = R.id.refferal_code_field;
      EditText refferalCodeField = ViewBindings.findChildViewById(rootView, id);
      if (refferalCodeField == null) {
        break missingId;
      }

      return new ActivitySignupBinding((ConstraintLayout) rootView, emailField, nameField,
          passwordField, phoneField, rePasswordField, refferalCodeField);
    }
    // getResourceName turns the numeric id into its resource name for the message; e.g. a layout
    // that has email, name and password fields but no phone_field throws naming phone_field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
