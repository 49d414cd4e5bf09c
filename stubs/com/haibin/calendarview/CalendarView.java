/* Stand-in for haibin CalendarView (com.haibin:calendarview, not served by a registry): the members the app calls. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A month grid (weeks from Sunday). Days with a scheme are drawn in its colour with its text; a tap
 * selects a day, a horizontal swipe moves to the next or previous month.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthListener;
    private int mYear, mMonth;
    private Calendar mSelected;
    private float mDownX;

    public CalendarView(Context context) { this(context, null); }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mYear = now.get(java.util.Calendar.YEAR);
        mMonth = now.get(java.util.Calendar.MONTH) + 1;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) { mSelectListener = listener; }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) { mMonthListener = listener; }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.clear();
        if (schemes != null) mSchemes.putAll(schemes);
        invalidate();
    }

    public void scrollToCurrent() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        scrollToCalendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /**
     * This stub accepts any date and never calls onCalendarOutOfRange; the library reports a date
     * outside its set range through that callback instead of selecting it.
     */
    public void scrollToCalendar(int year, int month, int day) {
        showMonth(year, month);
        select(year, month, day, false);
    }

    private void showMonth(int year, int month) {
        boolean changed = year != mYear || month != mMonth;
        mYear = year;
        mMonth = month;
        if (changed && mMonthListener != null) mMonthListener.onMonthChange(year, month);
        invalidate();
    }

    private void select(int year, int month, int day, boolean isClick) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        Calendar scheme = mSchemes.get(c.toString());
        if (scheme != null) {
            c.setScheme(scheme.getScheme());
            c.setSchemeColor(scheme.getSchemeColor());
        }
        mSelected = c;
        if (mSelectListener != null) mSelectListener.onCalendarSelect(c, isClick);
        invalidate();
    }

    private java.util.Calendar firstOfMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mYear, mMonth - 1, 1);
        return c;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * 6 / 7, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        java.util.Calendar first = firstOfMonth();
        // Days are always laid out from Sunday here; the library lets the first day of the week be
        // set to Sunday or Monday.
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        float cw = getWidth() / 7f, ch = getHeight() / 6f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(ch / 3);
        for (int d = 1; d <= days; d++) {
            int cell = offset + d - 1;
            float cx = (cell % 7 + 0.5f) * cw, cy = (cell / 7 + 0.5f) * ch;
            Calendar key = new Calendar();
            key.setYear(mYear);
            key.setMonth(mMonth);
            key.setDay(d);
            Calendar scheme = mSchemes.get(key.toString());
            boolean selected = mSelected != null && mSelected.toString().equals(key.toString());
            if (selected) {
                mPaint.setColor(Color.parseColor("#DDEBFF"));
                canvas.drawCircle(cx, cy, Math.min(cw, ch) / 2.2f, mPaint);
            }
            mPaint.setColor(scheme != null ? scheme.getSchemeColor() : Color.BLACK);
            canvas.drawText(String.valueOf(d), cx, cy, mPaint);
            if (scheme != null && scheme.getScheme() != null) {
                canvas.drawText(scheme.getScheme(), cx, cy + ch / 3, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The library pages months with a ViewPager that follows the finger; this stub changes
            // month only on release, after a drag wider than a quarter of the view.
            float dx = event.getX() - mDownX;
            if (Math.abs(dx) > getWidth() / 4f) {
                java.util.Calendar c = firstOfMonth();
                c.add(java.util.Calendar.MONTH, dx < 0 ? 1 : -1);
                showMonth(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1);
            } else {
                int col = (int) (event.getX() / (getWidth() / 7f));
                int row = (int) (event.getY() / (getHeight() / 6f));
                java.util.Calendar first = firstOfMonth();
                int day = row * 7 + col - (first.get(java.util.Calendar.DAY_OF_WEEK) - 1) + 1;
                if (day >= 1 && day <= first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
                    select(mYear, mMonth, day, true);
                    performClick();
                }
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
