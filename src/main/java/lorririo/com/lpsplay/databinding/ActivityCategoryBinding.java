/*
 * Inflates or wraps the category screen layout and resolves four child views by ID: a GridView, an
 * ImageView, a TextView and an untyped View. Both inflate overloads funnel into bind, which either
 * returns a binding with all four fields non-null or throws. getRoot returns the ConstraintLayout
 * passed to bind.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorririo.com.lpsplay.R;

public final class ActivityCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView settingsBack;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final View view4;

  private ActivityCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull GridView gridView,
      @NonNull ImageView settingsBack, @NonNull TextView textView16, @NonNull View view4) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.settingsBack = settingsBack;
    this.textView16 = textView16;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens in the next step and needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order, and id is overwritten before each one so a break leaves the
      // failing ID in it; a layout without view4 passes the first three checks and ends with id
      // equal to R.id.view4.
      id = R.id.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.settingsBack;
      ImageView settingsBack = ViewBindings.findChildViewById(rootView, id);
      if (settingsBack == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.view4;
      // view4 is fetched as a plain View, so any widget type with that ID satisfies it.
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      return new ActivityCategoryBinding((ConstraintLayout) rootView, gridView, settingsBack,
          textView16, view4);
    }
    // Turns the remembered ID into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
