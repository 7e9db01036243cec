/*
 * Wraps the root of the no_ui layout, which this binding treats as having no child views to
 * expose. bind only checks the root for null and casts it, so getRoot is the sole accessor.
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

public final class NoUiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private NoUiBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is passed only for layout params; attaching is the separate addView step.
    View root = inflater.inflate(R.layout.no_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoUiBinding bind(@NonNull View rootView) {
    // There are no children to look up, so the only failure handled here is a null root, reported
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new NoUiBinding((ConstraintLayout) rootView);
  }
}
