/*
 * A Glide transformation that turns an image to greyscale, then crops and scales it to 380 by 460
 * pixels whatever output size is requested. The grey level is a weighted sum of red, green and
 * blue, and the result is stored as RGB_565.
 */
package com.pelralia.xplan.common.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**图片黑白处理 */
public class BlackWhiteTransformation extends BitmapTransformation {

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool,
                               @NonNull Bitmap toTransform,
                               int outWidth,
                               int outHeight) {

        return convertToBlackWhite(toTransform);
    }

    private Bitmap convertToBlackWhite(Bitmap bmp) {

        int width = bmp.getWidth(); // 获取位图的宽
        int height = bmp.getHeight(); // 获取位图的高
        int[] pixels = new int[width * height]; // 通过位图的大小创建像素点数组
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        // Every output pixel gets full opacity, so any source transparency is dropped.
        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);
                // Example: pure green (0, 255, 0) gives 150.45, truncated to 150.
                grey = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
                // The grey byte is copied into the red, green and blue positions.
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        newBmp.setPixels(pixels, 0, width, 0, 0, width, height);

        //利用ThumbnailUtils来创建缩略图，这里要指定要缩放哪个Bitmap对象
        newBmp = ThumbnailUtils.extractThumbnail(newBmp, 380, 460);

        return newBmp;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
