// Stand-in for the SlimChart view library, which is not served here: draws each stat as a
// ring arc over the first one, with sweep 360 * value / stats[0].
package com.mancj.slimchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SlimChart extends View {

    private static final int[] COLORS = {
            0xFFE0E0E0, // light grey for the full ring
            0xFFFF4081, // accent
            0xFF3F51B5,
            0xFF4CAF50
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float[] stats;

    public SlimChart(Context context) {
        super(context);
        init();
    }

    public SlimChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setStats(float[] stats) {
        this.stats = stats == null ? null : stats.clone();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stats == null || stats.length == 0 || stats[0] == 0) return;

        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height) - paint.getStrokeWidth();
        if (size <= 0) return;

        float left = getPaddingLeft() + (width - size) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        oval.set(left, top, left + size, top + size);

        for (int i = 0; i < stats.length; i++) {
            float sweep = 360f * stats[i] / stats[0];
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, -90, sweep, false, paint);
        }
    }
}
