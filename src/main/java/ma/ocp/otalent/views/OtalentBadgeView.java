package ma.ocp.otalent.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Achievement badge: a disc with the level name, ringed by the progress towards the next level.
 * A locked badge is grey and shows no text; a done badge shows a full ring and a check mark.
 */
public class OtalentBadgeView extends View {

    private boolean unlocked;
    private boolean done;
    private String level;
    private float progress;

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public OtalentBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        discPaint.setStyle(Paint.Style.FILL);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.parseColor("#19000000"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#F5A623"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
        invalidate();
    }

    public void setBadgeNumericLevel(String level) {
        this.level = level;
        invalidate();
    }

    /**
     * Fraction of the way to the next level. Values outside 0..1 are clamped; NaN counts as 0.
     */
    public void setBadgeProgress(float progress) {
        this.progress = Float.isNaN(progress) ? 0f : Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /**
     * Marks a badge the user has gone past: full ring and a check mark instead of the level.
     */
    public void setDone() {
        this.done = true;
        this.progress = 1f;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact size the badge is 64dp square.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float stroke = size / 12f;
        float ringRadius = size / 2f - stroke / 2f;

        discPaint.setColor(unlocked ? Color.parseColor("#0B8F4E") : Color.parseColor("#BDBDBD"));
        canvas.drawCircle(cx, cy, ringRadius - stroke, discPaint);

        trackPaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, ringRadius, trackPaint);
        if (unlocked && progress > 0f) {
            progressPaint.setStrokeWidth(stroke);
            arcBounds.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
            // The ring fills clockwise from the top.
            canvas.drawArc(arcBounds, -90f, 360f * progress, false, progressPaint);
        }

        String text = !unlocked ? null : done ? "\u2713" : level;
        if (text != null) {
            textPaint.setTextSize(size / 4f);
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, cx, baseline, textPaint);
        }
    }
}
