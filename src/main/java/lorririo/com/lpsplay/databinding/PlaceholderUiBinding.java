/*
 * Wraps the root of the placeholder_ui layout without exposing any child views. The inflate
 * overloads produce that root and pass it to bind, which null-checks it and casts it, so only
 * getRoot gives access to the tree.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import lorririo.com.lpsplay.R;

public final class PlaceholderUiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PlaceholderUiBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent yields matching layout params, while attachment is left to the addView
    // call.
    View root = inflater.inflate(R.layout.placeholder_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderUiBinding bind(@NonNull View rootView) {
    // With no child IDs to check, the only error raised here is for a null root, named rootView in
    // the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's top element to be a ConstraintLayout.
    return new PlaceholderUiBinding((ConstraintLayout) rootView);
  }
}
