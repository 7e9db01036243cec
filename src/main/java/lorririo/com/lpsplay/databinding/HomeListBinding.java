/*
 * Binds the home_list layout, a LinearLayout root with a title TextView, a RecyclerView and a
 * Button. inflate creates the view tree and passes it to bind. bind resolves the three children
 * and reuses the root as homeListItem. A missing child stops the binding with an exception that
 * names its id.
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

public final class HomeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupTitle;

  /**
   * Same object as rootView; see bind.
   */
  @NonNull
  public final LinearLayout homeListItem;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button viewAll;

  private HomeListBinding(@NonNull LinearLayout rootView, @NonNull TextView groupTitle,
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
  public static HomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because with attach set it would return parent rather
    // than the layout root, and bind needs the root. Attaching happens below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.home_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      // The root is reused rather than searched for, since findChildViewById looks only below
      // rootView. No id is assigned here, so a failure at recyclerView or view_all still reports
      // the correct id.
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

      // Fails with ClassCastException if the home_list root is not a LinearLayout.
      return new HomeListBinding((LinearLayout) rootView, groupTitle, homeListItem, recyclerView,
          viewAll);
    }
    // Reached only by a break, so id holds the group_title, recyclerView or view_all id that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
