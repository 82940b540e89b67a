/*
 * Custom view that draws one white line per ScoreCardPojo entry. Each line starts at a centre
 * point fixed in onMeasure and points along the entry's degree value. BMIResult builds it with the
 * list constructor and adds it to its layout. onMeasure must run before onDraw, because the start
 * point and the vertical reach both come from the measured size.
 */
package life.cykul.com.lifeCykul.BMI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.ScoreCardPojo;

public class BMILine extends View {
    Paint paint = new Paint();
    /**
     * Start point and vertical reference. All three stay zero until onMeasure sets them from the
     * measure spec.
     */
    double startx = 0;
    double starty = 0;
    double height = 0;
    ArrayList<ScoreCardPojo> arrayList = new ArrayList<>();

    public BMILine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BMILine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Constructor for building the view in code. The given list is held by reference, not copied.
     */
    public BMILine(Context context, ArrayList<ScoreCardPojo> value) {
        super(context);
        arrayList = value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius = 240;
        paint.setStrokeWidth(5);

        // one line per entry, drawn from the centre point towards the entry's angle (degrees)
        for(int i = 0; i < arrayList.size(); i++){
            arrayList.get(i).getPlayerRun().trim();
            // The degree text must parse as a double. A non-numeric value throws
            // NumberFormatException inside onDraw.
            double degree = Double.parseDouble(arrayList.get(i).getDegree().trim());
            paint.setColor(getResources().getColor(R.color.white));
            // Horizontal reach is startx - radius and vertical reach is height - radius, so end
            // points lie on an ellipse. For a 1080 x 1000 spec, startx is 540, starty 470 and
            // height 535. 180 degrees then ends at (240, 470) and 270 at (540, 175), because
            // canvas y grows downward.
            float toX = (float) (startx + (Math.cos(Math.toRadians(degree)) * (startx - radius)));
            float toY = (float) (starty + (Math.sin(Math.toRadians(degree)) * (height - radius)));
            Log.d("mypoint",toX+","+toY);

            canvas.drawLine((float) startx, (float) starty, toX, toY, paint);

        }



    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final double mWidth;
        final double mHeight;
        MeasureSpec.getMode(widthMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);
        // Only half the spec height is used: 1000 gives mHeight 500, which puts the start at y 470
        // and the vertical reference at 535.
        mHeight = MeasureSpec.getSize(heightMeasureSpec)/2.0;
        height= (mHeight+35);
        startx= (mWidth /2);
        starty= (mHeight-30);

        Log.d("Mywidth", mWidth+","+startx+","+height);

    }

    /**
     * Schedules both a fresh measure and a redraw, so a newly set list is laid out and painted.
     */
    public void draw() {
        invalidate();
        requestLayout();
    }
}
