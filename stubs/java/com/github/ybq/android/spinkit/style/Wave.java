// Stand-in for SpinKit's Wave (com.github.ybq.android.spinkit.style.Wave): a drawable of five
// vertical bars for ProgressBar.setIndeterminateDrawable. It has no animator of its own: the
// ProgressBar drives a non-Animatable indeterminate drawable through setLevel, and each level
// change moves a wave across the bars.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class Wave extends Drawable {

    private static final int BAR_COUNT = 5;
    private static final int MAX_LEVEL = 10000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Wave() {
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        // ProgressBar.setIndeterminateDrawable gives a new drawable no bounds until the bar is
        // resized; until then the bars fill the area the canvas lets us draw in.
        Rect bounds = getBounds().isEmpty() ? canvas.getClipBounds() : getBounds();
        float slot = bounds.width() / (float) BAR_COUNT;
        float barWidth = slot * 0.6f;
        float phase = getLevel() / (float) MAX_LEVEL;
        for (int i = 0; i < BAR_COUNT; i++) {
            // Each bar is 40% tall at rest and reaches full height when the wave passes it.
            double angle = 2 * Math.PI * (phase - i / (float) BAR_COUNT);
            float scale = 0.4f + 0.6f * (float) Math.max(0, Math.sin(angle));
            float height = bounds.height() * scale;
            float left = bounds.left + i * slot + (slot - barWidth) / 2;
            float top = bounds.centerY() - height / 2;
            canvas.drawRect(left, top, left + barWidth, top + height, paint);
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
