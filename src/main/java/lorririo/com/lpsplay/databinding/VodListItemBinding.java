/*
 * Binds a LinearLayout-rooted list item layout holding a group title, a RecyclerView and a
 * view-all button, and exposes the root a second time as homeListItem. inflate builds the layout
 * and passes it to bind. bind either fills the fields or throws on the first required child that
 * is missing.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorririo.com.lpsplay.R;

public final class VodListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupTitle;

  /**
   * This is the same object that getRoot returns. bind casts the root into it directly, because
   * the child lookup used for the other fields searches below the root and would not find it.
   */
  @NonNull
  public final LinearLayout homeListItem;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button viewAll;

  private VodListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView groupTitle,
      @NonNull LinearLayout homeListItem, @NonNull RecyclerView recyclerView,
      @NonNull Button viewAll) {
    this.rootView = rootView;
    this.groupTitle = groupTitle;
    this.homeListItem = homeListItem;
    this.recyclerView = recyclerView;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VodListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VodListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.vod_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VodListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go group_title, then recyclerView, then view_all, and the first one absent stops
      // the rest.
      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      // The root layout itself is the home list item.
      LinearLayout homeListItem = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_all;
      Button viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise the earlier cast for homeListItem throws
      // ClassCastException once group_title has been found.
      return new VodListItemBinding((LinearLayout) rootView, groupTitle, homeListItem, recyclerView,
          viewAll);
    }
    // id names whichever of the three children was missing, giving for example a name ending in
    // :id/view_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
