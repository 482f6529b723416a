package com.galrelor.android.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws views and text into bitmaps, puts bitmaps together and saves them to files.
 */
public final class BitmapUtils {

    private static final float TEXT_SIZE_RATIO = 1f / 32f;

    private BitmapUtils() {
    }

    /**
     * Draws {@code view} into a bitmap {@code targetWidth} pixels wide, its height scaled in proportion.
     */
    public static Bitmap createBitmapFromView(View view, int targetWidth, Bitmap.Config config) {
        // At least 1, so a view that has not been laid out yet does not divide by zero below.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        // A view 400 wide drawn at targetWidth 800 gets scale 2, so a height of 300 becomes 600.
        float scale = (float) targetWidth / width;
        // Height is at least 1 because Bitmap.createBitmap throws on a zero size.
        Bitmap bitmap = Bitmap.createBitmap(targetWidth, Math.max(Math.round(height * scale), 1), config);
        Canvas canvas = new Canvas(bitmap);
        // White first, so the transparent parts of the view come out white rather than clear.
        canvas.drawColor(Color.WHITE);
        // Scale before drawing: the view draws at its own laid-out size and the canvas stretches
        // it to targetWidth.
        canvas.scale(scale, scale);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Draws {@code text} in {@code textColor} on {@code backgroundColor}, wrapped to {@code width} pixels less
     * {@code padding} on each side.
     */
    public static Bitmap createTextBitmap(String text, int backgroundColor, int textColor, int width, int padding,
                                          Bitmap.Config config) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        // Text size follows the width. A width of 640 gives 20-pixel text.
        paint.setTextSize(width * TEXT_SIZE_RATIO);
        // At least 1, so padding of more than half the width still gives a valid layout width.
        int textWidth = Math.max(width - 2 * padding, 1);
        // Null text is drawn as empty, which gives a bitmap holding only padding.
        StaticLayout layout = StaticLayout.Builder.obtain(text != null ? text : "", 0,
                text != null ? text.length() : 0, paint, textWidth).setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        // Height is the wrapped text plus the padding above and below it.
        Bitmap bitmap = Bitmap.createBitmap(width, layout.getHeight() + 2 * padding, config);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        // Offsets the text by the padding on the left and top.
        canvas.translate(padding, padding);
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * Puts {@code top} above {@code bottom} in one bitmap as wide as the wider of them.
     */
    public static Bitmap combineBitmaps(Bitmap top, Bitmap bottom, Bitmap.Config config) {
        // Height is the sum of both heights. The narrower bitmap leaves white on its right.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(top.getWidth(), bottom.getWidth()),
                top.getHeight() + bottom.getHeight(), config);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        // The bottom bitmap starts where the top one ends.
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return bitmap;
    }

    /**
     * Saves {@code bitmap} as {@code fileName} in {@code directory}, as a PNG or a JPEG of {@code quality}.
     *
     * @return the file, or null when it could not be written
     */
    public static File saveBitmapToFile(String fileName, File directory, Bitmap bitmap, boolean png, int quality) {
        File file = new File(directory, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores quality; JPEG takes 0 to 100.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
            return file;
        } catch (IOException e) {
            // Returns null when the file cannot be opened or written.
            return null;
        }
    }
}
