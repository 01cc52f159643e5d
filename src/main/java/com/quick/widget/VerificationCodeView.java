/*
 * Keeps the typed code as the EditText's own text but paints it itself. The real text is
 * transparent and the background and cursor are removed, so only the underlines and centred digits
 * from onDraw show. Input is limited to digits, and a length filter caps it at six characters.
 * After each change the selection moves to the end, so new digits are appended. Each edit goes on
 * to the listener, and the colour setters recolour both paints and then redraw.
 */
package com.quick.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Input of a 6-digit verification code: one underlined box per digit. The listener hears each
 * edit and, once all digits are typed, the complete code.
 */
public class VerificationCodeView extends AppCompatEditText implements VerificationAction {
    private static final int CODE_LENGTH = 6;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnVerificationCodeChangedListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        setCursorVisible(false);
        // Turning off long press keeps the text selection menu, with copy and paste, from
        // appearing over the boxes.
        setLongClickable(false);
        setTextColor(Color.TRANSPARENT);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.LTGRAY);
        textPaint.setTextSize(24 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Moving the selection to the end keeps typing at the end, even after a tap placed the
        // cursor elsewhere. If the text is null, the selection goes to 0.
        setSelection(getText() == null ? 0 : getText().length());
        if (listener == null) {
            return;
        }
        listener.onCaptchaChanged(text, start, lengthBefore, lengthAfter);
        // Completion fires on any change that leaves six characters and inserted at least one.
        // Examples are typing the sixth digit (length 6, lengthAfter 1) or pasting all six at
        // once.
        if (text != null && text.length() == CODE_LENGTH && lengthAfter > 0) {
            listener.onInputCompleted(text);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth(), height = getHeight();
        // The width splits into six equal cells, and gap trims a sixth of a cell from each end of
        // its underline. A 360 px view gives 60 px cells with 40 px lines.
        float cell = width / CODE_LENGTH;
        float gap = cell / 6f;
        CharSequence text = getText() == null ? "" : getText();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the digits vertically. Ascent is negative, so subtracting the mean of ascent and
        // descent puts the baseline below the middle by half the glyph height.
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < CODE_LENGTH; i++) {
            float left = i * cell;
            // The line is raised by its own stroke width so that the whole stroke stays inside the
            // view's bottom edge.
            canvas.drawLine(left + gap, height - linePaint.getStrokeWidth(), left + cell - gap,
                    height - linePaint.getStrokeWidth(), linePaint);
            // Cells past the typed length show only their underline.
            if (i < text.length()) {
                canvas.drawText(String.valueOf(text.charAt(i)), left + cell / 2f, baseline, textPaint);
            }
        }
    }

    @Override
    public void setOnCaptchaChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void inputColor(int lineColor, int textColor) {
        linePaint.setColor(ContextCompat.getColor(getContext(), lineColor));
        textPaint.setColor(ContextCompat.getColor(getContext(), textColor));
        invalidate();
    }

    @Override
    public void inputErrorColor(int color) {
        int c = ContextCompat.getColor(getContext(), color);
        linePaint.setColor(c);
        textPaint.setColor(c);
        invalidate();
    }
}
