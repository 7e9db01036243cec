/*
 * Holds typed references to the video player screen's views: the media3 PlayerView, the ad
 * countdown, progress and skip controls, the thumbnail with its gradient, the play button, the
 * user id text and the info list. Either inflate overload creates the tree and passes its root to
 * bind, which checks the nine required ids in order and builds the binding only if every one
 * resolves. The first missing id ends the search and is reported by name in a
 * NullPointerException; the root must be a ConstraintLayout, as bind casts it.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorririo.com.lpsplay.R;

/**
 * Binding for R.layout.activity_vod_player: the player, ad and info views that ActivityVODPlayer
 * reads. The YouTube view, its fullscreen container and the inner layout are looked up by the
 * activity itself.
 */
public final class ActivityVodPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exoAdDurationText;

  @NonNull
  public final ProgressBar exoAdProgress;

  @NonNull
  public final ImageButton exoSkipAd;

  @NonNull
  public final ImageView gradient;

  @NonNull
  public final TextView userId;

  @NonNull
  public final ListView videoInfoList;

  @NonNull
  public final Button videoPlay;

  /**
   * The binding only stores this view; no player is set on it here.
   */
  @NonNull
  public final PlayerView videoPlayerView;

  @NonNull
  public final ImageView videoThumb;

  private ActivityVodPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView exoAdDurationText, @NonNull ProgressBar exoAdProgress,
      @NonNull ImageButton exoSkipAd, @NonNull ImageView gradient, @NonNull TextView userId,
      @NonNull ListView videoInfoList, @NonNull Button videoPlay,
      @NonNull PlayerView videoPlayerView, @NonNull ImageView videoThumb) {
    this.rootView = rootView;
    this.exoAdDurationText = exoAdDurationText;
    this.exoAdProgress = exoAdProgress;
    this.exoSkipAd = exoSkipAd;
    this.gradient = gradient;
    this.userId = userId;
    this.videoInfoList = videoInfoList;
    this.videoPlay = videoPlay;
    this.videoPlayerView = videoPlayerView;
    this.videoThumb = videoThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVodPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; the optional parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_vod_player, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVodPlayerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for all nine failed lookups; id always holds the last id
    // tried, so the message names the view that was missing.
    missingId: {
      id = R.id.exo_ad_duration_text;
      TextView exoAdDurationText = ViewBindings.findChildViewById(rootView, id);
      if (exoAdDurationText == null) {
        break missingId;
      }

      id = R.id.exo_ad_progress;
      ProgressBar exoAdProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoAdProgress == null) {
        break missingId;
      }

      id = R.id.exo_skip_ad;
      ImageButton exoSkipAd = ViewBindings.findChildViewById(rootView, id);
      if (exoSkipAd == null) {
        break missingId;
      }

      id = R.id.gradient;
      ImageView gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.video_info_list;
      ListView videoInfoList = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoList == null) {
        break missingId;
      }

      id = R.id.video_play;
      Button videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      // Unlike the snake_case ids around it this id is camelCase, so the layout must declare it
      // exactly as videoPlayerView.
      id = R.id.videoPlayerView;
      PlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      id = R.id.video_thumb;
      ImageView videoThumb = ViewBindings.findChildViewById(rootView, id);
      if (videoThumb == null) {
        break missingId;
      }

      return new ActivityVodPlayerBinding((ConstraintLayout) rootView, exoAdDurationText,
          exoAdProgress, exoSkipAd, gradient, userId, videoInfoList, videoPlay, videoPlayerView,
          videoThumb);
    }
    // Only the first missing view in lookup order is reported; e.g. if both video_play and
    // video_thumb are absent, the message names video_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
