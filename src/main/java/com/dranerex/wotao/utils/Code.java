/*
 * Draws the four-character picture code for registration and remembers its text. getInstance hands
 * out one shared instance, so getCode returns whatever the latest createBitmap call drew, from any
 * screen, and each new picture replaces the old text; before the first picture the text is empty.
 */
package com.dranerex.wotao.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 注册用的图片验证码
 */
public class Code {
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static Code code;
    private final Random random = new Random();
    private String text = "";

    public static Code getInstance() {
        if (code == null) {
            code = new Code();
        }
        return code;
    }

    /**
     * 生成新的4位验证码并画在图片上
     */
    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        text = sb.toString();
        // A 200 by 80 picture; with x = 20 + i*45 the four characters start at 20, 65, 110 and
        // 155, and each baseline falls randomly between 55 and 69.
        Bitmap bitmap = Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        for (int i = 0; i < 4; i++) {
            // Each colour channel is drawn from 0 to 149, darker than the 238 grey background.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            canvas.drawText(String.valueOf(text.charAt(i)), 20 + i * 45, 55 + random.nextInt(15), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return text;
    }
}
