// Stand-in for MPAndroidChart (not served): only the members the app calls, plain data holders and a simple drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        // Stroke width is fixed at three, and each set's line width, fill and circles are ignored,
        // unlike the library, which draws them.
        mPaint.setStrokeWidth(3f);
        for (ILineDataSet set : mData.getDataSets()) {
            int n = set.getEntryCount();
            if (n == 0) continue;
            float minX = set.getEntryForIndex(0).getX();
            float maxX = set.getEntryForIndex(n - 1).getX();
            float spanX = maxX > minX ? maxX - minX : 1f;
            mPaint.setColor(set.getColor());
            float px = -1, py = -1;
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = (e.getX() - minX) / spanX * getWidth();
                float y = toPixelY(e.getY());
                if (i > 0) canvas.drawLine(px, py, x, y, mPaint);
                px = x;
                py = y;
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
    }
}
