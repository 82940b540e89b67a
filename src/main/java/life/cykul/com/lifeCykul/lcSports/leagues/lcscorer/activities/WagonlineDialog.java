/*
 * Draws one red line from an origin near the view's centre to the point given at construction, and
 * on every draw reports that line's angle in degrees through WagonlineInterface. onMeasure sets
 * the origin that onDraw measures from. Because onDraw calls invalidate, it keeps redrawing and
 * the callback fires again on each frame.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import life.cykul.com.lifeCykul.R;

public class WagonlineDialog extends View {
    Paint paint = new Paint();
    double startx = 0, starty = 0, angle;
    WagonlineInterface wagonlineInterface;
    /**
     * The line's end point; it is set only by the four-argument constructor.
     */
    double endX,endY;

    public WagonlineDialog(Context context, double x, double y, WagonlineInterface wagonlineInterface) {
        super(context);
        this.endX=x;
        this.endY=y;
        this.wagonlineInterface=wagonlineInterface;
    }

    public WagonlineDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WagonlineDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Schedules another draw, so drawing and the angle callback repeat for as long as the view
        // is shown.
        invalidate();
        paint.setStrokeWidth(2);
        paint.setColor(getResources().getColor(R.color.red));
        double dx = endX -startx;
        double dy =endY-starty;


        // angle of the line in degrees, measured from the downward vertical
        double angle=Math.atan2(dy,dx)-1.5707963267948966;
        // Takes away a quarter turn so that 0 points straight down: a point below the origin gives
        // atan2 = π/2, so 0; a point above gives -π, which becomes about -180.09 and then 179.91.
        angle=angle*(180/3.14);
        if(angle<0) angle=360+angle;
        wagonlineInterface.wagonlinedata(angle);
        Log.d("MYangle", "" + angle);
        canvas.drawLine((float) startx, (float) starty, (float) endX, (float)endY, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        double widthSize = MeasureSpec.getSize(widthMeasureSpec);
        double heightSize = MeasureSpec.getSize(heightMeasureSpec);

        double height=heightSize/2;
        startx = widthSize / 2;
        // The same origin rule as WagonLine (half the height minus 30), so an angle reported here
        // lines up with the angles WagonLine draws.
        starty = height-30;

    }

    public void draw() {
        invalidate();
        requestLayout();
    }
    public interface WagonlineInterface
    {
        void wagonlinedata(double angle);
    }

}
