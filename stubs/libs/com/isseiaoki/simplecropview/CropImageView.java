/*
 * Stand-in for SimpleCropView's CropImageView (com.isseiaoki.simplecropview), which no registry
 * here serves: only the members this app calls. The crop frame is the largest one of the mode's
 * shape centred on the image; rotation turns the image itself, and a crop cuts that frame out
 * (CIRCLE also clears the corners outside the circle). The cropped image is not saved anywhere;
 * handles and guides are not drawn, only the frame's outline.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

public class CropImageView extends ImageView {

    public enum ShowMode { SHOW_ALWAYS, NOT_SHOW }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);
        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    public enum CropMode {
        FIT_IMAGE(0, 0), RATIO_4_3(4, 3), RATIO_3_4(3, 4), SQUARE(1, 1), RATIO_16_9(16, 9),
        RATIO_9_16(9, 16), FREE(0, 0), CUSTOM(0, 0), CIRCLE(1, 1), CIRCLE_SQUARE(1, 1);
        final int ratioX, ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    private CropMode cropMode = CropMode.FREE;
    private boolean cropEnabled = true;
    private ShowMode handleShowMode = ShowMode.SHOW_ALWAYS;
    private final Paint framePaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode cropMode) {
        this.cropMode = cropMode;
        invalidate();
    }

    public void setCropEnabled(boolean enabled) {
        this.cropEnabled = enabled;
    }

    public void setHandleShowMode(ShowMode mode) {
        this.handleShowMode = mode;
    }

    /** Guides and animation are not drawn by this stand-in. */
    public void setGuideShowMode(ShowMode mode) {
    }

    public void setAnimationDuration(int durationMillis) {
    }

    public void setFrameColor(int color) {
        framePaint.setColor(color);
    }

    /** Outlines the crop frame over the image while cropping is on and handles are shown. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap image = currentBitmap();
        if (image == null || !cropEnabled || handleShowMode != ShowMode.SHOW_ALWAYS) {
            return;
        }
        RectF frame = frameOf(image);
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        if (cropMode == CropMode.CIRCLE || cropMode == CropMode.CIRCLE_SQUARE) {
            canvas.drawOval(frame, framePaint);
        } else {
            canvas.drawRect(frame, framePaint);
        }
    }

    private RectF frameOf(Bitmap image) {
        float width = image.getWidth(), height = image.getHeight();
        if (cropMode.ratioX > 0) {
            if (width * cropMode.ratioY > height * cropMode.ratioX) {
                width = (int) height * cropMode.ratioX / cropMode.ratioY;
            } else {
                height = (int) width * cropMode.ratioY / cropMode.ratioX;
            }
        }
        float left = (int) (image.getWidth() - width) / 2, top = (int) (image.getHeight() - height) / 2;
        return new RectF(left, top, left + width, top + height);
    }

    public void rotateImage(RotateDegrees degrees) {
        Bitmap image = currentBitmap();
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true));
    }

    public void startCrop(Uri saveUri, CropCallback cropCallback, SaveCallback saveCallback) {
        Bitmap image = currentBitmap();
        if (image == null) {
            cropCallback.onError(new IllegalStateException("no image to crop"));
            return;
        }
        RectF frame = frameOf(image);
        int width = (int) frame.width(), height = (int) frame.height();
        Bitmap cropped = Bitmap.createBitmap(image, (int) frame.left, (int) frame.top, width, height);
        if (cropMode == CropMode.CIRCLE) {
            int[] pixels = new int[width * height];
            cropped.getPixels(pixels, 0, width, 0, 0, width, height);
            float radius = width / 2f;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    float dx = x + 0.5f - radius, dy = y + 0.5f - radius;
                    if (dx * dx + dy * dy > radius * radius) {
                        pixels[y * width + x] = Color.TRANSPARENT;
                    }
                }
            }
            cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            cropped.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        cropCallback.onSuccess(cropped);
    }

    private Bitmap currentBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
