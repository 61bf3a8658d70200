/*
 * Colour effects for an ImageView, each expressed as a 4 x 5 ColorMatrix and wrapped in a
 * ColorMatrixColorFilter. Each public method sets a new filter that replaces the previous one, so
 * effects never stack, and applyOriginal removes the filter. The matrices change only how the
 * pixels are drawn; the underlying bitmap is not altered.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The decorate screen's colour effects, each a colour matrix set on an ImageView.
 */
public class EffectFilters {

    private static void apply(ImageView imageView, ColorMatrix matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Takes 20 floats in row order. Each row gives one output channel (R, G, B, A) as a weighted
     * sum of the input R, G, B and A plus an offset in 0..255 units.
     */
    private static void apply(ImageView imageView, float[] matrix) {
        apply(imageView, new ColorMatrix(matrix));
    }

    /**
     * A saturation of 0 removes all colour, 1 leaves the image as it is, and values above 1
     * strengthen colour.
     */
    private static void applySaturation(ImageView imageView, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        apply(imageView, matrix);
    }

    private static void applyScale(ImageView imageView, float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // The alpha scale of 1 keeps transparency unchanged.
        matrix.setScale(red, green, blue, 1);
        apply(imageView, matrix);
    }

    public static void applyOriginal(ImageView imageView) {
        imageView.clearColorFilter();
    }

    /** Greyscale. */
    public static void applyEffect1(ImageView imageView) {
        applySaturation(imageView, 0);
    }

    /** Sepia. */
    public static void applyEffect4(ImageView imageView) {
        apply(imageView, new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Warmer. */
    public static void applyEffect5(ImageView imageView) {
        applyScale(imageView, 1.2f, 1.0f, 0.8f);
    }

    /** Cooler. */
    public static void applyEffect6(ImageView imageView) {
        applyScale(imageView, 0.8f, 1.0f, 1.2f);
    }

    /** Inverted. */
    public static void applyEffect7(ImageView imageView) {
        // Each channel becomes 255 minus itself, so 200 turns into 55.
        apply(imageView, new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
    }

    /** Higher contrast. */
    public static void applyEffect13(ImageView imageView) {
        // Stretches values around mid-grey: 128 stays 128 (1.5 * 128 - 64), 200 becomes 236, and
        // 40 becomes 0 after clamping.
        apply(imageView, new float[]{
                1.5f, 0, 0, 0, -64,
                0, 1.5f, 0, 0, -64,
                0, 0, 1.5f, 0, -64,
                0, 0, 0, 1, 0});
    }

    /** Brighter. */
    public static void applyEffect14(ImageView imageView) {
        // Adds 50 to each channel, clamped at 255, so every value from 205 up ends at 255.
        apply(imageView, new float[]{
                1, 0, 0, 0, 50,
                0, 1, 0, 0, 50,
                0, 0, 1, 0, 50,
                0, 0, 0, 1, 0});
    }

    /** Darker. */
    public static void applyEffect15(ImageView imageView) {
        applyScale(imageView, 0.6f, 0.6f, 0.6f);
    }

    /** Faded. */
    public static void applyEffect16(ImageView imageView) {
        applySaturation(imageView, 0.4f);
    }

    /** Red and blue swapped. */
    public static void applyEffect17(ImageView imageView) {
        // Output red reads input blue and output blue reads input red, while green passes through.
        apply(imageView, new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Vivid. */
    public static void applyEffect18(ImageView imageView) {
        applySaturation(imageView, 2);
    }

    /** Green tint. */
    public static void applyEffect19(ImageView imageView) {
        applyScale(imageView, 0.7f, 1.2f, 0.7f);
    }

    /** Purple tint. */
    public static void applyEffect20(ImageView imageView) {
        applyScale(imageView, 1.1f, 0.7f, 1.2f);
    }
}
