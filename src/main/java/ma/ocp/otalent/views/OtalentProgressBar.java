/*
 * Draws a hexagonal progress ring. The view's bounds are turned into a hexagon outline, inset by
 * the stroke width, and PathMeasure cuts two pieces from it: the full outline as a background, and
 * a leading piece whose length is the progress fraction of the perimeter. onSizeChanged builds the
 * geometry and calls showProgress, which rebuilds both pieces. onDraw paints a fill, and only
 * while enabled adds a translucent track and the coloured arc. Paint colours come from the stored
 * color in init and setEnabled.
 */
package ma.ocp.otalent.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class OtalentProgressBar extends View {
    /**
     * Measures the scaled hexagon in dst; its length is the perimeter that progress is multiplied
     * by.
     */
    PathMeasure pm;
    /**
     * A second measure over the same dst path, used only to cut the full background outline.
     */
    PathMeasure backPm;

    Path segment = new Path();
    Path backSegment = new Path();
    /**
     * Receives the hexagon after scaling; transform writes into it, so it holds only the latest
     * size.
     */
    Path dst = new Path();
    Paint paint = new Paint( );
    Paint backPaint = new Paint( );
    Paint solidPaint = new Paint();
    /**
     * Fraction of the perimeter to draw: 0 or less draws no arc and 1 draws the whole outline,
     * while larger values are pinned to the full length by getSegment.
     */
    float progress;
    int color;


    public OtalentProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private String disabledColor = "#19000000";

    /**
     * Recolours the three paints from the stored color, or greys all of them with disabledColor;
     * the track keeps the colour's RGB at alpha 100 of 255.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (isEnabled( )) {
            paint.setColor(color);
            backPaint.setColor(Color.argb(100, Color.red(color), Color.green(color), Color.blue(color)));
            solidPaint.setColor(Color.WHITE);
        } else {
            paint.setColor(Color.parseColor(disabledColor));
            backPaint.setColor(Color.parseColor(disabledColor));
            solidPaint.setColor(Color.parseColor(disabledColor));
        }
        invalidate( );
    }

    /**
     * Runs from the constructor while color is still 0, so in the enabled branch the stroke paint
     * starts fully transparent until setEnabled applies a colour. Both strokes are 10 px wide with
     * round caps, and that width is also the inset used in onSizeChanged.
     */
    void init() {
        if (isEnabled( )) {
            paint.setColor(color);
            backPaint.setColor(Color.argb(100, Color.red(color), Color.green(color), Color.blue(color)));
            solidPaint.setColor(Color.WHITE);
        } else {
            paint.setColor(Color.parseColor(disabledColor));
            backPaint.setColor(Color.parseColor(disabledColor));
            solidPaint.setColor(Color.parseColor(disabledColor));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setStrokeCap(Paint.Cap.ROUND);

        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(10);
        backPaint.setStrokeCap(Paint.Cap.ROUND);

        solidPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Builds a hexagon with points at top and bottom centre and side edges between quarter and
     * three-quarter height, then fits it, centred, into the bounds inset by the stroke width so
     * the strokes are not clipped. Example w=100, h=120: dest is (10,10)-(90,110) and the scale is
     * min(80/100, 100/120) = 0.8, giving an 80x96 hexagon whose top is at 12.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Path pathHexagon = new Path( );
        pathHexagon.moveTo(w / 2f, 0);
        pathHexagon.lineTo(w, h / 4f);
        pathHexagon.lineTo(w, 3f * h / 4f);
        pathHexagon.lineTo(w / 2f, h);
        pathHexagon.lineTo(0, 3f * h / 4f);
        pathHexagon.lineTo(0, h / 4f);
        pathHexagon.lineTo(w / 2f, 0);
        Matrix mMatrix = new Matrix( );
        RectF src = new RectF(0, 0, w, h);
        RectF dest = new RectF(0, 0, w, h);
        dest.inset(paint.getStrokeWidth( ), paint.getStrokeWidth( ));
        mMatrix.setRectToRect(src, dest, Matrix.ScaleToFit.CENTER);
        pathHexagon.transform(mMatrix, dst);
        pm = new PathMeasure(dst, true);
        pm.getSegment(0, pm.getLength( ) / 2, segment, true);

        backPm = new PathMeasure(dst, true);
        backPm.getSegment(0, backPm.getLength( ) / 2, backSegment, true);
        showProgress( );
    }

    /**
     * Only stores the value and redraws; the arc is recut from progress in showProgress, which
     * runs from onSizeChanged.
     */
    void setProgress(float progress) {
        this.progress = progress;
        invalidate( );
    }

    void showProgress() {
        segment.reset( );
        // Example: perimeter 400 and progress 0.25 give dl 100, the first quarter of the outline
        // going clockwise from the top vertex.
        float dl = pm.getLength( ) * progress;
        if (0 < dl) {
            pm.getSegment(0, dl, segment, true);
            // Appends a zero-length segment, since some hardware-accelerated canvases otherwise do
            // not draw a getSegment result.
            segment.rLineTo(0, 0);
        }

        // getSegment appends to backSegment, so the outline of an earlier size goes first.
        backSegment.reset( );
        backPm.getSegment(0, backPm.getLength( ), backSegment, true);
        backSegment.rLineTo(0, 0);
        invalidate( );
    }

    void setColor(int color) {
        this.color = color;
        invalidate( );
    }

    /**
     * The white fill of the outline is drawn in both states, and when disabled it is the only
     * thing shown, in disabledColor. When enabled, the track and then the arc go on top of it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(backSegment, solidPaint);
        if(isEnabled()) {
            canvas.drawPath(backSegment, backPaint);
            canvas.drawPath(segment, paint);
        }
    }
}
