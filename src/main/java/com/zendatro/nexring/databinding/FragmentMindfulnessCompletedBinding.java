/*
 * Holds typed references to the views of the fragment_mindfulness_completed layout, so callers can
 * use them without looking each one up. Either inflate overload builds the view tree and passes it
 * to bind. bind looks up eight child views by id in a fixed order, casts each one to its widget
 * type, and hands them with the root to the private constructor. bind throws as soon as one id has
 * no view, so an instance never exists with only some fields filled. The root must be a
 * ConstraintLayout.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.KeyValueItemView;

import androidx.viewbinding.ViewBinding;

public final class FragmentMindfulnessCompletedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnMfCompleted;

  @NonNull
  public final KeyValueItemView kvFtc;

  @NonNull
  public final KeyValueItemView kvLowestHr;

  @NonNull
  public final KeyValueItemView kvSpo;

  @NonNull
  public final MaterialTextView tvExceptionTips;

  @NonNull
  public final MaterialTextView tvPeriod;

  @NonNull
  public final MaterialTextView tvTime;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private FragmentMindfulnessCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMfCompleted, @NonNull KeyValueItemView kvFtc,
      @NonNull KeyValueItemView kvLowestHr, @NonNull KeyValueItemView kvSpo,
      @NonNull MaterialTextView tvExceptionTips, @NonNull MaterialTextView tvPeriod,
      @NonNull MaterialTextView tvTime, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.btnMfCompleted = btnMfCompleted;
    this.kvFtc = kvFtc;
    this.kvLowestHr = kvLowestHr;
    this.kvSpo = kvSpo;
    this.tvExceptionTips = tvExceptionTips;
    this.tvPeriod = tvPeriod;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMindfulnessCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the root gets no layout params from a parent and
    // the caller must attach it, for example by returning it as a fragment's view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMindfulnessCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. Here parent only supplies layout
    // params for the root. With true the inflater would return parent instead of the layout root,
    // and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_mindfulness_completed, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMindfulnessCompletedBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the first id with no
    // view, and the single error path after the block can report it.
    missingId: {
      id = R.id.btn_mf_completed;
      // The lookup searches the descendants of rootView. The cast throws ClassCastException if the
      // view under this id is of another type.
      MaterialButton btnMfCompleted = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMfCompleted == null) {
        break missingId;
      }

      id = R.id.kv_ftc;
      KeyValueItemView kvFtc = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
      if (kvFtc == null) {
        break missingId;
      }

      id = R.id.kv_lowest_hr;
      KeyValueItemView kvLowestHr = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
      if (kvLowestHr == null) {
        break missingId;
      }

      id = R.id.kv_spo;
      KeyValueItemView kvSpo = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
      if (kvSpo == null) {
        break missingId;
      }

      id = R.id.tv_exception_tips;
      MaterialTextView tvExceptionTips = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExceptionTips == null) {
        break missingId;
      }

      id = R.id.tv_period;
      MaterialTextView tvPeriod = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MaterialTextView tvTime = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new FragmentMindfulnessCompletedBinding((ConstraintLayout) rootView, btnMfCompleted,
          kvFtc, kvLowestHr, kvSpo, tvExceptionTips, tvPeriod, tvTime, tvTitle);
    }
    // getResourceName gives the full package:id/name form, so a missing kv_spo is reported by its
    // name rather than by its raw int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
