/*
 * Binds the content_new_tag_header layout: a ConstraintLayout with a commit button, a
 * TextInputEditText, a RecyclerView and a date-time text view. The inflate overloads load the
 * layout and pass the root to bind, which resolves the four children by id in a fixed order. The
 * holder is built only when all are found; otherwise an exception names the first missing id. No
 * adapter, text or listener is set here.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

public final class ContentNewTagHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCommit;

  @NonNull
  public final TextInputEditText etInput;

  @NonNull
  public final RecyclerView rvCommitTag;

  @NonNull
  public final MaterialTextView tvDatetime;

  private ContentNewTagHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCommit, @NonNull TextInputEditText etInput,
      @NonNull RecyclerView rvCommitTag, @NonNull MaterialTextView tvDatetime) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etInput = etInput;
    this.rvCommitTag = rvCommitTag;
    this.tvDatetime = tvDatetime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNewTagHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNewTagHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root LayoutParams from it; with
    // attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.content_new_tag_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNewTagHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.btn_commit;
      MaterialButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_input;
      TextInputEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      // rv_commit_tag must be a RecyclerView; a view with this id of another class throws
      // ClassCastException at this generic assignment.
      id = R.id.rv_commit_tag;
      RecyclerView rvCommitTag = ViewBindings.findChildViewById(rootView, id);
      if (rvCommitTag == null) {
        break missingId;
      }

      id = R.id.tv_datetime;
      MaterialTextView tvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvDatetime == null) {
        break missingId;
      }

      return new ContentNewTagHeaderBinding((ConstraintLayout) rootView, btnCommit, etInput,
          rvCommitTag, tvDatetime);
    }
    // id holds the first failed lookup, so if both rv_commit_tag and tv_datetime are missing, the
    // message names rv_commit_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
