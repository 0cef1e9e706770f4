/*
 * Draws a horizontal row of page dots, where a dot grows and brightens as a pager scrolls toward
 * it. A pager reports its position and offset through setPageScrollOffset, which also works out
 * the scroll direction. onDraw then turns each dot index into a weight from 0 to 1 with
 * positionToPercent, and maps that weight to a radius (scale) and a grey level (alphaColor). init
 * sets the dot size and spacing in dp. onLayout and setPages recompute the first dot's x and the
 * vertical centre so the row stays centred.
 */
package com.zendatro.nexring.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zendatro.nexring.R;
import com.zendatro.nexring.util.UtilsKt;

/**
 * 页面指示
 */
public final class IndicatorView extends View {
    private final int backgroundCircleColorDef = Color.WHITE;
    private final int circleColorDef = 1090519039;
    /**
     * Base dot radius in pixels (2dp); a dot with full weight is drawn at twice this.
     */
    private float radiusPoint;
    private float limit;
    /**
     * Distance between neighbouring dot centres, 15 times the base radius (30dp).
     */
    private float distantPoint;
    private Paint paintPoint;
    private float circleX;
    private float centerY;
    /**
     * position, positionOffset and direct hold the last values from setPageScrollOffset; direct is
     * +1, -1 or 0 and picks which neighbour shares the weight.
     */
    private int position;
    private float positionOffset;
    private int direct;
    /**
     * X of the first dot's centre, written by calcStartX.
     */
    private float startX;
    private int pages;

    public IndicatorView(Context context) {
        super(context);
        // The paint is created before init because init may set its colour from the circleColor
        // attribute.
        paintPoint = new Paint();
        paintPoint.setAntiAlias(true);         // 设置画笔的锯齿效果
        paintPoint.setStyle(Paint.Style.FILL); // 设置画笔风格
        pages = 2;
        init(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintPoint = new Paint();
        paintPoint.setAntiAlias(true);         // 设置画笔的锯齿效果
        paintPoint.setStyle(Paint.Style.FILL); // 设置画笔风格
        pages = 2;
        init(context, attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paintPoint = new Paint();
        paintPoint.setAntiAlias(true);         // 设置画笔的锯齿效果
        paintPoint.setStyle(Paint.Style.FILL); // 设置画笔风格
        pages = 2;
        init(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Dot i sits at startX + i * distantPoint; with 3 pages, 30px spacing and a 200px wide
        // view, startX is 70 and the dots land at 70, 100 and 130.
        for (int i = 0; i < pages; i++) {
            float percent = positionToPercent(i);
            float scaleX = distantPoint * i + startX;
            float scaleY = centerY;

            float radius = radiusPoint;
            paintPoint.setColor(alphaColor(percent));
            canvas.drawCircle(scaleX, scaleY, scale(radius, percent), paintPoint);
        }
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right,
        final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed on every layout because width and height are only known once the view has
        // been laid out.
        centerY = (float) getHeight() / 2;
        calcStartX();
    }

    /**
     * Returns a dot's weight: when settled (direct 0) the current page gets 1 and every other page
     * 0; while scrolling the current page gets 1 - offset and one neighbour gets offset, so offset
     * 0.25 gives 0.75 and 0.25; unmatched dots get 0.
     */
    private float positionToPercent(final int position) {
        if (direct > 0) {
            if (position == this.position) {
                return 1 - positionOffset;
            } else if (position == this.position + direct) {
                return positionOffset;
            }
        } else if (direct < 0) {
            if (position == this.position) {
                return 1 - positionOffset;
            } else if (position == this.position - direct) {
                return positionOffset;
            }
        } else {
            return position == this.position ? 1f : 0f;
        }

        return 0f;
    }

    /**
     * Radius grows linearly from 1x at weight 0 to 2x at weight 1; a 4px base with weight 0.5
     * gives 6px.
     */
    private float scale(final float radius, final float percent) {
        double scaleValue = percent + 1.0;
        return (float) (radius * scaleValue);
    }

    /**
     * Alpha stays 255 and only the grey channels change, from 76 at weight 0 (255 * 0.3,
     * truncated) up to 255 at weight 1.
     */
    private int alphaColor(final float percent) {
        int alpha = (int) (255 * (0.3f + percent * 0.7f));
        return Color.argb(255, alpha, alpha, alpha);
    }

    /**
     * Sizes are converted from dp with UtilsKt.complexUnitDip; with XML attributes, circleColor
     * (default circleColorDef) goes to the paint and the TypedArray is recycled.
     */
    private void init(Context context, AttributeSet attrs) {
        radiusPoint = UtilsKt.complexUnitDip(context, 2.0f);
        limit = radiusPoint * 1.5f;
        distantPoint = radiusPoint * 15;
        circleX = UtilsKt.complexUnitDip(context, 10.0f);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
            int color = typedArray.getColor(R.styleable.IndicatorView_circleColor, circleColorDef);
            paintPoint.setColor(color);
            typedArray.recycle();
        }
    }

    /**
     * Direction is inferred only while the reported position stays the same: a rising offset gives
     * +1 and a falling one -1. A new position or an equal offset resets it to 0, so that frame
     * shows only the current dot at full weight. For example, position 2 with offsets 0.2 then 0.5
     * gives direct 1 and weights of 0.5 for dots 2 and 3.
     */
    public void setPageScrollOffset(final int position, final float positionOffset) {
        int direct = 0;
        if (position == this.position) {
            if (positionOffset > this.positionOffset) {
                direct = 1;
            } else if (positionOffset < this.positionOffset) {
                direct = -1;
            }
        }
        this.direct = direct;
        this.position = position;
        this.positionOffset = positionOffset;
        postInvalidate();
    }

    public void setPages(final int pages) {
        this.pages = pages;
        // The start is recomputed before the redraw so the row stays centred for the new count;
        // before layout getWidth is 0, so startX only becomes right after onLayout.
        calcStartX();
        postInvalidate();
    }

    /**
     * The row spans (pages - 1) * distantPoint between its first and last centres, and the start
     * is half that span left of the view centre; a single page gives a span of 0, which puts the
     * dot at the centre.
     */
    private void calcStartX() {
        float sumwidth = distantPoint * (pages - 1);
        startX = (float) getWidth() / 2 - sumwidth / 2;
    }
}
