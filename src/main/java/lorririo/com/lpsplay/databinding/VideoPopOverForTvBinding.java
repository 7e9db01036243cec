/*
 * Binds the four required views of the TV pop-over layout to typed fields: three ImageViews and a
 * TextView, under a ConstraintLayout root. Inflation through either inflate overload ends in bind.
 * bind returns a binding only when all four views are found under the root, and throws otherwise.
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

public final class VideoPopOverForTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed as ImageView, so callers reach it only through ImageView and View methods.
   */
  @NonNull
  public final ImageView button2;

  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView27;

  private VideoPopOverForTvBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView button2,
      @NonNull ImageView favoriteButton, @NonNull ImageView imageView4,
      @NonNull TextView textView27) {
    this.rootView = rootView;
    this.button2 = button2;
    this.favoriteButton = favoriteButton;
    this.imageView4 = imageView4;
    this.textView27 = textView27;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPopOverForTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPopOverForTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only lets the inflater build layout parameters. Attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.video_pop_over_for_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPopOverForTvBinding bind(@NonNull View rootView) {
    int id;
    // An absent view breaks out with id set to its own ID. Because button2 is checked first, a
    // layout lacking every view reports button2.
    missingId: {
      id = R.id.button2;
      ImageView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      ImageView favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new VideoPopOverForTvBinding((ConstraintLayout) rootView, button2, favoriteButton,
          imageView4, textView27);
    }
    // Converts the failed ID into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
