/*
 * Gives typed access to six child views of the nav_header_main layout: five text views and one
 * button. The inflate overloads create the view tree and hand its root to bind, or a caller can
 * pass an existing root to bind directly. bind checks every required child by ID in a fixed order
 * and throws on the first one missing. This guarantees that the public fields are non-null once
 * the object exists.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorririo.com.lpsplay.R;

public final class NavHeaderMainBinding implements ViewBinding {
  /**
   * Root view, cast to ConstraintLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerEmail;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final Button rechargeButton;

  @NonNull
  public final TextView userAccountExpiry;

  @NonNull
  public final TextView userBalance;

  @NonNull
  public final TextView userNameInitial;

  private NavHeaderMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerEmail,
      @NonNull TextView headerName, @NonNull Button rechargeButton,
      @NonNull TextView userAccountExpiry, @NonNull TextView userBalance,
      @NonNull TextView userNameInitial) {
    this.rootView = rootView;
    this.headerEmail = headerEmail;
    this.headerName = headerName;
    this.rechargeButton = rechargeButton;
    this.userAccountExpiry = userAccountExpiry;
    this.userBalance = userBalance;
    this.userNameInitial = userNameInitial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with neither parent nor attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are derived from the parent when one is supplied, while attachment is done
    // only by the explicit addView below.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID so the exception can name it.
    int id;
    // Lookups follow field order. For instance, if header_email, header_name and recharge_button
    // are found but user_account_expiry is missing, id holds R.id.user_account_expiry at the
    // break, and the message names it.
    missingId: {
      id = R.id.header_email;
      TextView headerEmail = ViewBindings.findChildViewById(rootView, id);
      if (headerEmail == null) {
        break missingId;
      }

      id = R.id.header_name;
      TextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.recharge_button;
      // The generic result is cast to Button here, so a child with this ID of a different class
      // throws ClassCastException instead of the missing-view error.
      Button rechargeButton = ViewBindings.findChildViewById(rootView, id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.user_account_expiry;
      TextView userAccountExpiry = ViewBindings.findChildViewById(rootView, id);
      if (userAccountExpiry == null) {
        break missingId;
      }

      id = R.id.user_balance;
      TextView userBalance = ViewBindings.findChildViewById(rootView, id);
      if (userBalance == null) {
        break missingId;
      }

      id = R.id.userNameInitial;
      TextView userNameInitial = ViewBindings.findChildViewById(rootView, id);
      if (userNameInitial == null) {
        break missingId;
      }

      // Only reached with all six children present; the root must be a ConstraintLayout.
      return new NavHeaderMainBinding((ConstraintLayout) rootView, headerEmail, headerName,
          rechargeButton, userAccountExpiry, userBalance, userNameInitial);
    }
    // Maps the missing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
