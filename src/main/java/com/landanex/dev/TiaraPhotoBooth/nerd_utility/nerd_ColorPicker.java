/*
 * Draws a hue-by-brightness spectrum over the top 80 percent of its height, with a swatch of the
 * current colour below it. Touches on the spectrum turn their position into an HSV colour at full
 * saturation and store it through setColor, which redraws. Height sets the split between the two
 * areas, and width sets the hue scale, so both drawing and touch read the current size.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour picker view: hue runs left to right and brightness top to bottom over the upper part; the
 * strip below shows the chosen colour. A touch on the upper part chooses the colour under it.
 */
public class nerd_ColorPicker extends View {

    /**
     * Seven evenly spaced stops with red at both ends, so the left and right edges meet like hue 0
     * and hue 360.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint huePaint = new Paint(), shadePaint = new Paint(), colorPaint = new Paint();
    private int color = Color.RED;

    public nerd_ColorPicker(Context context) {
        super(context);
        // 240 dp turned into pixels with the screen density, so the spectrum keeps a usable size
        // on any screen.
        setMinimumHeight((int) (240 * getResources().getDisplayMetrics().density));
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    /**
     * Example: at a height of 300 px, the spectrum covers 0 to 240 and the swatch 240 to 300.
     */
    private float spectrumHeight() {
        return getHeight() * 0.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float spectrum = spectrumHeight();
        // Both shaders are rebuilt on every draw so they track the current width and height.
        huePaint.setShader(new LinearGradient(0, 0, getWidth(), 0, HUES, null, Shader.TileMode.CLAMP));
        // Transparent at the top and black at the bottom, laid over the hues, so brightness falls
        // from full to none going down.
        shadePaint.setShader(new LinearGradient(0, 0, 0, spectrum, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), spectrum, huePaint);
        canvas.drawRect(0, 0, getWidth(), spectrum, shadePaint);
        colorPaint.setColor(color);
        canvas.drawRect(0, spectrum, getWidth(), getHeight(), colorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float spectrum = spectrumHeight();
        // Touches on the swatch, or before layout gives a width, are consumed but ignored; the
        // width check also prevents division by zero.
        if (event.getY() > spectrum || getWidth() == 0) {
            return true;
        }
        // Example: a touch halfway across gives hue 180, which is cyan. The clamp keeps drags past
        // either edge within 0 to 359.9.
        float hue = Math.max(0f, Math.min(359.9f, event.getX() / getWidth() * 360f));
        // Value is 1 at the top of the spectrum and 0 at its bottom; saturation is fixed at 1, so
        // greys and white cannot be picked.
        float value = Math.max(0f, Math.min(1f, 1f - event.getY() / spectrum));
        setColor(Color.HSVToColor(new float[]{hue, 1f, value}));
        return true;
    }
}
