/*
 * Crops the image to a centred circle as large as the shorter side of the padded content area.
 * onDraw turns the drawable into a bitmap. It scales the bitmap so the circle's diameter fits
 * inside both of its sides, centres it, and paints the circle with a bitmap shader. ImageView's
 * own drawing never runs, so scaleType and the image matrix have no effect.
 */
package com.renlavex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: draws its image centre-cropped inside a circle.
 */
public class RoundImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Content box inside the padding; the circle is fitted to it.
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a drawable, or with no room inside the padding, nothing is drawn at all.
        if (drawable == null || w <= 0 || h <= 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable, w, h);
        // A BitmapDrawable can hand back no bitmap, and then nothing is drawn.
        if (bitmap == null) {
            return;
        }
        float radius = Math.min(w, h) / 2f;
        // The larger ratio makes the bitmap cover the circle. For content 100×80 the radius is 40.
        // A 200×100 bitmap gets max(80/200, 80/100) = 0.8 and becomes 160×80.
        float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Centres the scaled bitmap on the content area. In the example, x shifts by (100 − 160) /
        // 2 = −30 and y by 0, plus the padding.
        matrix.postTranslate(getPaddingLeft() + (w - bitmap.getWidth() * scale) / 2f,
                getPaddingTop() + (h - bitmap.getHeight() * scale) / 2f);
        // CLAMP only matters past the bitmap's edges, which the covering scale keeps outside the
        // circle.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, radius, paint);
    }

    private static Bitmap toBitmap(Drawable drawable, int w, int h) {
        // Only BitmapDrawable is used as is; every other drawable is drawn into a new bitmap on
        // each onDraw.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report a non-positive value and take the view's
        // content size instead.
        int bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : w;
        int bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : h;
        Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bw, bh);
        drawable.draw(canvas);
        return bitmap;
    }
}
