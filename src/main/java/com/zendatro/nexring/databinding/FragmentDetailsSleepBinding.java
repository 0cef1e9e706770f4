/*
 * Binds the sleep detail layout, holding its coordinate view, two knowledge cards, a recycler
 * view, a section view, and the date and value text. Both inflate overloads build the tree and
 * pass it to bind. bind fetches seven children in a fixed sequence and constructs the holder only
 * when none is absent. A failure ends in a NullPointerException whose message names the first
 * missing id.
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
import com.zendatro.nexring.widget.BottomCoordinateView;
import com.zendatro.nexring.widget.KnowledgeCard;
import com.zendatro.nexring.widget.SectionView;

import androidx.viewbinding.ViewBinding;

/**
 * Every field is assigned once in the private constructor, so the same views are returned for the
 * holder's whole life.
 */
public final class FragmentDetailsSleepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomCoordinateView bottomCoordinate;

  /**
   * cardGoal and cardLearn share the KnowledgeCard type, so only their ids, card_goal and
   * card_learn, keep them apart.
   */
  @NonNull
  public final KnowledgeCard cardGoal;

  @NonNull
  public final KnowledgeCard cardLearn;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SectionView sectionView;

  @NonNull
  public final MaterialTextView tvDate;

  @NonNull
  public final MaterialTextView tvValue;

  private FragmentDetailsSleepBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomCoordinateView bottomCoordinate, @NonNull KnowledgeCard cardGoal,
      @NonNull KnowledgeCard cardLearn, @NonNull RecyclerView rv, @NonNull SectionView sectionView,
      @NonNull MaterialTextView tvDate, @NonNull MaterialTextView tvValue) {
    this.rootView = rootView;
    this.bottomCoordinate = bottomCoordinate;
    this.cardGoal = cardGoal;
    this.cardLearn = cardLearn;
    this.rv = rv;
    this.sectionView = sectionView;
    this.tvDate = tvDate;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment; the caller places getRoot() itself.
   */
  @NonNull
  public static FragmentDetailsSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_details_sleep, parent, false);
    // Attaching is done here rather than by the inflater; a true flag with a null parent makes
    // addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsSleepBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and is reported below.
    int id;
    missingId: {
      id = R.id.bottom_coordinate;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when nothing matches; each check below relies on that null.
      BottomCoordinateView bottomCoordinate = (BottomCoordinateView) ViewBindings.findChildViewById(rootView, id);
      if (bottomCoordinate == null) {
        break missingId;
      }

      id = R.id.card_goal;
      KnowledgeCard cardGoal = (KnowledgeCard) ViewBindings.findChildViewById(rootView, id);
      if (cardGoal == null) {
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

      id = R.id.section_view;
      // A child with the right id but the wrong class fails this cast, and that failure does not
      // go to the missing-view message.
      SectionView sectionView = (SectionView) ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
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

      // The root is cast to ConstraintLayout only here, after all seven children were found;
      // another root type would throw ClassCastException.
      return new FragmentDetailsSleepBinding((ConstraintLayout) rootView, bottomCoordinate, cardGoal,
          cardLearn, rv, sectionView, tvDate, tvValue);
    }
    // id is the one that broke out. For example, a missing section_view reads
    // "com.zendatro.nexring:id/section_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
