/*
 * Binds the fragment_home layout, a ConstraintLayout root with thirteen named descendants:
 * buttons, plain views, a ListView, image views and linear layouts, each held in a final public
 * field. Both inflate overloads create the layout and pass it to bind, and bind can also be called
 * directly on a root that is already inflated. bind resolves each id in a fixed order and either
 * returns a fully populated binding or throws, so callers never get a partly filled instance.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorririo.com.lpsplay.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button FAV;

  @NonNull
  public final Button LIVE;

  /**
   * LIVEId, TVId and VODId are plain Views, so the ids LIVE_id, TV_id and VOD_id may sit on any
   * view class. The field names drop the underscore found in the resource ids.
   */
  @NonNull
  public final View LIVEId;

  @NonNull
  public final Button TV;

  @NonNull
  public final View TVId;

  @NonNull
  public final Button VOD;

  @NonNull
  public final View VODId;

  @NonNull
  public final ListView categoryList;

  @NonNull
  public final ImageView globalSearch;

  @NonNull
  public final ImageView home;

  @NonNull
  public final LinearLayout homeHeader;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ImageView menu;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button FAV,
      @NonNull Button LIVE, @NonNull View LIVEId, @NonNull Button TV, @NonNull View TVId,
      @NonNull Button VOD, @NonNull View VODId, @NonNull ListView categoryList,
      @NonNull ImageView globalSearch, @NonNull ImageView home, @NonNull LinearLayout homeHeader,
      @NonNull LinearLayout linearLayout3, @NonNull ImageView menu) {
    this.rootView = rootView;
    this.FAV = FAV;
    this.LIVE = LIVE;
    this.LIVEId = LIVEId;
    this.TV = TV;
    this.TVId = TVId;
    this.VOD = VOD;
    this.VODId = VODId;
    this.categoryList = categoryList;
    this.globalSearch = globalSearch;
    this.home = home;
    this.homeHeader = homeHeader;
    this.linearLayout3 = linearLayout3;
    this.menu = menu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching manually lets the inflater derive the root's layout params
    // from parent. It also keeps the returned view the layout root, because an inflater call that
    // attaches would return parent instead.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the shared throw below; only a complete set of
    // views reaches the return.
    missingId: {
      // id is assigned before each lookup so the throw can name the view that failed. Reordering
      // these steps changes which id is reported when several are missing; for example, a root
      // lacking both FAV and menu reports FAV.
      id = R.id.FAV;
      Button FAV = ViewBindings.findChildViewById(rootView, id);
      if (FAV == null) {
        break missingId;
      }

      id = R.id.LIVE;
      Button LIVE = ViewBindings.findChildViewById(rootView, id);
      if (LIVE == null) {
        break missingId;
      }

      id = R.id.LIVE_id;
      View LIVEId = ViewBindings.findChildViewById(rootView, id);
      if (LIVEId == null) {
        break missingId;
      }

      id = R.id.TV;
      Button TV = ViewBindings.findChildViewById(rootView, id);
      if (TV == null) {
        break missingId;
      }

      id = R.id.TV_id;
      View TVId = ViewBindings.findChildViewById(rootView, id);
      if (TVId == null) {
        break missingId;
      }

      id = R.id.VOD;
      Button VOD = ViewBindings.findChildViewById(rootView, id);
      if (VOD == null) {
        break missingId;
      }

      id = R.id.VOD_id;
      View VODId = ViewBindings.findChildViewById(rootView, id);
      if (VODId == null) {
        break missingId;
      }

      id = R.id.category_list;
      // The ListView is only located here; nothing in this class sets its contents.
      ListView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.global_search;
      ImageView globalSearch = ViewBindings.findChildViewById(rootView, id);
      if (globalSearch == null) {
        break missingId;
      }

      id = R.id.home;
      ImageView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.home_header;
      LinearLayout homeHeader = ViewBindings.findChildViewById(rootView, id);
      if (homeHeader == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of fragment_home is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, FAV, LIVE, LIVEId, TV, TVId, VOD,
          VODId, categoryList, globalSearch, home, homeHeader, linearLayout3, menu);
    }
    // The message carries the full resource name of the first missing id, not just its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
