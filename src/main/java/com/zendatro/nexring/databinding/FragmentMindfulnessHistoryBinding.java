/*
 * Binds the fragment_mindfulness_history layout, which has a RecyclerView and one tip text view
 * under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind finds rv
 * first and then tv_tip, and throws naming the first id with no view, so every instance has both
 * fields set.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentMindfulnessHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final MaterialTextView tvTip;

  private FragmentMindfulnessHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rv, @NonNull MaterialTextView tvTip) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMindfulnessHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMindfulnessHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToRoot false the inflater returns the
    // layout root, which bind needs, and the add happens below only when asked.
    View root = inflater.inflate(R.layout.fragment_mindfulness_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMindfulnessHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is reported when both are missing: rv is checked first,
      // so it is the one named.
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

      // The root is cast last, so a root of another type fails with ClassCastException only after
      // both children were found.
      return new FragmentMindfulnessHistoryBinding((ConstraintLayout) rootView, rv, tvTip);
    }
    // The int id is turned back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
