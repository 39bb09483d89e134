// Stand-in for the banner indicator library (com.zhpan.indicator IndicatorView): one rounded-rect
// mark per page of a ViewPager2, the current page's mark in the checked colour. Only the
// rounded-rect style is drawn, so the style set is not kept.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class IndicatorView extends View {
    private int normalColor = Color.GRAY;
    private int checkedColor = Color.WHITE;
    private float sliderHeight;
    private int current;
    private ViewPager2 viewPager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorStyle(int indicatorStyle) {
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    public void setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
        requestLayout();
    }

    public void setupWithViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        current = viewPager.getCurrentItem();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        requestLayout();
    }

    // Wraps the row of marks, one slider height high.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount();
        int width = (int) Math.ceil(Math.max(0, count * 4 - 1) * sliderHeight);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) Math.ceil(sliderHeight), heightMeasureSpec));
    }

    // Marks are three heights wide with one height between them, centred in the view.
    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) return;
        int count = viewPager.getAdapter().getItemCount();
        float h = sliderHeight > 0 ? sliderHeight : getHeight();
        float w = h * 3, gap = h;
        float left = (getWidth() - (count * w + (count - 1) * gap)) / 2f;
        float top = (getHeight() - h) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? checkedColor : normalColor);
            rect.set(left, top, left + w, top + h);
            canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
            left += w + gap;
        }
    }
}
