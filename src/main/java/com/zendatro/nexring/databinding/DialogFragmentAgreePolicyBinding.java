/*
 * Gives final references to the views of the dialog_fragment_agree_policy layout: two
 * MaterialButtons, a MaterialTextView and a LinkURLText. The inflate methods build the view tree
 * and pass its root to bind. bind checks bt_negative, bt_positive, dialog_title and tv_content in
 * that order and stops at the first one it cannot find. A binding exists only when all four are
 * present, so its @NonNull fields can be used without null checks.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.LinkURLText;

public final class DialogFragmentAgreePolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btNegative;

  @NonNull
  public final MaterialButton btPositive;

  @NonNull
  public final MaterialTextView dialogTitle;

  @NonNull
  public final LinkURLText tvContent;

  private DialogFragmentAgreePolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btNegative, @NonNull MaterialButton btPositive,
      @NonNull MaterialTextView dialogTitle, @NonNull LinkURLText tvContent) {
    this.rootView = rootView;
    this.btNegative = btNegative;
    this.btPositive = btPositive;
    this.dialogTitle = dialogTitle;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAgreePolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAgreePolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the dialog root itself; if attachToParent is true,
    // parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.dialog_fragment_agree_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAgreePolicyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Worked case: if the layout has both buttons but no dialog_title, id ends as
    // R.id.dialog_title and tv_content is not searched.
    missingId: {
      id = R.id.bt_negative;
      MaterialButton btNegative = ViewBindings.findChildViewById(rootView, id);
      if (btNegative == null) {
        break missingId;
      }

      id = R.id.bt_positive;
      MaterialButton btPositive = ViewBindings.findChildViewById(rootView, id);
      if (btPositive == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      MaterialTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // The lookup is generic, so the found view is cast to LinkURLText; a view with this id of an
      // unrelated type would throw ClassCastException rather than break out.
      LinkURLText tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another root type fails here with ClassCastException.
      return new DialogFragmentAgreePolicyBinding((ConstraintLayout) rootView, btNegative,
          btPositive, dialogTitle, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
