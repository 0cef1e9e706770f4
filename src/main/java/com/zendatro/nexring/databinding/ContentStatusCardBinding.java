/*
 * Gives final references to the four child views of the content_status_card layout: a
 * ShapeableImageView and three MaterialTextViews. Inflation always goes through bind, which
 * resolves the ids in the order status_bar, tv_content, tv_tip, tv_title. The object is built only
 * when all four are found under a ConstraintLayout root. The first id that cannot be found is
 * reported by its resource name in a NullPointerException.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

public final class ContentStatusCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView statusBar;

  @NonNull
  public final MaterialTextView tvContent;

  @NonNull
  public final MaterialTextView tvTip;

  @NonNull
  public final MaterialTextView tvTitle;

  private ContentStatusCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView statusBar, @NonNull MaterialTextView tvContent,
      @NonNull MaterialTextView tvTip, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.tvContent = tvContent;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentStatusCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentStatusCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root rather than the parent because attachToRoot is false;
    // attaching happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.content_status_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentStatusCardBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Worked case: with tv_tip removed from the layout, status_bar and tv_content are found, id is
    // left at R.id.tv_tip, and tv_title is never looked up.
    missingId: {
      id = R.id.status_bar;
      ShapeableImageView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MaterialTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      MaterialTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the bound root is a different
      // view type.
      return new ContentStatusCardBinding((ConstraintLayout) rootView, statusBar, tvContent, tvTip,
          tvTitle);
    }
    // Only the break path reaches here; the readable resource name keeps the message useful after
    // ids have been renumbered.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
