/*
 * Draws the image cut to a circle centred in the view, its diameter the view's shorter side.
 * onDraw scales the bitmap so that its shorter side matches that diameter, then fills the circle
 * through a bitmap shader; a drawable that is not a BitmapDrawable, none included, or a view not
 * yet sized gets ordinary ImageView drawing.
 */
package com.dranerex.wotao.view;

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
 * 圆形显示图片的ImageView
 */
public class CircleImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        float size = Math.min(getWidth(), getHeight());
        // 缩放图片铺满圆形
        float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Example: a 100 by 100 view and a 400 by 300 bitmap give a scale of 100/300, about 0.33,
        // so the bitmap becomes about 133 by 100 from the top-left, and the circle shows its left
        // 100 pixels.
        matrix.setScale(scale, scale);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, paint);
    }
}
