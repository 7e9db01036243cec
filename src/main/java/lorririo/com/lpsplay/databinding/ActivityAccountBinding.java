/*
 * Inflates or wraps the account screen layout and resolves sixteen of its child views by ID into
 * public final fields, so callers reach them without their own findViewById calls and casts. Both
 * inflate overloads end in bind, which does all the lookups, and bind can also be called on a view
 * tree inflated elsewhere. Once an instance exists, every field is non-null, because bind throws
 * rather than build a binding with a view absent. getRoot returns the same ConstraintLayout that
 * bind received, so that view is what a screen shows as its content.
 */
package lorririo.com.lpsplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorririo.com.lpsplay.R;

public final class ActivityAccountBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and reached through getRoot; bind casts the passed view to
   * ConstraintLayout, so it must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agentEmail;

  @NonNull
  public final TextView agentName;

  @NonNull
  public final TextView agentPhone;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final Button contactAgent;

  @NonNull
  public final ListView optionsList;

  @NonNull
  public final ImageView settingsBack;

  @NonNull
  public final ImageView subProfileImage;

  @NonNull
  public final TextView subProfileName;

  @NonNull
  public final LinearLayout subProfileView;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final LinearLayout userInfo;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhone;

  @NonNull
  public final TextView validTillLabel;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no argument is
   * null here.
   */
  private ActivityAccountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agentEmail,
      @NonNull TextView agentName, @NonNull TextView agentPhone, @NonNull TextView amountLabel,
      @NonNull Button contactAgent, @NonNull ListView optionsList,
      @NonNull ImageView settingsBack, @NonNull ImageView subProfileImage,
      @NonNull TextView subProfileName, @NonNull LinearLayout subProfileView,
      @NonNull TextView textView16, @NonNull TextView userEmail, @NonNull LinearLayout userInfo,
      @NonNull TextView userName, @NonNull TextView userPhone, @NonNull TextView validTillLabel) {
    this.rootView = rootView;
    this.agentEmail = agentEmail;
    this.agentName = agentName;
    this.agentPhone = agentPhone;
    this.amountLabel = amountLabel;
    this.contactAgent = contactAgent;
    this.optionsList = optionsList;
    this.settingsBack = settingsBack;
    this.subProfileImage = subProfileImage;
    this.subProfileName = subProfileName;
    this.subProfileView = subProfileView;
    this.textView16 = textView16;
    this.userEmail = userEmail;
    this.userInfo = userInfo;
    this.userName = userName;
    this.userPhone = userPhone;
    this.validTillLabel = validTillLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false but still passes parent, so LayoutInflater can build
    // layout params for the root; attaching is done by hand next, which keeps the returned view
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required view in a fixed order and stops at the first one not found;
   * ViewBindings.findChildViewById searches only below the root, not the root itself.
   */
  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so on a break it still holds the ID that was missing and the
      // message below can name it.
      id = R.id.agent_email;
      TextView agentEmail = ViewBindings.findChildViewById(rootView, id);
      if (agentEmail == null) {
        break missingId;
      }

      id = R.id.agent_name;
      TextView agentName = ViewBindings.findChildViewById(rootView, id);
      if (agentName == null) {
        break missingId;
      }

      id = R.id.agent_phone;
      TextView agentPhone = ViewBindings.findChildViewById(rootView, id);
      if (agentPhone == null) {
        break missingId;
      }

      id = R.id.amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.contact_agent;
      Button contactAgent = ViewBindings.findChildViewById(rootView, id);
      if (contactAgent == null) {
        break missingId;
      }

      id = R.id.options_list;
      ListView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.settingsBack;
      ImageView settingsBack = ViewBindings.findChildViewById(rootView, id);
      if (settingsBack == null) {
        break missingId;
      }

      id = R.id.subProfileImage;
      ImageView subProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (subProfileImage == null) {
        break missingId;
      }

      id = R.id.subProfileName;
      TextView subProfileName = ViewBindings.findChildViewById(rootView, id);
      if (subProfileName == null) {
        break missingId;
      }

      id = R.id.subProfileView;
      LinearLayout subProfileView = ViewBindings.findChildViewById(rootView, id);
      if (subProfileView == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_info;
      LinearLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_phone;
      TextView userPhone = ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      id = R.id.valid_till_label;
      TextView validTillLabel = ViewBindings.findChildViewById(rootView, id);
      if (validTillLabel == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityAccountBinding((ConstraintLayout) rootView, agentEmail, agentName,
          agentPhone, amountLabel, contactAgent, optionsList, settingsBack, subProfileImage,
          subProfileName, subProfileView, textView16, userEmail, userInfo, userName, userPhone,
          validTillLabel);
    }
    // Example: if agent_name is absent, id still equals R.id.agent_name, getResourceName yields a
    // name of the form package:id/agent_name, and the NullPointerException carries that name;
    // later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
