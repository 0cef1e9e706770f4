/*
 * Builds a card with a title, an optional guide line beside the title, body content and an
 * optional explanation, stacked in a ConstraintLayout. init copies the texts and the guide flag
 * from XML attributes. onFinishInflate creates the four text views from those fields and chains
 * them with a ConstraintSet. updateContent and updateExplain later change the body texts in place.
 * The guide flag also decides whether the whole card is clickable with a ripple background or
 * shows a static shape.
 */
package com.zendatro.nexring.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.util.UtilsKt;

public final class KnowledgeCard extends ConstraintLayout {
    /**
     * Defaults kept when the matching attribute is absent.
     */
    private CharSequence cardTitle = "Title";
    private CharSequence cardGuide = "Guid";
    private CharSequence cardContent = "Content";
    private CharSequence cardExplain = "Explain";
    /**
     * Controls both the guide view's visibility and whether the card is clickable.
     */
    private boolean cardGuideVisible = true;
    private MaterialTextView tvTitle;
    private MaterialTextView tvGuide;
    private MaterialTextView tvContext;
    private MaterialTextView tvExplain;

    public KnowledgeCard(Context context) {
        super(context);
        init(context, null);
    }

    public KnowledgeCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KnowledgeCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The card takes focus and clicks only when the guide is shown; the two background
        // drawables match those two states.
        if (cardGuideVisible) {
            setFocusable(true);
            setClickable(true);
            setBackgroundResource(R.drawable.ripple_card_bg);
        } else {
            setFocusable(false);
            setClickable(false);
            setBackgroundResource(R.drawable.shape_card_bg);
        }

        int padding = (int) (getResources().getDimension(R.dimen.card_view_margin));
        setPadding(padding, padding, padding, padding);

        // Each child gets a fixed id because the ConstraintSet below finds views by id.
        MaterialTextView materialTextView = new MaterialTextView(getContext());
        materialTextView.setId(R.id.tv_title);
        UtilsKt.textSize(materialTextView, 16.0F);
        materialTextView.setText(cardTitle);
        tvTitle = materialTextView;

        materialTextView = new MaterialTextView(getContext());
        materialTextView.setId(R.id.tv_guid);
        UtilsKt.textSize(materialTextView, 12.0F);
        materialTextView.setTextColor(UtilsKt.toColor(materialTextView.getContext(), R.color.color_primary));
        materialTextView.setText(cardGuide);
        materialTextView.setCompoundDrawablePadding((int) materialTextView.getResources().getDimension(R.dimen.item_view_padding_vertical));
        UtilsKt.drawableEnd(materialTextView, R.drawable.ic_learn_forward);
        // When the guide is GONE, ConstraintLayout collapses it to a point at the title's bottom,
        // so the content still sits below the title.
        materialTextView.setVisibility(cardGuideVisible ? VISIBLE : GONE);
        tvGuide = materialTextView;

        materialTextView = new MaterialTextView(getContext());
        // The content sits one card margin below the guide, with text lines spaced 1.2 times
        // apart.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) (materialTextView.getResources().getDimension(R.dimen.card_view_margin)), 0, 0);
        materialTextView.setLayoutParams(params);
        materialTextView.setId(R.id.tv_content);
        materialTextView.setTextColor(UtilsKt.toColor(materialTextView.getContext(), R.color.color_text_grey));
        materialTextView.setText(cardContent);
        materialTextView.setLineSpacing(0.f, 1.2f);
        tvContext = materialTextView;

        materialTextView = new MaterialTextView(getContext());
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) (materialTextView.getResources().getDimension(R.dimen.activity_vertical_margin)), 0, 0);
        materialTextView.setLayoutParams(params);
        materialTextView.setId(R.id.tv_explain);
        materialTextView.setText(cardExplain);
        materialTextView.setLineSpacing(0.f, 1.2f);
        // An empty explanation is hidden; updateExplain applies the same rule.
        materialTextView.setVisibility(cardExplain.length() == 0 ? GONE : VISIBLE);
        tvExplain = materialTextView;

        addView(tvTitle);
        addView(tvGuide);
        addView(tvContext);
        addView(tvExplain);

        // clone copies the current layout params, so the margins set above are kept. The title is
        // pinned to the parent's top-start, and the guide is bottom-aligned with the title at the
        // parent's end. The content and explanation each span start to end below the previous
        // view, and applyTo writes the result back.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);

        constraintSet.connect(tvTitle.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(tvTitle.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(tvGuide.getId(), ConstraintSet.BOTTOM, tvTitle.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(tvGuide.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(tvContext.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(tvContext.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(tvContext.getId(), ConstraintSet.TOP, tvGuide.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(tvExplain.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(tvExplain.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(tvExplain.getId(), ConstraintSet.TOP, tvContext.getId(), ConstraintSet.BOTTOM);
        constraintSet.applyTo(this);
    }

    /**
     * Each text attribute overrides its default only when present, and cardGuideVisible keeps true
     * when unset.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KnowledgeCard);
            CharSequence text = typedArray.getText(R.styleable.KnowledgeCard_cardContent);
            if (text != null) {
                cardContent = text;
            }

            text = typedArray.getText(R.styleable.KnowledgeCard_cardExplain);
            if (text != null) {
                cardExplain = text;
            }

            text = typedArray.getText(R.styleable.KnowledgeCard_cardGuide);
            if (text != null) {
                cardGuide = text;
            }

            text = typedArray.getText(R.styleable.KnowledgeCard_cardTitle);
            if (text != null) {
                cardTitle = text;
            }

            cardGuideVisible = typedArray.getBoolean(R.styleable.KnowledgeCard_cardGuideVisible, cardGuideVisible);
            typedArray.recycle();
        }
    }

    /**
     * Needs onFinishInflate to have run, since tvContext is created there.
     */
    public void updateContent(@NonNull CharSequence content) {
        cardContent = content;
        tvContext.setText(content);
    }

    /**
     * Updates the field and the view together and reapplies the rule that hides an empty
     * explanation.
     */
    public void updateExplain(@NonNull CharSequence explain) {
        cardExplain = explain;
        tvExplain.setText(explain);
        tvExplain.setVisibility(cardExplain.length() == 0 ? GONE : VISIBLE);
    }
}
