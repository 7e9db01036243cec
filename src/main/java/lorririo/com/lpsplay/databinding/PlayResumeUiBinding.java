/*
 * Gives typed access to the two buttons of the play_resume_ui layout. Either inflate overload
 * builds the view tree and passes its root to bind, or an existing root is bound directly. bind
 * finds play_button and then resume_button and throws naming whichever is missing first, so both
 * public fields are non-null on a constructed binding.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorririo.com.lpsplay.R;

public final class PlayResumeUiBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button playButton;

  @NonNull
  public final Button resumeButton;

  private PlayResumeUiBinding(@NonNull ConstraintLayout rootView, @NonNull Button playButton,
      @NonNull Button resumeButton) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.resumeButton = resumeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayResumeUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayResumeUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; addView below attaches when requested.
    View root = inflater.inflate(R.layout.play_resume_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayResumeUiBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID so the exception can name it.
    int id;
    // play_button is checked before resume_button. If both are missing, only R.id.play_button is
    // reported, because the first break ends the block.
    missingId: {
      id = R.id.play_button;
      // Cast to Button happens at this assignment, so a non-Button child with this ID throws
      // ClassCastException rather than breaking out.
      Button playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.resume_button;
      Button resumeButton = ViewBindings.findChildViewById(rootView, id);
      if (resumeButton == null) {
        break missingId;
      }

      // Built only when both buttons resolve; the root must be a ConstraintLayout.
      return new PlayResumeUiBinding((ConstraintLayout) rootView, playButton, resumeButton);
    }
    // Resolves the ID left in id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
