/*
 * Binds the fragment_my_info layout, whose root is a NestedScrollView holding four
 * KeyValueItemView rows and an account text view. inflate builds the tree and hands it to bind.
 * bind resolves the five ids in declaration order and throws naming the first one with no view.
 * getRoot returns the NestedScrollView, so a root of any other type cannot produce an instance.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.KeyValueItemView;

import androidx.viewbinding.ViewBinding;

public final class FragmentMyInfoBinding implements ViewBinding {
  /**
   * The root is kept private and typed as NestedScrollView. Callers get it through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final KeyValueItemView itemBirthday;

  @NonNull
  public final KeyValueItemView itemGender;

  @NonNull
  public final KeyValueItemView itemHeight;

  @NonNull
  public final KeyValueItemView itemWeight;

  @NonNull
  public final MaterialTextView tvAccount;

  private FragmentMyInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull KeyValueItemView itemBirthday, @NonNull KeyValueItemView itemGender,
      @NonNull KeyValueItemView itemHeight, @NonNull KeyValueItemView itemWeight,
      @NonNull MaterialTextView tvAccount) {
    this.rootView = rootView;
    this.itemBirthday = itemBirthday;
    this.itemGender = itemGender;
    this.itemHeight = itemHeight;
    this.itemWeight = itemWeight;
    this.tvAccount = tvAccount;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached, and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root. The optional attach below needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the first missing view; for example, a
    // missing item_height is reported even though birthday and gender were found.
    missingId: {
      id = R.id.item_birthday;
      // The lookup searches below rootView and casts the result to the app's KeyValueItemView. A
      // view of another type under this id throws ClassCastException.
      KeyValueItemView itemBirthday = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
      if (itemBirthday == null) {
        break missingId;
      }

      id = R.id.item_gender;
      KeyValueItemView itemGender = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
      if (itemGender == null) {
        break missingId;
      }

      id = R.id.item_height;
      KeyValueItemView itemHeight = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
      if (itemHeight == null) {
        break missingId;
      }

      id = R.id.item_weight;
      KeyValueItemView itemWeight = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
      if (itemWeight == null) {
        break missingId;
      }

      id = R.id.tv_account;
      MaterialTextView tvAccount = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after all five children are found, so a missing child
      // is reported before a wrong root type.
      return new FragmentMyInfoBinding((NestedScrollView) rootView, itemBirthday, itemGender,
          itemHeight, itemWeight, tvAccount);
    }
    // The message uses getResourceName, so it shows the id's name rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
