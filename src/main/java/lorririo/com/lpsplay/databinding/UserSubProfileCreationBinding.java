/*
 * Holds typed references to the four required views of the sub-profile creation layout: a button,
 * a RecyclerView, an EditText and a TextView, all under a ConstraintLayout root. Both inflate
 * overloads build the layout and end in bind. A root inflated elsewhere can also be passed to bind
 * directly, which either returns a complete binding or throws.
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

public final class UserSubProfileCreationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button createProfile;

  @NonNull
  public final RecyclerView profileImageList;

  @NonNull
  public final EditText subProfileName;

  @NonNull
  public final TextView textView11;

  private UserSubProfileCreationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button createProfile, @NonNull RecyclerView profileImageList,
      @NonNull EditText subProfileName, @NonNull TextView textView11) {
    this.rootView = rootView;
    this.createProfile = createProfile;
    this.profileImageList = profileImageList;
    this.subProfileName = subProfileName;
    this.textView11 = textView11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSubProfileCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is created detached, with no layout parameters taken from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSubProfileCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true, parent must be non-null
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.user_sub_profile_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSubProfileCreationBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID to id before searching, so breaking out of this labelled block
    // leaves id naming the view that was absent.
    missingId: {
      id = R.id.create_profile;
      Button createProfile = ViewBindings.findChildViewById(rootView, id);
      if (createProfile == null) {
        break missingId;
      }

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

      // This line runs only once all four views were found. The root must be a ConstraintLayout,
      // or this cast throws ClassCastException.
      return new UserSubProfileCreationBinding((ConstraintLayout) rootView, createProfile,
          profileImageList, subProfileName, textView11);
    }
    // getResourceName returns the full package:type/entry form, so a missing create_profile view
    // is reported with a name ending in :id/create_profile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
