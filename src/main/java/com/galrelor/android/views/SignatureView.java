package com.galrelor.android.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pad the user signs on with a finger: draws the strokes of the signature, tells its callback when the user
 * starts signing, and can be cleared.
 */
public class SignatureView extends View {

    /** Told when the user puts a finger on an empty pad. */
    public interface SignatureStartedCallback {
        void onSignatureStarted(MotionEvent motionEvent);
    }

    private static final float STROKE_WIDTH_DP = 3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean signed;
    private SignatureStartedCallback signatureStartedCallback;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 3 dp in pixels. At density 2 the stroke is 6 pixels wide.
        paint.setStrokeWidth(STROKE_WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setSignatureStartedCallback(SignatureStartedCallback callback) {
        this.signatureStartedCallback = callback;
    }

    /** @return whether the pad holds a signature */
    public boolean hasSignature() {
        return signed;
    }

    /** Empties the pad. */
    public void clearSignature() {
        // Resets both the drawing and the flag, so the next touch notifies the callback again.
        path.reset();
        signed = false;
        invalidate();
    }

    /** @return the configuration of the bitmaps the signature is drawn into */
    public Bitmap.Config getBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first touch on an empty pad notifies the callback. Later strokes do
                // not, until clearSignature runs.
                if (!signed && signatureStartedCallback != null) {
                    signatureStartedCallback.onSignatureStarted(event);
                }
                // The line to the same point lets a plain tap leave a dot; the round cap draws it.
                path.moveTo(x, y);
                path.lineTo(x, y);
                signed = true;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Touch points batched since the last event are added first, in order, so fast
                // strokes keep their shape.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(x, y);
                break;
            default:
                // Other actions, such as cancel, are not consumed and do not redraw.
                return false;
        }
        invalidate();
        // Returning true on ACTION_DOWN is what keeps the move and up events coming to this view.
        return true;
    }
}
