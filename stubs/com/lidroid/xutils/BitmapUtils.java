/*
 * Stand-in for xUtils 2's BitmapUtils (not served by any registry here): display() fetches the
 * image in the background, decodes it and sets it on the view on the main thread.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {

    public BitmapUtils(Context context) {
    }

    public void display(final ImageView container, final String uri) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpUtils.EXECUTOR.execute(() -> {
            try (InputStream in = new URL(uri).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    main.post(() -> container.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                Log.e("BitmapUtils", uri, e);
            }
        });
    }
}
