/*
 * Binds the item_channel_history layout, a ConstraintLayout root with three ImageViews, two
 * TextViews and one plain View. bind, reached directly or through either inflate overload,
 * resolves all six in a fixed order. It builds the binding only when every lookup succeeds, and
 * otherwise throws with the first id it could not find.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorririo.com.lpsplay.R;

public final class ItemChannelHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView favIcon;

  @NonNull
  public final ImageView favIcon2;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView25;

  /**
   * Typed as a plain View, so any view class with id view10 satisfies the lookup.
   */
  @NonNull
  public final View view10;

  /**
   * Private, so only bind creates instances, after confirming that all six views exist.
   */
  private ItemChannelHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView favIcon, @NonNull ImageView favIcon2, @NonNull ImageView imageView7,
      @NonNull TextView textView23, @NonNull TextView textView25, @NonNull View view10) {
    this.rootView = rootView;
    this.favIcon = favIcon;
    this.favIcon2 = favIcon2;
    this.imageView7 = imageView7;
    this.textView23 = textView23;
    this.textView25 = textView25;
    this.view10 = view10;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only informs the root's layout params here; the actual attach happens on
    // the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_channel_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw below with id still set to the view being searched
    // for.
    missingId: {
      // fav_icon, imageView7 and textView23 are the same ids that ItemChannelBinding uses. Because
      // each search covers only the descendants of the rootView it is given, two layouts sharing
      // ids do not interfere.
      id = R.id.fav_icon;
      ImageView favIcon = ViewBindings.findChildViewById(rootView, id);
      if (favIcon == null) {
        break missingId;
      }

      id = R.id.fav_icon2;
      ImageView favIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (favIcon2 == null) {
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

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the item_channel_history root is not a
      // ConstraintLayout.
      return new ItemChannelHistoryBinding((ConstraintLayout) rootView, favIcon, favIcon2, imageView7,
          textView23, textView25, view10);
    }
    // The message ends with the full resource name; for example, a root without textView25 reports
    // that id, and view10 is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
