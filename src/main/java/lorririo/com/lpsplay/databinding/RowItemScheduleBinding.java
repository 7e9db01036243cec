/*
 * Gives typed access to a schedule row layout under a ConstraintLayout root: a notification
 * ImageView and the programme title and time window TextViews. Inflating a new view and binding an
 * existing one both run through bind. bind resolves the three children by ID one after another and
 * throws, naming the first one that is absent.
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

public final class RowItemScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final TextView programmeTitle;

  @NonNull
  public final TextView timeWindow;

  private RowItemScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView notificationIcon, @NonNull TextView programmeTitle,
      @NonNull TextView timeWindow) {
    this.rootView = rootView;
    this.notificationIcon = notificationIcon;
    this.programmeTitle = programmeTitle;
    this.timeWindow = timeWindow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row root's layout_ attributes have no parent to resolve
    // against and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that inflate can build matching LayoutParams for the root.
    // Attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.row_item_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemScheduleBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.notification_icon;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view with this ID exists.
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.programme_title;
      TextView programmeTitle = ViewBindings.findChildViewById(rootView, id);
      if (programmeTitle == null) {
        break missingId;
      }

      id = R.id.time_window;
      TextView timeWindow = ViewBindings.findChildViewById(rootView, id);
      if (timeWindow == null) {
        break missingId;
      }

      // The constructor is private, so this is the only place a binding is built, and it is
      // reached only after all three lookups return non-null views.
      return new RowItemScheduleBinding((ConstraintLayout) rootView, notificationIcon,
          programmeTitle, timeWindow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
