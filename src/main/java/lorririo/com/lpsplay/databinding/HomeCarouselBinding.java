/*
 * Wraps the home_carousel layout, a LinearLayout root that contains a CarouselView. Only the
 * carousel is looked up. The root is exposed twice: through getRoot and through the carouselLl
 * field. inflate creates the layout and passes it to bind.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synnapps.carouselview.CarouselView;

import lorririo.com.lpsplay.R;

public final class HomeCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CarouselView carousel;

  @NonNull
  public final LinearLayout carouselLl;

  private HomeCarouselBinding(@NonNull LinearLayout rootView, @NonNull CarouselView carousel,
      @NonNull LinearLayout carouselLl) {
    this.rootView = rootView;
    this.carousel = carousel;
    this.carouselLl = carouselLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the layout root that bind expects; attaching,
    // when asked for, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.home_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCarouselBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.carousel;
      CarouselView carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      // carouselLl is the root itself and is not searched for, because findChildViewById never
      // matches the view it starts from. It is the same object that getRoot returns.
      LinearLayout carouselLl = (LinearLayout) rootView;

      return new HomeCarouselBinding((LinearLayout) rootView, carousel, carouselLl);
    }
    // Only the carousel lookup can reach this point, so the message always names the carousel id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
