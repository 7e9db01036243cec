/*
 * Gives typed access to eight child views of the live_channel layout: three image views, four text
 * views and one untyped View. The layout is inflated through either inflate overload or an
 * existing root is wrapped, and both paths construct the binding in bind. bind looks up each child
 * by ID in order and throws, naming the ID, on the first one absent. After that the fields are
 * fixed and never null.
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

public final class LiveChannelBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView favIcon;

  @NonNull
  public final ImageView favIcon2;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView purchased;

  @NonNull
  public final TextView rentView;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView25;

  /**
   * Typed as plain View, so any widget class under R.id.view10 satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View view10;

  private LiveChannelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView favIcon,
      @NonNull ImageView favIcon2, @NonNull ImageView imageView7, @NonNull TextView purchased,
      @NonNull TextView rentView, @NonNull TextView textView23, @NonNull TextView textView25,
      @NonNull View view10) {
    this.rootView = rootView;
    this.favIcon = favIcon;
    this.favIcon2 = favIcon2;
    this.imageView7 = imageView7;
    this.purchased = purchased;
    this.rentView = rentView;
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
  public static LiveChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root starts detached and
    // without parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; whether the root joins it is decided by the
    // addView step that follows.
    View root = inflater.inflate(R.layout.live_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveChannelBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID so the exception can name it.
    int id;
    // Eight lookups run in field order, each setting id first. If fav_icon and fav_icon2 resolve
    // but imageView7 does not, the block breaks with id equal to R.id.imageView7, and that is the
    // name reported.
    missingId: {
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

      id = R.id.purchased;
      // The returned view is cast to TextView at this assignment, so a non-TextView child under
      // purchased throws ClassCastException rather than being reported as missing.
      TextView purchased = ViewBindings.findChildViewById(rootView, id);
      if (purchased == null) {
        break missingId;
      }

      id = R.id.rent_view;
      TextView rentView = ViewBindings.findChildViewById(rootView, id);
      if (rentView == null) {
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

      // Only runs once all eight children exist; the cast fails unless rootView is a
      // ConstraintLayout.
      return new LiveChannelBinding((ConstraintLayout) rootView, favIcon, favIcon2, imageView7,
          purchased, rentView, textView23, textView25, view10);
    }
    // Produces a readable resource name for the ID that stopped the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
