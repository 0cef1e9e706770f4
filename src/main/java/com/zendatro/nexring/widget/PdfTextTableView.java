/*
 * Draws a text table on a canvas: a bold header row from a title array, then one row per String[]
 * in the data list, each row led by a running number. Column widths are fractions of the view
 * width from a percent array, or equal shares when there is none. init or setConfiguration sets
 * the layout, setDataList replaces the rows, and both of the latter request a redraw. Every row is
 * titleHeight tall, so the text of data row j is centred at (j + 1.5) * titleHeight.
 */
package com.zendatro.nexring.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zendatro.nexring.R;
import com.zendatro.nexring.util.UtilsKt;

import java.util.ArrayList;
import java.util.List;

public class PdfTextTableView extends View {

    /**
     * Added to each row's 1-based index to give the printed number, so a later page can continue
     * the count.
     */
    private int numberOffset;
    private CharSequence[] mTitleArray = null;
    private float[] mTitleWidthPercentArray = null;
    /**
     * Height of the header and of every data row; defaults to twice the data text size.
     */
    private float titleHeight;
    private TextPaint mPaintTitleText;
    private TextPaint mPaintDataText;
    private int pageMaxRow = 20; //每页最大能容纳的行数
    private final List<String[]> mDataList = new ArrayList<>();
    /**
     * Number of width percentages; stays 0 when no percent array was given.
     */
    private int columnCount;

    /**
     * Centre alignment makes the x given to drawText the middle of a cell, which is why callers
     * add half the cell width.
     */
    private static TextPaint newTextPaint(boolean isFakeBoldText, float textSize, int color) {
        TextPaint paint = new TextPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        if (isFakeBoldText) paint.setTypeface(Typeface.DEFAULT_BOLD);
        return paint;
    }

    private void init(Context context, AttributeSet attrs) {
        // Read even without attrs, so the code-only constructor still gets both paints; header and
        // data differ only in weight and colour.
        float textSize = context.getResources().getDimension(R.dimen.pdf_data_text_size);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PdfTextTableView);
            numberOffset = a.getInt(R.styleable.PdfTextTableView_numberOffset, 0);
            pageMaxRow = a.getInt(R.styleable.PdfTextTableView_pageMaxRow, 20);
            mTitleArray = a.getTextArray(R.styleable.PdfTextTableView_titleArray);
            titleHeight = a.getDimension(R.styleable.PdfTextTableView_titleHeight, textSize * 2);

            // Example: "0.1", "0.45", "0.45" on a 400 px view give cells of 40, 180 and 180 px; an
            // entry that is not a number makes parseFloat throw.
            CharSequence[] percents = a.getTextArray(R.styleable.PdfTextTableView_titleWidthPercentArray);
            if (percents != null) {
                columnCount = percents.length;
                mTitleWidthPercentArray = new float[percents.length];
                for (int i = 0; i < percents.length; i++)
                    mTitleWidthPercentArray[i] = Float.parseFloat(percents[i].toString());
            }

            a.recycle();
        }

        mPaintTitleText = newTextPaint(true, textSize, UtilsKt.toColor(context, R.color.colorPdfText1));
        mPaintDataText = newTextPaint(false, textSize, UtilsKt.toColor(context, R.color.colorPdfText2));
    }

    /**
     * 绘制表格标题，即第一行数据
     */
    private boolean drawDataTitle(Canvas canvas) {
        // Returning false makes onDraw skip the data too, so without titles nothing is drawn.
        if (mTitleArray == null || mTitleArray.length <= 0) return false;
        if (mTitleWidthPercentArray == null || mTitleWidthPercentArray.length == 0) {
            // Equal split example: 3 titles on a 300 px view give cellSpace 100 and centres at 50,
            // 150 and 250.
            float cellSpace = (float) getWidth() / mTitleArray.length;
            for (int i = 0; i < mTitleArray.length; i++)
                canvas.drawText(mTitleArray[i].toString(), i * cellSpace + cellSpace / 2F, titleHeight / 2F, mPaintTitleText);
            return true;
        }

        // previousSpace sums the earlier cell widths; fractions 0.2 and 0.8 on 500 px put the
        // centres at 50 and 300.
        float previousSpace = 0F;
        for (int i = 0; i < mTitleArray.length; i++) {
            float cellWidth = getWidth() * mTitleWidthPercentArray[i];
            float startX = previousSpace + cellWidth / 2F;
            previousSpace += cellWidth;
            canvas.drawText(mTitleArray[i].toString(), startX, titleHeight / 2F, mPaintTitleText);
        }
        return true;
    }

    private void drawData(Canvas canvas) {
        for (int j = 0; j < mDataList.size(); j++) {
            String[] rowData = mDataList.get(j);
            float previousSpace = 0F;
            // Column 0 is the row number and columns 1.. hold rowData, so n values fill n + 1
            // cells and the percent array is read up to index n.
            for (int i = 0; i < rowData.length + 1; i++) {
                float cellWidth = mTitleWidthPercentArray == null || mTitleWidthPercentArray.length == 0
                        ? (float) getWidth() / mTitleArray.length
                        : getWidth() * mTitleWidthPercentArray[i];
                float startX = previousSpace + cellWidth / 2F;
                previousSpace += cellWidth;
                String info = "";
                if (i > 0) info = rowData[i - 1];

                // Example: numberOffset 20 and j 0 print "21".
                if (i == 0) info = String.valueOf(numberOffset + j + 1);
                // With titleHeight 40, the first data row's y is 60 and the second's is 100.
                canvas.drawText(info, startX, (j + 1) * titleHeight + titleHeight / 2F, mPaintDataText);
            }
        }
    }

    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The header is drawn first, and its result decides whether any data rows are drawn.
        if (drawDataTitle(canvas)) drawData(canvas);
    }

    public PdfTextTableView(Context context) {
        super(context);
        init(context, null);
    }

    public PdfTextTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PdfTextTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Copies the elements into mDataList, so the caller's list object is not kept, then schedules
     * a redraw with postInvalidate.
     */
    public void setDataList(List<String[]> dataList) {
        UtilsKt.loge("setDataList list " + dataList.size());
        mDataList.clear();
        mDataList.addAll(dataList);
        UtilsKt.loge("setDataList mDataList " + dataList.size());
        postInvalidate();
    }

    /**
     * 配置参数
     *
     * @param maxLine        该页最大能显示的行数
     * @param numberOffset   编号的偏移值
     * @param titleArrayId   表头标题
     * @param percentArrayId 各列所占宽度的百分比
     */
    public void setConfiguration(int maxLine, int numberOffset, int titleArrayId, int percentArrayId) {
        // Unlike init, this requires the percent array: its length sets columnCount, and each
        // entry must parse as a float.
        pageMaxRow = maxLine;
        this.numberOffset = numberOffset;

        mTitleArray = getResources().getTextArray(titleArrayId);
        CharSequence[] percents = getResources().getTextArray(percentArrayId);
        columnCount = percents.length;
        mTitleWidthPercentArray = new float[columnCount];
        for (int i = 0; i < columnCount; i++)
            mTitleWidthPercentArray[i] = Float.parseFloat(percents[i].toString());
        postInvalidate();
    }
}
