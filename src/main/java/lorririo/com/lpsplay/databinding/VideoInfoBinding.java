/*
 * Collects the ten required views of the video information layout into typed fields on one binding
 * over a ConstraintLayout root: a LinearLayout, a RatingBar and eight TextViews. inflate builds
 * the layout and passes its root to bind. bind finds each view under that root and either returns
 * a full binding or throws, naming the first view it could not find. The binding holds nothing
 * else, and its final fields stay tied to the views of that one inflated tree.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorririo.com.lpsplay.R;

public final class VideoInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final TextView overallRating;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final TextView totalRating;

  @NonNull
  public final TextView videoContentAdvisory;

  @NonNull
  public final TextView videoDesc;

  @NonNull
  public final TextView videoGenre;

  @NonNull
  public final TextView videoLanguages;

  @NonNull
  public final TextView videoRating;

  @NonNull
  public final TextView videoTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private VideoInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout6, @NonNull TextView overallRating,
      @NonNull RatingBar rating, @NonNull TextView totalRating,
      @NonNull TextView videoContentAdvisory, @NonNull TextView videoDesc,
      @NonNull TextView videoGenre, @NonNull TextView videoLanguages,
      @NonNull TextView videoRating, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.linearLayout6 = linearLayout6;
    this.overallRating = overallRating;
    this.rating = rating;
    this.totalRating = totalRating;
    this.videoContentAdvisory = videoContentAdvisory;
    this.videoDesc = videoDesc;
    this.videoGenre = videoGenre;
    this.videoLanguages = videoLanguages;
    this.videoRating = videoRating;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached. The caller must add getRoot() to a container for the views to be
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the parent only supplies layout parameters. A true
    // attachToParent requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoInfoBinding bind(@NonNull View rootView) {
    int id;
    // Checks run from linearLayout6 to video_title and stop at the first absent view. With rating
    // and video_title both missing, the break happens at rating and video_title is never looked
    // up.
    missingId: {
      // Each step records its ID in id before the lookup, so the code after the block knows which
      // view was absent.
      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.overallRating;
      TextView overallRating = ViewBindings.findChildViewById(rootView, id);
      if (overallRating == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.totalRating;
      TextView totalRating = ViewBindings.findChildViewById(rootView, id);
      if (totalRating == null) {
        break missingId;
      }

      id = R.id.video_content_advisory;
      TextView videoContentAdvisory = ViewBindings.findChildViewById(rootView, id);
      if (videoContentAdvisory == null) {
        break missingId;
      }

      id = R.id.video_desc;
      TextView videoDesc = ViewBindings.findChildViewById(rootView, id);
      if (videoDesc == null) {
        break missingId;
      }

      id = R.id.video_genre;
      TextView videoGenre = ViewBindings.findChildViewById(rootView, id);
      if (videoGenre == null) {
        break missingId;
      }

      id = R.id.video_languages;
      TextView videoLanguages = ViewBindings.findChildViewById(rootView, id);
      if (videoLanguages == null) {
        break missingId;
      }

      id = R.id.video_rating;
      TextView videoRating = ViewBindings.findChildViewById(rootView, id);
      if (videoRating == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // All ten lookups succeeded. The root must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new VideoInfoBinding((ConstraintLayout) rootView, linearLayout6, overallRating, rating,
          totalRating, videoContentAdvisory, videoDesc, videoGenre, videoLanguages, videoRating,
          videoTitle);
    }
    // The message carries the full resource name of the failed ID, ending for example in
    // :id/rating.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
