/*
 * Gives typed access to the three child views of the item_user_sub_profile layout: two image views
 * and a text view. Inflating through either inflate overload, or wrapping an existing view,
 * funnels into bind. bind resolves each child by ID and throws naming the first one missing, so a
 * constructed binding always holds non-null references.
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

public final class ItemUserSubProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final ImageView subProfileImage;

  @NonNull
  public final TextView subProfileName;

  private ItemUserSubProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selectedImage, @NonNull ImageView subProfileImage,
      @NonNull TextView subProfileName) {
    this.rootView = rootView;
    this.selectedImage = selectedImage;
    this.subProfileImage = subProfileImage;
    this.subProfileName = subProfileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserSubProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserSubProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params match it; attaching happens afterwards through
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_sub_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserSubProfileBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID so the exception can name it.
    int id;
    // Lookups run in the order of the fields. If selected_image resolves but subProfile_Image does
    // not, the block exits with id still set to R.id.subProfile_Image, and that name appears in
    // the exception.
    missingId: {
      id = R.id.selected_image;
      // The generic lookup is cast to the declared type at this assignment, so a child with the
      // right ID but another widget class throws ClassCastException here rather than breaking out.
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.subProfile_Image;
      ImageView subProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (subProfileImage == null) {
        break missingId;
      }

      id = R.id.subProfile_Name;
      TextView subProfileName = ViewBindings.findChildViewById(rootView, id);
      if (subProfileName == null) {
        break missingId;
      }

      // Runs only after all three children were found; the root must itself be a ConstraintLayout
      // or the cast fails.
      return new ItemUserSubProfileBinding((ConstraintLayout) rootView, selectedImage,
          subProfileImage, subProfileName);
    }
    // Converts the ID of the missing child into its resource name so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
