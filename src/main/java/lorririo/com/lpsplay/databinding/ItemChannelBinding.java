/*
 * Binds the item_channel layout, a ConstraintLayout root with two TextViews, a Button and two
 * ImageViews. inflate builds the tree and passes it to bind. bind fetches each child by id in
 * declaration order and throws if one is absent, so a returned binding always has every field set.
 * Its fields are final and refer only to the tree that was bound.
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

public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final Button click;

  @NonNull
  public final ImageView favIcon;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView textView23;

  /**
   * Private, so construction goes through bind, and every field is known to be non-null.
   */
  private ItemChannelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountLabel,
      @NonNull Button click, @NonNull ImageView favIcon, @NonNull ImageView imageView7,
      @NonNull TextView textView23) {
    this.rootView = rootView;
    this.amountLabel = amountLabel;
    this.click = click;
    this.favIcon = favIcon;
    this.imageView7 = imageView7;
    this.textView23 = textView23;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that root is the ConstraintLayout itself;
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup lands on the throw after this block, with id naming the
    // missing view.
    missingId: {
      // Lookups run in the order amount_label, click, fav_icon, imageView7, textView23. A root
      // missing both fav_icon and textView23 stops at fav_icon, and textView23 is never searched
      // for.
      id = R.id.amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.click;
      Button click = ViewBindings.findChildViewById(rootView, id);
      if (click == null) {
        break missingId;
      }

      id = R.id.fav_icon;
      ImageView favIcon = ViewBindings.findChildViewById(rootView, id);
      if (favIcon == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws after all the lookups
      // succeed.
      return new ItemChannelBinding((ConstraintLayout) rootView, amountLabel, click, favIcon,
          imageView7, textView23);
    }
    // Builds a readable message from the full resource name of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
