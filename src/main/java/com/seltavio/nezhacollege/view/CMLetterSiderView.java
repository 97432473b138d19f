/*
 * Draws the 27 labels in rows of equal height and maps a touch's vertical position to one of them.
 * onDraw and onTouchEvent use the same row arithmetic: a row is getHeight()/27 tall, so the label
 * drawn in a band is the one a touch in that band picks. cmLetterCurrent is both the highlighted
 * row and the last letter reported. The listener hears of a letter only when it changes, and hears
 * again with isTouching false on release or cancel.
 */
package com.seltavio.nezhacollege.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter side bar: A to Z and "#" from top to bottom. A touch marks the letter under the
 * finger and reports it while the finger moves; the mark stays until it is cleared.
 */
public class CMLetterSiderView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty matches no label, so nothing is highlighted before the first touch or
     * setCmLetterCurrent call.
     */
    private String cmLetterCurrent = "";
    private OnCMLetterSiderTouchListener listener;

    public interface OnCMLetterSiderTouchListener {
        /** isTouching is false once the finger leaves the bar. */
        void onLetterTouch(CharSequence letter, boolean isTouching);
    }

    public CMLetterSiderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnCMLetterSiderTouchListener(OnCMLetterSiderTouchListener listener) {
        this.listener = listener;
    }

    public String getCmLetterCurrent() {
        return cmLetterCurrent;
    }

    /**
     * invalidate makes the next onDraw move the highlight. A letter not in LETTERS, or null,
     * leaves every row grey.
     */
    public void setCmLetterCurrent(String letter) {
        cmLetterCurrent = letter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division lets the 27 rows fill the view exactly; for example, a 540px bar gives
        // 20px per row.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            boolean current = LETTERS[i].equals(cmLetterCurrent);
            paint.setColor(current ? Color.parseColor("#3FCA0D") : Color.parseColor("#666666"));
            paint.setFakeBoldText(current);
            // The baseline is the row centre minus half of ascent plus descent, which centres the
            // glyph: with a 20px row, ascent -10 and descent 3, row 0's baseline is 10 + 3.5 =
            // 13.5.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a 540px bar, y = 275 gives 275/540*27 = 13.75, so index 13, which is "N". y = -30
        // gives -1.5, cast to -1, and the next line clamps it to 0, which is "A".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        String letter = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of letter redraws and notifies, so moving inside one row sends
                // nothing further.
                if (!letter.equals(cmLetterCurrent)) {
                    setCmLetterCurrent(letter);
                    if (listener != null) listener.onLetterTouch(letter, true);
                }
                // Returning true for DOWN keeps the MOVE and UP events that follow coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reports the letter still marked; release does not clear it.
                if (listener != null) listener.onLetterTouch(cmLetterCurrent, false);
                // Calling performClick from a custom touch handler keeps accessibility click
                // handling working, as Android expects.
                performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
