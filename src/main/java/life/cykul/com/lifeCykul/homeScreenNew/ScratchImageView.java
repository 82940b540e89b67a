/*
 * Shows a scratch-off cover over the view's own image. The supplied bitmap is painted into an
 * offscreen ARGB bitmap the size of the view, and touch strokes are drawn into it with a CLEAR
 * transfer mode, so scratched pixels become transparent and the image underneath shows through.
 * Each committed stroke segment, and clear(), starts a background count of transparent pixels
 * inside the image bounds, and the result goes to the reveal listener on the UI thread. init must
 * run before the view is touched or drawn with the cover on, because it creates the paints, paths,
 * drawable and offscreen bitmap that the other methods use.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class ScratchImageView extends AppCompatImageView {
    /**
     * Multiplier applied by setStrokeWidth; init passes 6, which gives a 72 px eraser stroke.
     */
    public final static float STROKE_WIDTH = 12f;
    /**
     * Minimum movement in px along either axis before a move event extends the erased path.
     */
    private static final float TOUCH_TOLERANCE = 4;
    private Canvas mCanvas;
    private Path mTouchPath;
    private Paint mBitmapPaint;
    private Bitmap mScratchBitmap;
    private Paint mErasePaint;
    private Path mErasePath;
    private BitmapDrawable mDrawable;
    private Paint mGradientBgPaint;
    /**
     * Last accepted touch point; touch_move measures against it and drawPath restarts the path
     * there.
     */
    private float mX;
    private float mY;
    private IRevealListener mRevealListener;
    /**
     * Latest result of the background transparency count; only exactly 1.0f counts as revealed.
     */
    private float mRevealPercent;
    /**
     * Background counts in flight; checkRevealed starts a new one only while this is 0 or 1, and
     * each task decrements it when it finishes.
     */
    private int mThreadCount = 0;
    /**
     * When false, onDraw skips the cover, so only the underlying image is shown.
     */
    private boolean flag;
    private String key;
    Context context;

    public ScratchImageView(Context context) {
        super(context);
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ScratchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setStrokeWidth(int width) {
        mErasePaint.setStrokeWidth(width * STROKE_WIDTH);
    }

    /**
     * Sets up the cover from bitmap; flag turns on the cover drawing and key is only stored. The
     * order matters: setStrokeWidth needs mErasePaint, and onSizeChanged reads mDrawable,
     * mErasePath and the paints, so all of them are created first.
     */
    public void init(Bitmap bitmap,boolean flag, String key) {
        this.flag=flag;
        this.key=key;
        mTouchPath = new Path();
        mErasePaint = new Paint();
        mErasePaint.setAntiAlias(true);
        mErasePaint.setDither(true);
        mErasePaint.setColor(0xFFFF0000);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeJoin(Paint.Join.BEVEL);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        setStrokeWidth(6);
        mGradientBgPaint = new Paint();
        mErasePath = new Path();
        mBitmapPaint = new Paint(0);
        mDrawable = new BitmapDrawable(getResources(), bitmap );
        setEraserMode();
        // Builds the offscreen bitmap now instead of waiting for layout; an unmeasured view gets a
        // 200 x 200 bitmap, which the next size change replaces.
        onSizeChanged(getWidth() > 0 ? getWidth() : 200, getHeight() > 0 ? getHeight() : 200, 0, 0);
        mCanvas.drawBitmap(mScratchBitmap, 0, 0, mBitmapPaint);
        mCanvas.drawPath(mErasePath, mErasePaint);
    }

    /**
     * Each size change allocates a fresh w x h bitmap, so earlier scratches are lost and the cover
     * is repainted whole. A rounded rectangle in mGradientBgPaint, which init leaves at Paint
     * defaults, goes down first, and the drawable is then stretched over the full bitmap, so
     * bitmap pixels match view coordinates one to one.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mScratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mScratchBitmap);
        mCanvas.drawBitmap(mScratchBitmap, 0, 0, mBitmapPaint);
        mCanvas.drawPath(mErasePath, mErasePaint);
        Rect rect = new Rect(0, 0, mScratchBitmap.getWidth(),
                mScratchBitmap.getHeight());
        mDrawable.setBounds(rect);
        RectF rectf = new RectF(rect);
        mCanvas.drawRoundRect(rectf, 20.0F, 20.0F, mGradientBgPaint);
        mDrawable.draw(mCanvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // super draws the image that the cover hides; the cover is drawn over it afterwards so
            // erased pixels let it show.
            super.onDraw(canvas);
            if(flag){
                canvas.drawBitmap(mScratchBitmap, 0, 0, mBitmapPaint);
                canvas.drawPath(mErasePath, mErasePaint);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a stroke at the touch point without erasing anything; erasing begins with the first
     * move past TOUCH_TOLERANCE.
     */
    private void touch_start(float x, float y) {
        mErasePath.reset();
        mErasePath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    /**
     * Erases the whole image area of the offscreen bitmap as one rectangle, using the
     * view-coordinate bounds from getImageBounds, then schedules a count so listeners can see the
     * reveal complete.
     */
    public void clear() {
        int[] mImageBounds = this.getImageBounds();
        int startX = mImageBounds[0];
        int startY = mImageBounds[1];
        int endX = mImageBounds[2];
        int endY = mImageBounds[3];
        int bitmapWidth = endX - startX;
        int bitmapHeight = endY - startY;
        int left = startX;
        int top = startY;
        Paint mEraserPaint = new Paint();
        mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mCanvas.drawRect(left, top, left + bitmapWidth, top + bitmapHeight, mEraserPaint);
        this.checkRevealed();
        invalidate();
    }

    /**
     * Smooths the stroke with a quadratic curve whose control point is the last point and whose
     * end is the midpoint. Example: last point (10,10), new (20,14): dx is 10, so the curve runs
     * to (15,12), the last point becomes (20,14) and drawPath draws the line there. A move of 3 px
     * on both axes is ignored and the last point is kept, so small moves add up until one axis
     * passes 4 px.
     */
    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mErasePath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
            drawPath();
        }
        mTouchPath.reset();
        mTouchPath.addCircle(mX, mY, 30, Path.Direction.CW);
    }

    /**
     * Commits the current segment into the offscreen bitmap, where the CLEAR mode erases it, then
     * restarts the path at the last point so the next segment joins on. Because each segment is
     * committed at once, every segment asks for a transparency count, limited by mThreadCount.
     */
    private void drawPath() {
        mErasePath.lineTo(mX, mY);
        mCanvas.drawPath(mErasePath, mErasePaint);
        mTouchPath.reset();
        mErasePath.reset();
        mErasePath.moveTo(mX, mY);
        checkRevealed();
    }

    public void reveal(){
        clear();
    }

    private void touch_up() {
        drawPath();
    }

    /**
     * Always returns true so the view keeps getting the move and up events of a gesture it
     * started; actions other than down, move and up are ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                invalidate();
                break;
        }
        return true;
    }

    public int getColor() {
        return mErasePaint.getColor();
    }

    public Paint getErasePaint() {
        return this.mErasePaint;
    }

    public void setEraserMode() {
        // Makes the erase paint clear pixels instead of painting its red colour; getColor still
        // reports that red.
        getErasePaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setRevealListener(IRevealListener listener) {
        this.mRevealListener = listener;
    }

    public boolean isRevealed() {
        boolean flag;
        if (mRevealPercent == 1.0f) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Does nothing once revealed or while no listener is set. The bounds are passed as task
     * arguments, so each count uses the bounds from when it was scheduled. Up to two counts run at
     * once; a request made while two are pending is dropped.
     */
    @SuppressLint("StaticFieldLeak")
    private void checkRevealed() {
        if (!isRevealed() && mRevealListener != null) {
            final int[] mImageBounds = this.getImageBounds();
            int startX = mImageBounds[0];
            int startY = mImageBounds[1];
            int endX = mImageBounds[2];
            int endY = mImageBounds[3];
            int bitmapWidth = endX - startX;
            int bitmapHeight = endY - startY;
            if(mThreadCount > 1){
                Log.d("Captcha","Count greater than 1");
                return;
            }
            mThreadCount++;
            // Crops the image area from the offscreen bitmap and measures it on a worker thread;
            // the counter is decremented in finally, so a failed count does not block later ones.
            new AsyncTask<Integer, Void, Float>() {
                protected Float doInBackground(Integer... args) {
                    int startX = args[0];
                    int startY = args[1];
                    int bitmapWidth = args[2];
                    int bitmapHeight = args[3];

                    try {
                        return BitmapUtils.getTransparentPixelPercent(Bitmap.createBitmap(mScratchBitmap, startX, startY, bitmapWidth, bitmapHeight));
                    } finally {
                        mThreadCount--;
                    }
                }

                // Runs on the UI thread. isRevealed is checked again because an earlier task may
                // already have reached 1.0f. The change callback fires only when the percent
                // differs from the stored one, and onRevealed fires once, after which no further
                // count is started.
                public void onPostExecute(Float percent) {
                    if(!isRevealed()){
                        float oldPercent = mRevealPercent;
                        mRevealPercent = percent;
                        if (oldPercent != percent) {
                            mRevealListener.onRevealPercentChangedListener(ScratchImageView.this, percent);
                        }
                        if (isRevealed()) {
                            mRevealListener.onRevealed(ScratchImageView.this);
                        }
                    }
                }
            }.execute(new  Integer[]{startX, startY, bitmapWidth, bitmapHeight});
        }
    }

    /**
     * Returns left, top, right, bottom of the drawn image in view coordinates. The drawable size
     * falls back to its bounds when it has no intrinsic size and is capped at the padded view
     * size. Example: a 400 x 300 view without padding and a 200 x 100 drawable under CENTER give
     * left 200 - 100 = 100 and top 150 - 50 = 100, so {100, 100, 300, 200}. Scale types other than
     * FIT_START, FIT_END and CENTER use the whole padded area.
     */
    public int[] getImageBounds() {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int viewWidth = getWidth() - paddingLeft - paddingRight;
        int viewHeight = getHeight() - paddingBottom - paddingTop;
        int left = viewWidth / 2;
        int top = viewHeight / 2;
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth <= 0) {
            drawableWidth = rect.right - rect.left;
        }
        if (drawableHeight <= 0) {
            drawableHeight = rect.bottom - rect.top;
        }
        if (drawableHeight > viewHeight) {
            drawableHeight = viewHeight;
        }
        if (drawableWidth > viewWidth) {
            drawableWidth = viewWidth;
        }
        switch (getScaleType()) {
            case FIT_START:
                left = paddingLeft;
                top -= drawableHeight / 2;
                break;
            case FIT_END:
                left = viewWidth - paddingRight - drawableWidth;
                top -= drawableHeight / 2;
                break;
            case CENTER:
                left -= drawableWidth / 2;
                top -= drawableHeight / 2;
                break;
            default:
                left = paddingLeft;
                top = paddingTop;
                drawableWidth = viewWidth;
                drawableHeight = viewHeight;
        }
        return new int[] {left, top, left + drawableWidth, top + drawableHeight};
    }

    /**
     * Called on the UI thread from the task started by checkRevealed.
     */
    public interface IRevealListener {
        void onRevealed(ScratchImageView imageView);

        void onRevealPercentChangedListener(ScratchImageView imageView, float percent);
    }
}
