/*
 * Shows a drawable fitted and centred in the view, and lets touch gestures zoom it between 1x and
 * 5x, pan it while zoomed, and toggle zoom with a double tap. Two matrices are composed: base maps
 * the drawable's intrinsic size to a fit-centre box, and user holds the gesture transform applied
 * after it. clampAndApply multiplies them into draw, then shifts user so the picture is centred on
 * any axis where it is smaller than the view, or has no gap at an edge where it is larger, and
 * sets the result as the image matrix. The zoom field mirrors user's scale and decides whether a
 * drag pans the image or is left to the parent; a new drawable resets both.
 */
package com.pritetix.mobile.ui.common;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A pinch-to-zoom / pan / double-tap image view (intrinsic-size aware).
 */
public class ZoomableImageView extends AppCompatImageView {

    /**
     * Upper bound for zoom; onScale clamps every result into the range 1 to 5.
     */
    private static final float MAX_ZOOM = 5f;
    private final Matrix base = new Matrix();   // intrinsic -> fit-center of the view
    private final Matrix user = new Matrix();   // user pan/zoom transform
    /**
     * Scratch matrix rebuilt on each apply as base followed by user; it is the one passed to
     * setImageMatrix.
     */
    private final Matrix draw = new Matrix();
    /**
     * Cumulative user scale, kept in step with the user matrix by onScale, onDoubleTap, reset and
     * setImageDrawable.
     */
    private float zoom = 1f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomableImageView(Context context) { this(context, null); }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is required for setImageMatrix to take effect.
        setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override public boolean onScale(ScaleGestureDetector d) {
                // Clamps the total scale, then applies only the ratio to user. For example, zoom 4
                // and factor 1.5 give 6, clamped to 5, so f = 5 / 4 = 1.25.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * d.getScaleFactor()));
                float f = newZoom / zoom;
                zoom = newZoom;
                user.postScale(f, f, d.getFocusX(), d.getFocusY());
                clampAndApply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (zoom <= 1f) return false;          // let the parent scroll when not zoomed
                // dx and dy are the distance scrolled, so negating them moves the image with the
                // finger.
                user.postTranslate(-dx, -dy);
                clampAndApply();
                return true;
            }
            @Override public boolean onDoubleTap(MotionEvent e) {
                if (zoom > 1f) { reset(); } else {
                    zoom = 2.5f;
                    // setScale replaces user instead of composing with it, scaling about the tap
                    // point; at 1x user held at most a clamping translation.
                    user.setScale(zoom, zoom, e.getX(), e.getY());
                    clampAndApply();
                }
                return true;
            }
            @Override public boolean onSingleTapConfirmed(MotionEvent e) { return performClick(); }
        });
    }

    @Override public void setImageDrawable(Drawable d) {
        super.setImageDrawable(d);
        if (user == null) return;   // called from the parent constructor before fields exist
        zoom = 1f;
        user.reset();
        // Recomputes base for the new drawable's intrinsic size.
        computeBase();
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeBase();   // view has a real size now
    }

    private void computeBase() {
        Drawable d = getDrawable();
        // Before layout the size is zero; onSizeChanged calls this again once the view has real
        // dimensions.
        if (d == null || getWidth() == 0 || getHeight() == 0) return;
        int iw = d.getIntrinsicWidth();
        int ih = d.getIntrinsicHeight();
        // Drawables with no intrinsic size report -1, and no fit can be computed for them.
        if (iw <= 0) return;
        // CENTER scales uniformly and centres. For example, a 2000x1000 image in a 1000x1000 view
        // scales by 0.5 to 1000x500 with its top at 250.
        base.setRectToRect(new RectF(0, 0, iw, ih),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        clampAndApply();
    }

    /** Keep the picture inside view bounds so it can never be panned off-screen. */
    private void clampAndApply() {
        Drawable d = getDrawable();
        draw.set(base);
        draw.postConcat(user);
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            draw.mapRect(r);
            float dx = 0, dy = 0;
            // If the mapped width is 800 in a 1000 view with left at 50, dx = 100 - 50 = 50, which
            // centres it. If it is wider than the view, only a gap at the left or right edge is
            // closed.
            if (r.width() <= getWidth()) dx = (getWidth() - r.width()) / 2f - r.left;
            else if (r.left > 0) dx = -r.left;
            else if (r.right < getWidth()) dx = getWidth() - r.right;
            if (r.height() <= getHeight()) dy = (getHeight() - r.height()) / 2f - r.top;
            else if (r.top > 0) dy = -r.top;
            else if (r.bottom < getHeight()) dy = getHeight() - r.bottom;
            // The correction goes into user so that later gestures start from the clamped
            // position; draw is then rebuilt from it.
            user.postTranslate(dx, dy);
            draw.set(base);
            draw.postConcat(user);
        }
        setImageMatrix(draw);
    }

    @Override public boolean onTouchEvent(MotionEvent e) {
        // Both detectors see every event, so a pinch and a drag can be recognised in the same
        // stream.
        scaleDetector.onTouchEvent(e);
        gestureDetector.onTouchEvent(e);
        // While zoomed (or pinching) stop the parent from swallowing pans.
        getParent().requestDisallowInterceptTouchEvent(zoom > 1f || e.getPointerCount() > 1);
        // Returning true keeps the later events of each gesture coming to this view.
        return true;
    }

    @Override public boolean performClick() { return super.performClick(); }

    public void reset() { zoom = 1f; user.reset(); clampAndApply(); }
}
