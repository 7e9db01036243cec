/*
 * Gives typed access to the child views of the item_subscription layout. There are two ways to get
 * a binding: inflate the layout through one of the two inflate overloads, or wrap an already
 * inflated view with bind. Both routes end in bind, which looks up the four required children by
 * ID and throws on the first one that is missing. The resulting object holds the root and the four
 * child references, all fixed once constructed.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorririo.com.lpsplay.R;

public final class ItemSubscriptionBinding implements ViewBinding {
  /**
   * The root is held privately and exposed through getRoot; it is the view handed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final Button unsubscribe;

  private ItemSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountLabel, @NonNull ImageView channelLogo, @NonNull TextView channelName,
      @NonNull Button unsubscribe) {
    this.rootView = rootView;
    this.amountLabel = amountLabel;
    this.channelLogo = channelLogo;
    this.channelName = channelName;
    this.unsubscribe = unsubscribe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size layout params for that
    // parent, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.item_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID so the exception can name it.
    int id;
    // Lookups run in field order and the first absent ID ends the block. For example, if
    // amount_label is found but channel_logo is not, id still holds R.id.channel_logo on exit, and
    // the exception names it.
    missingId: {
      id = R.id.amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.channelName;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.unsubscribe;
      Button unsubscribe = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribe == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new ItemSubscriptionBinding((ConstraintLayout) rootView, amountLabel, channelLogo,
          channelName, unsubscribe);
    }
    // getResourceName turns the numeric ID left in id into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
