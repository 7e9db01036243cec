/*
 * Holds the views of a settings cell inside a ConstraintLayout root: a TextView label, an
 * ImageView and a Switch. A binding comes either from the inflate overloads or from bind on an
 * existing view. In every case, bind confirms that all three children exist before it builds the
 * object.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorririo.com.lpsplay.R;

public final class SettingsCellItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cellItem;

  @NonNull
  public final ImageView cellItemImageView;

  /**
   * Uses the platform android.widget.Switch, so the view under cell_switch must be that type or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch cellSwitch;

  private SettingsCellItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cellItem,
      @NonNull ImageView cellItemImageView, @NonNull Switch cellSwitch) {
    this.rootView = rootView;
    this.cellItem = cellItem;
    this.cellItemImageView = cellItemImageView;
    this.cellSwitch = cellSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R.layout.settings_cell_item selects the layout, and all three IDs searched in bind must be
    // present in it.
    View root = inflater.inflate(R.layout.settings_cell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsCellItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // The order of lookups decides the message: cell_item first, then cell_item_image_view, then
      // cell_switch. With both the image and the switch absent, only cell_item_image_view is
      // named.
      id = R.id.cell_item;
      TextView cellItem = ViewBindings.findChildViewById(rootView, id);
      if (cellItem == null) {
        break missingId;
      }

      id = R.id.cell_item_image_view;
      ImageView cellItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (cellItemImageView == null) {
        break missingId;
      }

      id = R.id.cell_switch;
      Switch cellSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cellSwitch == null) {
        break missingId;
      }

      return new SettingsCellItemBinding((ConstraintLayout) rootView, cellItem, cellItemImageView,
          cellSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
