// Stand-in for com.github.angads25:toggle (LabeledSwitch): a rounded switch showing the on or off
// label; a tap toggles it and calls the OnToggledListener.
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.angads25.toggle.model.ToggleableView;

/**
 * A tap runs the click listener from the constructor, which flips isOn and then notifies any
 * OnToggledListener; the setters and the flip all call invalidate, so onDraw repaints from the
 * current fields.
 */
public class LabeledSwitch extends ToggleableView {
    private String labelOn = "ON";
    private String labelOff = "OFF";
    private int colorBorder = Color.GRAY;
    private int colorOn = Color.GREEN;
    private int colorOff = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public LabeledSwitch(Context context) {
        this(context, null);
    }

    /**
     * Here attrs go only to View, so labels, colours and on state given as XML attributes are not
     * read, unlike the library, which reads them from the layout.
     */
    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            setOn(!isOn);
            if (onToggledListener != null) onToggledListener.onSwitched(this, isOn);
        });
    }

    public void setLabelOn(String labelOn) {
        this.labelOn = labelOn;
        invalidate();
    }

    public void setLabelOff(String labelOff) {
        this.labelOff = labelOff;
        invalidate();
    }

    public void setColorBorder(int colorBorder) {
        this.colorBorder = colorBorder;
        invalidate();
    }

    public void setColorOn(int colorOn) {
        this.colorOn = colorOn;
        invalidate();
    }

    public void setColorOff(int colorOff) {
        this.colorOff = colorOff;
        invalidate();
    }

    // On: track in the on colour, thumb and label in the off colour. Off: track in the off colour
    // with the border, thumb and label in the on colour.
    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f, stroke = h / 12f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOn ? colorOn : colorOff);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(colorBorder);
        rect.inset(stroke / 2f, stroke / 2f);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOn ? colorOff : colorOn);
        float cx = isOn ? w - r : r;
        canvas.drawCircle(cx, r, r - stroke * 2f, paint);
        paint.setTextSize(h * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        float tx = isOn ? (w - 2 * r) / 2f : 2 * r + (w - 2 * r) / 2f;
        canvas.drawText(isOn ? labelOn : labelOff, tx, r - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
