// Stand-in for in.codeshuffle:scratchcardlayout (not served): a cover drawn over the children that touch rubs away.
package in.codeshuffle.scratchcardlayout.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import in.codeshuffle.scratchcardlayout.listener.ScratchListener;

public class ScratchCardLayout extends FrameLayout {

    private Drawable scratchDrawable;
    private int revealFullAtPercent = 100;
    private boolean scratchEnabled = true;
    private ScratchListener listener;
    private Bitmap cover;
    private Canvas coverCanvas;
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean started, revealed;

    public ScratchCardLayout(Context context) {
        this(context, null);
    }

    /**
     * attrs reach only FrameLayout. Scratch settings written in layout XML are not read here,
     * unlike the library, so the cover, reveal percent and enabled state come only from the
     * setters.
     */
    public ScratchCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStrokeWidth(60);
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        cover = null;
        invalidate();
    }

    public void setRevealFullAtPercent(int percent) {
        revealFullAtPercent = percent;
    }

    public void setScratchEnabled(boolean enabled) {
        scratchEnabled = enabled;
    }

    public void setScratchListener(ScratchListener listener) {
        this.listener = listener;
    }

    private void makeCover() {
        if (cover != null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        cover = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        if (scratchDrawable != null) {
            scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
            scratchDrawable.draw(coverCanvas);
        } else {
            coverCanvas.drawColor(Color.GRAY);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (revealed) {
            return;
        }
        makeCover();
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scratchEnabled || revealed) {
            return super.onTouchEvent(event);
        }
        makeCover();
        if (coverCanvas == null) {
            return true;
        }
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onScratchStarted();
            }
        }
        coverCanvas.drawCircle(event.getX(), event.getY(), 40, eraser);
        int percent = scratchedPercent();
        if (listener != null) {
            listener.onScratchProgress(this, percent);
        }
        if (percent >= revealFullAtPercent) {
            revealed = true;
            if (listener != null) {
                listener.onScratchComplete();
            }
        }
        invalidate();
        return true;
    }

    private int scratchedPercent() {
        int step = 10, total = 0, clear = 0;
        for (int x = 0; x < cover.getWidth(); x += step) {
            for (int y = 0; y < cover.getHeight(); y += step) {
                total++;
                if (Color.alpha(cover.getPixel(x, y)) == 0) {
                    clear++;
                }
            }
        }
        return total == 0 ? 0 : clear * 100 / total;
    }
}
