/*
 * Holds Paint objects, a Path and colours made from one base colour by replacing its alpha. The
 * static colour arrays match their position arrays in length, three and four entries.
 */
package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPainter {
    public static final int[] gradientColors = new int[3];
    public static final float[] gradientPositions = {0.0f, (0.5f), 1.0f};
    public static final int[] gradientColorsCache = new int[4];
    public static final float[] gradientStops = {0.0f, 0.0f, (0.5f), 1.0f};
    public final Paint blurPaint;
    public final Paint clearPaint = new Paint();
    public int fillAlpha;
    public final Paint fillPaint = new Paint();
    public int fillColor;
    public int fillRed;
    public final Paint outlinePaint;
    public final Path shadowPath = new Path();

    public ShadowPainter() {
        setColor(-16777216);
        this.clearPaint.setColor(0);
        Paint paint = new Paint(4);
        this.blurPaint = paint;
        paint.setStyle(Paint.Style.FILL);
        // Copies blurPaint's settings as they are at this point, so later changes to either paint
        // leave the other unchanged.
        this.outlinePaint = new Paint(this.blurPaint);
    }

    public final void setColor(int color) {
        // Only the alpha byte is replaced, so all three fields keep the base colour's red, green
        // and blue, with alpha 68, 20 and 0.
        this.fillColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 68);
        this.fillAlpha = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 20);
        this.fillRed = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0);
        // Only fillColor goes into fillPaint; the other two values are just kept in fields.
        this.fillPaint.setColor(this.fillColor);
    }
}
