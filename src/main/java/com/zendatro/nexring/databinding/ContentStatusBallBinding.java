/*
 * Gives final references to the two MaterialTextViews of the content_status_ball layout. Both
 * inflate methods delegate to bind, which looks up the score view and then the title view. It
 * returns a binding only when both are present under a ConstraintLayout root; otherwise it throws
 * with the name of the first missing id.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

public final class ContentStatusBallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView tvScore;

  @NonNull
  public final MaterialTextView tvTitle;

  private ContentStatusBallBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView tvScore, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.tvScore = tvScore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentStatusBallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentStatusBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view itself comes back, with layout params taken from
    // the parent when one is given; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.content_status_ball, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentStatusBallBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // tv_score is searched before tv_title, so a layout that lacks both reports only tv_score.
    missingId: {
      id = R.id.tv_score;
      MaterialTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException, even after both
      // lookups succeed.
      return new ContentStatusBallBinding((ConstraintLayout) rootView, tvScore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
