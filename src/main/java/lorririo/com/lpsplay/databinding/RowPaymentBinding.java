/*
 * Binds a payment row layout to its two TextViews, amountLabel and dateLabel, under a
 * ConstraintLayout root. The inflate overloads create the view and pass it to bind, which is also
 * the entry point for a view created elsewhere. bind returns only when both labels exist.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorririo.com.lpsplay.R;

public final class RowPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView dateLabel;

  private RowPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountLabel,
      @NonNull TextView dateLabel) {
    this.rootView = rootView;
    this.amountLabel = amountLabel;
    this.dateLabel = dateLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called on the new root whether or not it was attached, so attaching changes only the
    // view hierarchy and not the binding returned.
    return bind(root);
  }

  @NonNull
  public static RowPaymentBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.amount_label;
      // amount_label is checked before date_label, so if both are absent the exception names
      // amount_label.
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      return new RowPaymentBinding((ConstraintLayout) rootView, amountLabel, dateLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to the message. For example, when only date_label is absent
    // the message reads "Missing required view with ID: lorririo.com.lpsplay:id/date_label".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
