/*
 * Inflates or wraps the channel screen layout and resolves its views into twelve final fields:
 * eleven found by ID below the root, plus playerRootView, which is the root itself. The fields
 * include two separate player views, a media3 PlayerView and a YouTubePlayerView, next to a list,
 * a button, images and text views. Both inflate overloads end in bind, which either returns a
 * binding with every field non-null or throws, naming the first missing ID. getRoot and
 * playerRootView refer to the same object.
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

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import lorririo.com.lpsplay.R;

public final class ActivityChannelBinding implements ViewBinding {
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
  public final ConstraintLayout innerLayout;

  /**
   * Same object as rootView, exposed as a public field in addition to getRoot.
   */
  @NonNull
  public final ConstraintLayout playerRootView;

  @NonNull
  public final TextView userId;

  @NonNull
  public final ListView videoInfoList;

  @NonNull
  public final Button videoPlay;

  @NonNull
  public final PlayerView videoPlayerView;

  @NonNull
  public final ImageView videoThumb;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  private ActivityChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView exoAdDurationText, @NonNull ProgressBar exoAdProgress,
      @NonNull ImageButton exoSkipAd, @NonNull ImageView gradient,
      @NonNull ConstraintLayout innerLayout, @NonNull ConstraintLayout playerRootView,
      @NonNull TextView userId, @NonNull ListView videoInfoList, @NonNull Button videoPlay,
      @NonNull PlayerView videoPlayerView, @NonNull ImageView videoThumb,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.exoAdDurationText = exoAdDurationText;
    this.exoAdProgress = exoAdProgress;
    this.exoSkipAd = exoSkipAd;
    this.gradient = gradient;
    this.innerLayout = innerLayout;
    this.playerRootView = playerRootView;
    this.userId = userId;
    this.videoInfoList = videoInfoList;
    this.videoPlay = videoPlay;
    this.videoPlayerView = videoPlayerView;
    this.videoThumb = videoThumb;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the root is added to it by hand below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records the ID before looking it up, so a break leaves id naming the first view
    // that was not found below the root.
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

      id = R.id.inner_layout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      // No lookup here: ViewBindings.findChildViewById only searches below the root, so the root
      // cannot be found by its own ID and the cast view is used instead; a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-ID error.
      ConstraintLayout playerRootView = (ConstraintLayout) rootView;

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

      // The YouTubePlayerView is required like the rest, so a layout lacking it makes bind throw
      // even when the media3 PlayerView is present.
      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed.
      return new ActivityChannelBinding((ConstraintLayout) rootView, exoAdDurationText,
          exoAdProgress, exoSkipAd, gradient, innerLayout, playerRootView, userId, videoInfoList,
          videoPlay, videoPlayerView, videoThumb, youtubePlayerView);
    }
    // Example: if exo_skip_ad is absent, the two earlier lookups pass, id equals R.id.exo_skip_ad
    // here, and the message ends with a name of the form package:id/exo_skip_ad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
