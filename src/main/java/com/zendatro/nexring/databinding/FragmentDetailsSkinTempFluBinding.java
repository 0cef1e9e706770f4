/*
 * Binds the skin-temperature detail layout, exposing its coordinate view, add-tag button,
 * knowledge card, two recycler views, and the date and value text. bind resolves the seven
 * children in declaration order and sets id before each lookup, so a break carries the id that
 * failed. The constructor runs only when all seven lookups succeed. The inflate overloads just
 * create the view tree and hand it to bind.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.BottomCoordinateView;
import com.zendatro.nexring.widget.KnowledgeCard;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding so generic code can call getRoot without knowing the concrete layout
 * type.
 */
public final class FragmentDetailsSkinTempFluBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomCoordinateView bottomCoordinate;

  @NonNull
  public final MaterialButton btnAddNewTag;

  @NonNull
  public final KnowledgeCard cardLearn;

  /**
   * rv and rvDataTag are both RecyclerViews and are told apart only by their ids, rv and
   * rv_data_tag; swapping the ids in the layout would swap the fields without any error.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvDataTag;

  @NonNull
  public final MaterialTextView tvDate;

  @NonNull
  public final MaterialTextView tvValue;

  private FragmentDetailsSkinTempFluBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomCoordinateView bottomCoordinate, @NonNull MaterialButton btnAddNewTag,
      @NonNull KnowledgeCard cardLearn, @NonNull RecyclerView rv, @NonNull RecyclerView rvDataTag,
      @NonNull MaterialTextView tvDate, @NonNull MaterialTextView tvValue) {
    this.rootView = rootView;
    this.bottomCoordinate = bottomCoordinate;
    this.btnAddNewTag = btnAddNewTag;
    this.cardLearn = cardLearn;
    this.rv = rv;
    this.rvDataTag = rvDataTag;
    this.tvDate = tvDate;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsSkinTempFluBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsSkinTempFluBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params when one is passed, but the view is not attached
    // yet; that step is left to the check below.
    View root = inflater.inflate(R.layout.fragment_details_skin_temp_flu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsSkinTempFluBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and is reported below.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the code after the block report the right view;
      // for example, if card_learn is absent, id still holds R.id.card_learn when the break
      // happens.
      id = R.id.bottom_coordinate;
      BottomCoordinateView bottomCoordinate = (BottomCoordinateView) ViewBindings.findChildViewById(rootView, id);
      if (bottomCoordinate == null) {
        break missingId;
      }

      id = R.id.btn_add_new_tag;
      MaterialButton btnAddNewTag = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewTag == null) {
        break missingId;
      }

      id = R.id.card_learn;
      KnowledgeCard cardLearn = (KnowledgeCard) ViewBindings.findChildViewById(rootView, id);
      if (cardLearn == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_data_tag;
      RecyclerView rvDataTag = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDataTag == null) {
        break missingId;
      }

      id = R.id.tv_date;
      MaterialTextView tvDate = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_value;
      MaterialTextView tvValue = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Casting the root works only if fragment_details_skin_temp_flu's top element is a
      // ConstraintLayout.
      return new FragmentDetailsSkinTempFluBinding((ConstraintLayout) rootView, bottomCoordinate,
          btnAddNewTag, cardLearn, rv, rvDataTag, tvDate, tvValue);
    }
    // Only the first failing id in lookup order is reported: if both rv and tv_value are missing,
    // the name for rv appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
