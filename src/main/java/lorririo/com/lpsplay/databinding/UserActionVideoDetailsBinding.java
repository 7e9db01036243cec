/*
 * Binds the user action layout: a ConstraintLayout root holding favorite, rating, report and share
 * LinearLayouts, a favoriteImg ImageView and the userActionLl LinearLayout. bind runs six lookups
 * in a fixed order and builds the binding only when all of them succeed; otherwise it throws an
 * exception naming the first view that is absent. The inflate overloads create the view from the
 * layout resource and then hand it to bind.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorririo.com.lpsplay.R;

public final class UserActionVideoDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, so the view under R.id.favorite must be a LinearLayout or a subclass;
   * otherwise bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout favorite;

  @NonNull
  public final ImageView favoriteImg;

  @NonNull
  public final LinearLayout rating;

  @NonNull
  public final LinearLayout report;

  @NonNull
  public final LinearLayout share;

  /**
   * Found like the others by searching below the root, so it is a descendant and never the root
   * view itself.
   */
  @NonNull
  public final LinearLayout userActionLl;

  private UserActionVideoDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout favorite, @NonNull ImageView favoriteImg, @NonNull LinearLayout rating,
      @NonNull LinearLayout report, @NonNull LinearLayout share, @NonNull LinearLayout userActionLl) {
    this.rootView = rootView;
    this.favorite = favorite;
    this.favoriteImg = favoriteImg;
    this.rating = rating;
    this.report = report;
    this.share = share;
    this.userActionLl = userActionLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActionVideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActionVideoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource is inflated detached. When attachToParent is true, it is then added to parent,
    // which must be non-null in that case.
    View root = inflater.inflate(R.layout.user_action_video_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActionVideoDetailsBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // Lookup order is favorite, favorite_img, rating, report, share, user_action_ll. If
      // favorite_img and share are both absent, the exception names only favorite_img.
      id = R.id.favorite;
      LinearLayout favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.favorite_img;
      ImageView favoriteImg = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImg == null) {
        break missingId;
      }

      id = R.id.rating;
      LinearLayout rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.report;
      LinearLayout report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.user_action_ll;
      LinearLayout userActionLl = ViewBindings.findChildViewById(rootView, id);
      if (userActionLl == null) {
        break missingId;
      }

      return new UserActionVideoDetailsBinding((ConstraintLayout) rootView, favorite, favoriteImg,
          rating, report, share, userActionLl);
    }
    // id is always set by the time this runs, since every break follows an assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
