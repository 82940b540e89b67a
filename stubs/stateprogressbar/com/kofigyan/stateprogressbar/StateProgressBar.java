// Stand-in for StateProgressBar (com.kofigyan:stateprogressbar, not served): numbered steps, those up to the current one filled.
package com.kofigyan.stateprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StateProgressBar extends View {
    public enum StateNumber {
        ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5);

        private final int value;

        StateNumber(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays 4 because XML attributes are never read, unlike the library. Step numbers and
     * descriptions are not drawn either.
     */
    private int maxStates = 4;
    private int current = 1;

    public StateProgressBar(Context context) {
        super(context);
    }

    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCurrentStateNumber(StateNumber state) {
        current = state.getValue();
        invalidate();
    }

    public int getCurrentStateNumber() {
        return current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, resolveSize(48, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) maxStates;
        float r = Math.min(slot, getHeight()) / 3f;
        for (int i = 1; i <= maxStates; i++) {
            paint.setColor(i <= current ? 0xFF4CAF50 : 0xFFBDBDBD);
            canvas.drawCircle(slot * (i - 0.5f), getHeight() / 2f, r, paint);
        }
    }
}
