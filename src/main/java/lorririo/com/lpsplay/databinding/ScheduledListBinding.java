/*
 * Binds the scheduled list layout, whose root is a LinearLayout, to a ScheduleTitle TextView, an
 * events date TextView and the RecyclerView scheduleList. Both inflate overloads pass the new root
 * to bind, which finds the three children by ID and throws on the first one that is absent. Unlike
 * the other fields, scheduleListItem is not looked up, because it is the root view itself.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorririo.com.lpsplay.R;

public final class ScheduledListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ScheduleTitle;

  @NonNull
  public final TextView scheduleEventsDate;

  @NonNull
  public final RecyclerView scheduleList;

  /**
   * Refers to the same object as rootView, so any change made through it, such as to padding or
   * visibility, acts on the whole layout.
   */
  @NonNull
  public final LinearLayout scheduleListItem;

  private ScheduledListBinding(@NonNull LinearLayout rootView, @NonNull TextView ScheduleTitle,
      @NonNull TextView scheduleEventsDate, @NonNull RecyclerView scheduleList,
      @NonNull LinearLayout scheduleListItem) {
    this.rootView = rootView;
    this.ScheduleTitle = ScheduleTitle;
    this.scheduleEventsDate = scheduleEventsDate;
    this.scheduleList = scheduleList;
    this.scheduleListItem = scheduleListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduledListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduledListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scheduled_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduledListBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.Schedule_Title;
      TextView ScheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (ScheduleTitle == null) {
        break missingId;
      }

      id = R.id.schedule_events_date;
      TextView scheduleEventsDate = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEventsDate == null) {
        break missingId;
      }

      id = R.id.schedule_list;
      RecyclerView scheduleList = ViewBindings.findChildViewById(rootView, id);
      if (scheduleList == null) {
        break missingId;
      }

      // findChildViewById never returns the root, so the root is taken by casting rootView
      // directly. This cast and the one below both require a LinearLayout root and otherwise throw
      // ClassCastException.
      LinearLayout scheduleListItem = (LinearLayout) rootView;

      return new ScheduledListBinding((LinearLayout) rootView, ScheduleTitle, scheduleEventsDate,
          scheduleList, scheduleListItem);
    }
    // Reached only through a break, so id holds the ID of the first absent view among the three
    // lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
