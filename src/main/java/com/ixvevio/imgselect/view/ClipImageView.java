/*
 * ImageView for cropping: it draws a dimmed mask around a centered crop rectangle with a white
 * border, and the user drags and pinches the image, which is placed by mMatrix. resetMatrix
 * recomputes the crop rectangle and the cover scale whenever the size, ratio or bitmap changes.
 * After every drag or pinch, fixBounds pushes the image back so it still covers the crop
 * rectangle. Pinch scale is held between mMinScale and MAX_SCALE times it. clipImage maps the crop
 * rectangle back through the inverse matrix to cut the matching pixels out of the original bitmap.
 */
package com.ixvevio.imgselect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 剪切图片的 View：中间是按宽高比的剪切框，图片可拖动、双指缩放，但总是盖满剪切框。
 */
public class ClipImageView extends AppCompatImageView {

    /**
     * Upper zoom limit relative to the cover scale, so 4 allows four times mMinScale.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * The same matrix draws the image and is inverted by clipImage, so the cut always matches what
     * is on screen.
     */
    private final Matrix mMatrix = new Matrix();
    private final RectF mClipRect = new RectF();
    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;

    private Bitmap mBitmap;
    private float mRatio = 1f;   // 剪切框的宽高比
    /**
     * Scale at which the bitmap just covers the crop rectangle; pinching never goes below it.
     */
    private float mMinScale;
    private float mLastX;
    private float mLastY;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MATRIX scale type makes setImageMatrix decide where the bitmap is drawn.
        setScaleType(ScaleType.MATRIX);
        mMaskPaint.setColor(0x99000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Limits the factor so the result stays in range. With mMinScale 0.5 the limit is
                // 2.0; at a current scale of 1.8 a gesture factor of 1.3 is cut to 2.0/1.8 ≈ 1.11.
                float factor = Math.max(mMinScale / scale, Math.min(detector.getScaleFactor(), mMinScale * MAX_SCALE / scale));
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Scaling around the finger focus can pull an image edge inside the crop
                // rectangle, so the position is corrected at once.
                fixBounds();
                return true;
            }
        });
    }

    public void setRatio(float ratio) {
        // A zero or negative ratio falls back to 1, because resetMatrix divides by it.
        mRatio = ratio > 0 ? ratio : 1f;
        resetMatrix();
    }

    public void setBitmapData(Bitmap bitmap) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The real size is known only from here; earlier resetMatrix calls return early while the
        // size is zero.
        resetMatrix();
    }

    // 剪切框居中，四周留边；图片缩放到刚好盖满剪切框并居中
    private void resetMatrix() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float margin = 20 * getResources().getDisplayMetrics().density;
        float clipWidth = width - 2 * margin;
        // Ratio is width over height. A 1080x1920 view at density 3 gives a margin of 60 and a
        // width of 960; ratio 0.5 wants height 1920, which exceeds 1800, so it becomes 900x1800.
        float clipHeight = clipWidth / mRatio;
        if (clipHeight > height - 2 * margin) {
            clipHeight = height - 2 * margin;
            clipWidth = clipHeight * mRatio;
        }
        mClipRect.set((width - clipWidth) / 2, (height - clipHeight) / 2, (width + clipWidth) / 2, (height + clipHeight) / 2);
        if (mBitmap != null) {
            // The larger ratio makes both sides cover the rectangle: a 960x960 crop over a
            // 4000x3000 bitmap gives max(0.24, 0.32) = 0.32, so the image shows as 1280x960.
            mMinScale = Math.max(clipWidth / mBitmap.getWidth(), clipHeight / mBitmap.getHeight());
            mMatrix.setScale(mMinScale, mMinScale);
            // The image is centered like the crop rectangle, so at this scale it covers it fully.
            mMatrix.postTranslate((width - mBitmap.getWidth() * mMinScale) / 2, (height - mBitmap.getHeight() * mMinScale) / 2);
            setImageMatrix(mMatrix);
        }
        invalidate();
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Reading MSCALE_X works as the scale because the matrix only ever gets uniform scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }

    // 拖动或缩放后，把图片推回到盖满剪切框的位置
    private void fixBounds() {
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        // The bitmap's bounds in view coordinates after the current transform.
        mMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // Since the scale never drops below mMinScale, the image is at least as wide as the crop
        // rectangle, so at most one side can fall short and only that side is corrected.
        if (rect.left > mClipRect.left) {
            dx = mClipRect.left - rect.left;
        } else if (rect.right < mClipRect.right) {
            dx = mClipRect.right - rect.right;
        }
        if (rect.top > mClipRect.top) {
            dy = mClipRect.top - rect.top;
        } else if (rect.bottom < mClipRect.bottom) {
            dy = mClipRect.bottom - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        // The detector sees every event first, so isInProgress is up to date in the switch below.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 抬起一指后，从留下的那一指接着拖动
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(keep);
                mLastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only one-finger moves pan; while pinching, the image moves only through the
                // focus point of the scale.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    fixBounds();
                }
                // The last position is updated even when not panning, so ending a pinch does not
                // make the image jump.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
        }
        // All events are consumed while a bitmap is set, so the gesture keeps coming here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Four strips around the crop rectangle: top and bottom span the full width, while left
        // and right cover only the band between them so no area is darkened twice.
        canvas.drawRect(0, 0, width, mClipRect.top, mMaskPaint);
        canvas.drawRect(0, mClipRect.bottom, width, height, mMaskPaint);
        canvas.drawRect(0, mClipRect.top, mClipRect.left, mClipRect.bottom, mMaskPaint);
        canvas.drawRect(mClipRect.right, mClipRect.top, width, mClipRect.bottom, mMaskPaint);
        canvas.drawRect(mClipRect, mBorderPaint);
    }

    /**
     * 取出剪切框里的那部分原图。
     */
    public Bitmap clipImage() {
        if (mBitmap == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        // The inverse turns the on-screen crop rectangle into bitmap pixel coordinates.
        mMatrix.invert(inverse);
        RectF src = new RectF(mClipRect);
        inverse.mapRect(src);
        // Rounded and clamped to the bitmap; a left edge of -0.4 becomes 0.
        int x = Math.max(0, Math.round(src.left));
        int y = Math.max(0, Math.round(src.top));
        // Width and height are cut so the area ends inside the bitmap.
        int w = Math.min(mBitmap.getWidth() - x, Math.round(src.width()));
        int h = Math.min(mBitmap.getHeight() - y, Math.round(src.height()));
        return Bitmap.createBitmap(mBitmap, x, y, w, h);
    }
}
