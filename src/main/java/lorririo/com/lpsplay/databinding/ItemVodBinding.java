/*
 * Gives typed access to six child views of the item_vod layout: a text label, a button, three
 * image views and a second text view. A binding comes from inflating the layout or from wrapping
 * an existing root, and either way is built by bind. bind fetches each child by ID in a fixed
 * order and throws on the first one that is absent. Callers then reach the children through the
 * public final fields and the root through getRoot.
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

public final class ItemVodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final Button click;

  @NonNull
  public final ImageView favIcon;

  @NonNull
  public final ImageView gradient;

  /**
   * The field names imageView7 and textView23 mirror the layout IDs R.id.imageView7 and
   * R.id.textView23 exactly, so renaming an ID in the layout renames the field.
   */
  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView textView23;

  private ItemVodBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountLabel,
      @NonNull Button click, @NonNull ImageView favIcon, @NonNull ImageView gradient,
      @NonNull ImageView imageView7, @NonNull TextView textView23) {
    this.rootView = rootView;
    this.amountLabel = amountLabel;
    this.click = click;
    this.favIcon = favIcon;
    this.gradient = gradient;
    this.imageView7 = imageView7;
    this.textView23 = textView23;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVodBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with a null parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given, but the inflater never attaches; only
    // the addView below does, and only when asked.
    View root = inflater.inflate(R.layout.item_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVodBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID so the exception can name it.
    int id;
    // Six lookups run in field order, and each stores its ID in id before searching. For example,
    // if the first three succeed and gradient is missing, the block breaks with id equal to
    // R.id.gradient, and the message reports it.
    missingId: {
      id = R.id.amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.click;
      // The lookup's result is cast to Button at this assignment, so a child found under click
      // that is not a Button raises ClassCastException instead of the missing-view error.
      Button click = ViewBindings.findChildViewById(rootView, id);
      if (click == null) {
        break missingId;
      }

      id = R.id.fav_icon;
      ImageView favIcon = ViewBindings.findChildViewById(rootView, id);
      if (favIcon == null) {
        break missingId;
      }

      id = R.id.gradient;
      ImageView gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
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

      // Only reached when every child is present; rootView must be a ConstraintLayout or this cast
      // throws.
      return new ItemVodBinding((ConstraintLayout) rootView, amountLabel, click, favIcon, gradient,
          imageView7, textView23);
    }
    // Resolves the leftover ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
