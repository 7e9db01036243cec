/*
 * Wraps the views of the login layout so callers reach them through typed fields instead of
 * repeated lookups. Either inflate overload creates the view tree and hands its root to bind,
 * which looks up each required child by id in a fixed order and builds the binding only when every
 * one is found. The first id that resolves to no view stops the search and is named in a
 * NullPointerException, so a layout lacking any of these views fails at bind time rather than on
 * first use.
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

/**
 * Binding for R.layout.activity_login: the two login fields and the three tappable views that
 * LoginActivity reads. The country code picker is looked up by LoginActivity itself.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Layout root; bind casts the view it is given to ConstraintLayout, so a root of any other type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final EditText loginPasswordField;

  @NonNull
  public final EditText loginPhoneField;

  @NonNull
  public final TextView loginSignUpButton;

  @NonNull
  public final Button signinButton;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView forgetPassword, @NonNull EditText loginPasswordField,
      @NonNull EditText loginPhoneField, @NonNull TextView loginSignUpButton,
      @NonNull Button signinButton) {
    this.rootView = rootView;
    this.forgetPassword = forgetPassword;
    this.loginPasswordField = loginPasswordField;
    this.loginPhoneField = loginPhoneField;
    this.loginSignUpButton = loginSignUpButton;
    this.signinButton = signinButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and
    // bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a lookup that returns null breaks out with id still holding the failing id,
    // which the code after the block turns into the message.
    missingId: {
      id = R.id.forget_password;
      TextView forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.login_password_field;
      EditText loginPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordField == null) {
        break missingId;
      }

      id = R.id.login_phone_field;
      EditText loginPhoneField = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneField == null) {
        break missingId;
      }

      id = R.id.login_signUp_button;
      TextView loginSignUpButton = ViewBindings.findChildViewById(rootView, id);
      if (loginSignUpButton == null) {
        break missingId;
      }

      id = R.id.signin_button;
      Button signinButton = ViewBindings.findChildViewById(rootView, id);
      if (signinButton == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, forgetPassword,
          loginPasswordField, loginPhoneField, loginSignUpButton, signinButton);
    }
    // getResourceName turns the numeric id into its full resource name, e.g. a layout without the
    // sign-in button reports signin_button; as ids are checked in order, only the first missing
    // one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
