/*
 * Binds the workout history layout, a list plus a tip text under a ConstraintLayout root, to typed
 * fields. inflate builds the tree and passes it to bind, which checks that both children exist
 * before it constructs the binding.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

public final class FragmentWorkoutHistoryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView rv;

  public final MaterialTextView tvTip;

  private FragmentWorkoutHistoryBinding(ConstraintLayout rootView,
      RecyclerView rv, MaterialTextView tvTip) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvTip = tvTip;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentWorkoutHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentWorkoutHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps root as the layout's own root; a
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_workout_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWorkoutHistoryBinding bind(View rootView) {
    int id;
    // Checks rv first, then tv_tip. The first absent one breaks out with id still set to it, and
    // the code below reports its resource name in a NullPointerException.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      MaterialTextView tvTip = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new FragmentWorkoutHistoryBinding((ConstraintLayout) rootView, rv, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
