/*
 * Gives typed access to the four required views of the sub-profile edit layout: a RecyclerView, an
 * EditText, a TextView and an update button, all under a ConstraintLayout root. Callers either go
 * through an inflate overload, which inflates the layout and hands the root to bind, or call bind
 * on an existing root.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorririo.com.lpsplay.R;

public final class UserSubProfileEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView profileImageList;

  @NonNull
  public final EditText subProfileName;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final Button updateProfile;

  private UserSubProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView profileImageList, @NonNull EditText subProfileName,
      @NonNull TextView textView11, @NonNull Button updateProfile) {
    this.rootView = rootView;
    this.profileImageList = profileImageList;
    this.subProfileName = subProfileName;
    this.textView11 = textView11;
    this.updateProfile = updateProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSubProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no container and no layout parameters from one; the caller must add
    // getRoot() somewhere to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSubProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout parameters during inflation. Attaching happens explicitly
    // just after, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_sub_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSubProfileEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first absent view. If both sub_profile_name and
    // update_profile are missing, only sub_profile_name is reported.
    missingId: {
      id = R.id.profile_image_list;
      RecyclerView profileImageList = ViewBindings.findChildViewById(rootView, id);
      if (profileImageList == null) {
        break missingId;
      }

      id = R.id.sub_profile_name;
      EditText subProfileName = ViewBindings.findChildViewById(rootView, id);
      if (subProfileName == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.update_profile;
      Button updateProfile = ViewBindings.findChildViewById(rootView, id);
      if (updateProfile == null) {
        break missingId;
      }

      // Every argument is non-null here, because each null result broke out of the block above.
      return new UserSubProfileEditBinding((ConstraintLayout) rootView, profileImageList,
          subProfileName, textView11, updateProfile);
    }
    // id still holds the failed lookup's ID. For example, a layout lacking only the button gives a
    // name ending in :id/update_profile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
