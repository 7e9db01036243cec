/*
 * Binds the item_schedule_card layout, a ConstraintLayout root holding a Button and two TextViews.
 * inflate creates the tree and passes it to bind. bind resolves schedule_info_click,
 * schedule_info_time and schedule_info_title in that order and either returns a complete binding
 * or throws.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorririo.com.lpsplay.R;

public final class ItemScheduleCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button scheduleInfoClick;

  @NonNull
  public final TextView scheduleInfoTime;

  @NonNull
  public final TextView scheduleInfoTitle;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private ItemScheduleCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button scheduleInfoClick, @NonNull TextView scheduleInfoTime,
      @NonNull TextView scheduleInfoTitle) {
    this.rootView = rootView;
    this.scheduleInfoClick = scheduleInfoClick;
    this.scheduleInfoTime = scheduleInfoTime;
    this.scheduleInfoTitle = scheduleInfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that root is the card itself and not parent; attaching
    // happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_schedule_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleCardBinding bind(@NonNull View rootView) {
    int id;
    // For a root that lacks schedule_info_time, the click lookup succeeds, then id is set to the
    // time id, the lookup returns null, and the break reaches the throw; the title is never looked
    // up.
    missingId: {
      id = R.id.schedule_info_click;
      Button scheduleInfoClick = ViewBindings.findChildViewById(rootView, id);
      if (scheduleInfoClick == null) {
        break missingId;
      }

      id = R.id.schedule_info_time;
      TextView scheduleInfoTime = ViewBindings.findChildViewById(rootView, id);
      if (scheduleInfoTime == null) {
        break missingId;
      }

      id = R.id.schedule_info_title;
      TextView scheduleInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleInfoTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the card root is not a ConstraintLayout.
      return new ItemScheduleCardBinding((ConstraintLayout) rootView, scheduleInfoClick,
          scheduleInfoTime, scheduleInfoTitle);
    }
    // Turns the numeric id into its full resource name so that the exception text says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
