// Stand-in for the step progress bar library (com.pelvador.stepprogressbar, JCenter only): a row
// of dots, the current one filled, drawn as plain circles.
package com.pelvador.stepprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StepProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int numDots;
    private int currentDot;

    public StepProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumDots(int numDots) {
        this.numDots = numDots;
        invalidate();
    }

    public int getNumDots() {
        return numDots;
    }

    public void setCurrentProgressDot(int dot) {
        currentDot = dot;
        invalidate();
    }

    public int getCurrentProgressDot() {
        return currentDot;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        for (int i = 0; i < numDots; i++) {
            paint.setColor(i == currentDot ? Color.BLACK : Color.LTGRAY);
            canvas.drawCircle(r + i * 3 * r, r, r, paint);
        }
    }
}
