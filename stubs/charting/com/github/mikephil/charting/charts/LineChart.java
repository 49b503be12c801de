/*
 * Small stand-in for the MPAndroidChart chart library, written for this project (the library is
 * not served by any reachable registry). It has only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;
import java.util.Locale;

/**
 * Draws one data set as a line scaled to fill the view (inside its padding), with the x labels
 * from the x axis' formatter, optional fill, point circles, values, a legend and the two y axes
 * (lowest and highest value). Without data it shows the no-data text.
 */
public class LineChart extends View {

    private static final int GRID_COLOR = 0x33000000;
    private static final int AXIS_TEXT_COLOR = Color.DKGRAY;
    private static final int FILL_ALPHA = 85;

    /**
     * The description is kept only so getDescription works and is never drawn here; MPAndroidChart
     * draws its description text at the bottom right corner by default.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    private String noDataText = "No chart data available.";
    /** 0..1 share of each point's height above the bottom that is drawn; animateY runs it up. */
    private float phaseY = 1f;
    private ValueAnimator animator;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    private final Path fillPath = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /** Drops the data, so the no-data text shows. */
    public void clear() {
        data = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    /** Grows the line up from the bottom over the given time. */
    public void animateY(int durationMillis) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        LineDataSet set = data != null ? data.getDataSet() : null;
        List<Entry> entries = set != null ? set.getEntries() : null;
        paint.setStyle(Paint.Style.FILL);
        if (entries == null || entries.isEmpty()) {
            if (noDataText == null) return;
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f,
                    getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
            return;
        }

        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Entry e : entries) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
            minY = Math.min(minY, e.getY());
            maxY = Math.max(maxY, e.getY());
        }
        // One x or one y value alone would give a zero-wide range: centre it instead.
        float loX = minX == maxX ? minX - 1 : minX, hiX = minX == maxX ? maxX + 1 : maxX;
        // The y range runs exactly from the lowest to the highest value, without the extra space
        // that MPAndroidChart's y axis adds above and below the data by default.
        float loY = minY == maxY ? minY - 1 : minY, hiY = minY == maxY ? maxY + 1 : maxY;
        // These two texts are the only y labels; MPAndroidChart spreads several evenly stepped
        // labels, six by default, along each y axis.
        String lowText = value(minY), highText = value(maxY);

        // Outer box, then room for labels and legend around the plot.
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        float top = getPaddingTop(), bottom = getHeight() - getPaddingBottom();
        float gap = 4 * dp;
        paint.setTextSize(xAxis.getTextSize() * dp);
        float xLabelHeight = paint.getFontSpacing();
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        boolean labelsAtBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (xLabels && labelsAtBottom) bottom -= xLabelHeight + gap;
        if (xLabels && !labelsAtBottom) top += xLabelHeight + gap;
        paint.setTextSize(10 * dp);
        float yLabelWidth = Math.max(paint.measureText(lowText), paint.measureText(highText)) + gap;
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) left += yLabelWidth;
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) right -= yLabelWidth;
        float legendTop = top;
        // The legend goes above the plot at the top left here, while MPAndroidChart places it at
        // the bottom left by default.
        if (legend.isEnabled() && set.getLabel() != null) top += paint.getFontSpacing() + gap;

        // The plot keeps clear of the line, the circles and the value texts.
        float inset = Math.max(set.getLineWidth(),
                set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f) * dp + dp;
        float plotLeft = left + inset, plotRight = right - inset, plotBottom = bottom - inset;
        float plotTop = top + inset + (set.isDrawValuesEnabled() ? 9 * dp + gap : 0f);

        int n = entries.size();
        float[] xs = new float[n], ys = new float[n];
        for (int i = 0; i < n; i++) {
            Entry e = entries.get(i);
            xs[i] = plotLeft + (e.getX() - loX) / (hiX - loX) * (plotRight - plotLeft);
            ys[i] = plotBottom - (e.getY() - loY) / (hiY - loY) * (plotBottom - plotTop) * phaseY;
        }

        // Grid and axis lines.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp);
        paint.setColor(GRID_COLOR);
        float step = Math.max(1f, xAxis.getGranularity());
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float x = (float) Math.ceil(minX / step) * step; x <= maxX; x += step) {
                float px = plotLeft + (x - loX) / (hiX - loX) * (plotRight - plotLeft);
                canvas.drawLine(px, top, px, bottom, paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = labelsAtBottom ? bottom : top;
            canvas.drawLine(left, y, right, y, paint);
        }
        drawYAxisLines(canvas, axisLeft, left, top, bottom, plotLeft, plotRight, plotTop, plotBottom);
        drawYAxisLines(canvas, axisRight, right, top, bottom, plotLeft, plotRight, plotTop, plotBottom);

        // The line, and the area under it.
        boolean cubic = set.getMode() == LineDataSet.Mode.CUBIC_BEZIER;
        linePath.reset();
        linePath.moveTo(xs[0], ys[0]);
        for (int i = 1; i < n; i++) {
            if (!cubic) {
                linePath.lineTo(xs[i], ys[i]);
                continue;
            }
            // Control points follow the neighbours' slope, so the curve passes smoothly through
            // every point.
            int before = Math.max(i - 2, 0), after = Math.min(i + 1, n - 1);
            linePath.cubicTo(xs[i - 1] + (xs[i] - xs[before]) * 0.2f,
                    ys[i - 1] + (ys[i] - ys[before]) * 0.2f,
                    xs[i] - (xs[after] - xs[i - 1]) * 0.2f,
                    ys[i] - (ys[after] - ys[i - 1]) * 0.2f, xs[i], ys[i]);
        }
        if (set.isDrawFilledEnabled() && n > 1) {
            fillPath.set(linePath);
            fillPath.lineTo(xs[n - 1], plotBottom);
            fillPath.lineTo(xs[0], plotBottom);
            fillPath.close();
            Drawable fill = set.getFillDrawable();
            if (fill != null) {
                canvas.save();
                canvas.clipPath(fillPath);
                fill.setBounds((int) plotLeft, (int) plotTop, (int) Math.ceil(plotRight), (int) Math.ceil(plotBottom));
                fill.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                // The fill uses the line colour; MPAndroidChart fills with the data set's own fill
                // colour, which is a light blue unless it is set.
                paint.setAlpha(FILL_ALPHA);
                canvas.drawPath(fillPath, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * dp);
        paint.setColor(set.getColor());
        canvas.drawPath(linePath, paint);

        // Circles and values; texts near an end are kept inside the view.
        paint.setStyle(Paint.Style.FILL);
        float radius = set.getCircleRadius() * dp;
        for (int i = 0; i < n; i++) {
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[i], ys[i], radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(xs[i], ys[i], radius / 2f, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(AXIS_TEXT_COLOR);
                paint.setTextSize(9 * dp);
                paint.setTextAlign(Paint.Align.CENTER);
                String text = value(entries.get(i).getY());
                canvas.drawText(text, clampX(xs[i], paint.measureText(text) / 2f),
                        ys[i] - radius - gap, paint);
            }
        }

        // X labels.
        if (xLabels) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize() * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            float baseline = labelsAtBottom ? bottom + gap - paint.ascent() : top - gap - paint.descent();
            for (float x = (float) Math.ceil(minX / step) * step; x <= maxX; x += step) {
                String label = xAxis.getFormattedLabel(x);
                float px = plotLeft + (x - loX) / (hiX - loX) * (plotRight - plotLeft);
                canvas.drawText(label, clampX(px, paint.measureText(label) / 2f), baseline, paint);
            }
        }

        // Y labels: highest value at the top of the plot, lowest at the bottom.
        paint.setColor(AXIS_TEXT_COLOR);
        paint.setTextSize(10 * dp);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(highText, left - gap, plotTop - paint.ascent() / 2f, paint);
            canvas.drawText(lowText, left - gap, plotBottom - paint.ascent() / 2f, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(highText, right + gap, plotTop - paint.ascent() / 2f, paint);
            canvas.drawText(lowText, right + gap, plotBottom - paint.ascent() / 2f, paint);
        }

        if (legend.isEnabled() && set.getLabel() != null) {
            float size = paint.getFontSpacing() * 0.6f;
            float middle = legendTop + paint.getFontSpacing() / 2f;
            paint.setColor(set.getColor());
            canvas.drawRect(getPaddingLeft(), middle - size / 2f, getPaddingLeft() + size,
                    middle + size / 2f, paint);
            paint.setColor(AXIS_TEXT_COLOR);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), getPaddingLeft() + size + gap,
                    middle - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    /** The y axis' line at its edge and its grid lines at the lowest and highest value. */
    private void drawYAxisLines(Canvas canvas, YAxis axis, float edge, float top, float bottom,
                                float plotLeft, float plotRight, float plotTop, float plotBottom) {
        if (!axis.isEnabled()) return;
        if (axis.isDrawAxisLineEnabled()) canvas.drawLine(edge, top, edge, bottom, paint);
        if (axis.isDrawGridLinesEnabled()) {
            canvas.drawLine(plotLeft, plotTop, plotRight, plotTop, paint);
            canvas.drawLine(plotLeft, plotBottom, plotRight, plotBottom, paint);
        }
    }

    /** Moves a centred text of the given half width so it stays inside the padding. */
    private float clampX(float x, float half) {
        return Math.max(getPaddingLeft() + half, Math.min(getWidth() - getPaddingRight() - half, x));
    }

    private static String value(float v) {
        return String.format(Locale.US, "%.1f", v);
    }
}
