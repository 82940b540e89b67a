/*
 * Draws a fan of coloured lines, one per ScoreCardPojo entry, each from an origin near the view's
 * centre out toward an ellipse. onMeasure stores the origin (startx, starty) and the vertical
 * reach (height) in fields that onDraw reads, so lines are only placed correctly after a measure
 * pass. For each entry, onDraw parses the stored degree into an angle and picks a colour and a
 * line length from the run string and from whether the degree falls in 100..250. draw() asks for
 * both a relayout and a redraw.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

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

public class WagonLine extends View {
    Paint paint = new Paint();
    /**
     * startx and starty are the line origin and height is the vertical radius; all stay 0 until
     * onMeasure runs.
     */
    double startx = 0, starty = 0, height = 0;
    /**
     * Stays empty for the two XML constructors, so those instances draw nothing until a list is
     * supplied.
     */
    ArrayList<ScoreCardPojo> arrayList = new ArrayList<>();


    public WagonLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WagonLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the caller's list itself, so later changes to it show on the next redraw.
     */
    public WagonLine(Context context, ArrayList<ScoreCardPojo> arraylist) {
        super(context);
        this.arrayList = arraylist;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(2);
        // Reused by every entry; each branch overwrites both before drawing.
        float finalx = 0, finaly = 0;

        for (int i = 0; i < (arrayList.size()); i++) {
            String data;
            double minlimit=100;
            double maxlimit=250;
            // A run value other than 1, 2, 3, 4 or 6 (for example "0") matches no branch and draws
            // no line.
            data = arrayList.get(i).getPlayerRun().trim();
            // A degree string that is not numeric makes parseDouble throw and stops the rest of
            // the drawing.
            double degree = Double.parseDouble(arrayList.get(i).getDegree().trim());
            // Converts degrees using 3.14 rather than Math.PI, then adds a quarter turn so that 0
            // degrees gives cos 0 and sin 1 and points straight down the canvas.
            double radians = (3.14 * (degree)) / 180.0;
            radians += 1.5707963267948966;
            // Shots in this angular range are drawn with their own line lengths
            if (degree >=minlimit && degree <=maxlimit) {
                if (data.equalsIgnoreCase("1")) {
                    paint.setColor(getResources().getColor(R.color.white));
                    // The end lies on an ellipse with x radius startx - 240 and y radius height -
                    // 240; with startx 300, starty 370, height 435 and degree 0, the end is (300,
                    // 370 + 195) = (300, 565).
                    finalx = (float) (startx + (startx - 240) * Math.cos(radians));
                    finaly = (float) (starty + (height - 240) * Math.sin(radians));
                    Log.d("mypoint", finalx + "," + finaly);
                    canvas.drawLine((float) startx, (float) starty, finalx, finaly, paint);

                }
                else if (data.equalsIgnoreCase("2")) {
                    paint.setColor(getResources().getColor(R.color.color9));
                    // Smaller offsets give longer lines, so in this range the lengths grow 1 < 2 <
                    // 3 < 4 < 6.
                    finalx = (float) (startx + (startx - 115) * Math.cos(radians));
                    finaly = (float) (starty + (height - 115) * Math.sin(radians));
                    Log.d("mypoint", finalx + "," + finaly);
                    canvas.drawLine((float) startx, (float) starty, finalx, finaly, paint);
                }
                //three
                else if (data.equalsIgnoreCase("3")) {
                    paint.setColor(getResources().getColor(R.color.orange1));
                    finalx = (float) (startx + (startx - 70) * Math.cos(radians));
                    finaly = (float) (starty + (height - 70) * Math.sin(radians));
                    Log.d("mypoint", finalx + "," + finaly);
                    canvas.drawLine((float) startx, (float) starty, finalx, finaly, paint);

                }
                //Four
                else if (data.equalsIgnoreCase("4")) {
                    paint.setColor(getResources().getColor(R.color.color7));
                    finalx = (float) (startx + (startx - 10) * Math.cos(radians));
                    finaly = (float) (starty + (height - 10) * Math.sin(radians));
                    Log.d("mypoint", finalx + "," + finaly);
                    canvas.drawLine((float) startx, (float) starty, finalx, finaly, paint);
                }
                //six
                else if (data.equalsIgnoreCase("6")) {
                    paint.setColor(getResources().getColor(R.color.red));
                    // Zero offset, so sixes reach the full ellipse with radii startx and height.
                    finalx = (float) (startx + startx * Math.cos(radians));
                    finaly = (float) (starty + height * Math.sin(radians));
                    Log.d("mypoint", finalx + "," + finaly);
                    canvas.drawLine((float) startx, (float) starty, finalx, finaly, paint);
                }
            } else {
                // Outside 100..250 the offsets are smaller (220, 100, 50), so the same run draws a
                // longer line here than inside the range.
                if (data.equalsIgnoreCase("1")) {
                    paint.setColor(getResources().getColor(R.color.white));
                    finalx = (float) (startx + (startx - 220) * Math.cos(radians));
                    finaly = (float) (starty + (height - 220) * Math.sin(radians));
                    Log.d("mypoint", finalx + "," + finaly);
                    canvas.drawLine((float) startx, (float) starty, finalx, finaly, paint);
                }

                else if (data.equalsIgnoreCase("2")) {
                    paint.setColor(getResources().getColor(R.color.color9));
                    finalx = (float) (startx + (startx - 100) * Math.cos(radians));
                    finaly = (float) (starty + (height - 100) * Math.sin(radians));
                    Log.d("mypoint", finalx + "," + finaly);
                    canvas.drawLine((float) startx, (float) starty, finalx, finaly, paint);
                }
                //three
                else if (data.equalsIgnoreCase("3")) {
                    paint.setColor(getResources().getColor(R.color.orange1));
                    finalx = (float) (startx + (startx - 50) * Math.cos(radians));
                    finaly = (float) (starty + (height - 50) * Math.sin(radians));
                    Log.d("mypoint", finalx + "," + finaly);
                    canvas.drawLine((float) startx, (float) starty, finalx, finaly, paint);

                }
                //Four
                else if (data.equalsIgnoreCase("4")) {
                    paint.setColor(getResources().getColor(R.color.color7));
                    // Outside the range a four reaches the full ellipse, the same length as a six.
                    finalx = (float) (startx + startx * Math.cos(radians));
                    finaly = (float) (starty + height * Math.sin(radians));
                    Log.d("mypoint", finalx + "," + finaly);
                    canvas.drawLine((float) startx, (float) starty, finalx, finaly, paint);
                }
                //six
                else if (data.equalsIgnoreCase("6")) {
                    paint.setColor(getResources().getColor(R.color.red));
                    finalx = (float) (startx + startx * Math.cos(radians));
                    finaly = (float) (starty + height * Math.sin(radians));
                    Log.d("mypoint", finalx + "," + finaly);
                    canvas.drawLine((float) startx, (float) starty, finalx, finaly, paint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        double widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // For a 600 x 800 size this gives 400, then height 435, startx 300 and starty 370.
        double halfHeight = MeasureSpec.getSize(heightMeasureSpec) / 2.0;

        // 70/2 is integer division and adds exactly 35.
        height = halfHeight + 70/2;
        startx = widthSize / 2;
        starty = halfHeight - 30;
        Log.d("Mywidth", widthSize + "," + startx + "," + height);

    }

    /**
     * requestLayout makes onMeasure recompute the origin and radii, and invalidate makes onDraw
     * run again with them.
     */
    public void draw() {
        invalidate();
        requestLayout();
    }

}
