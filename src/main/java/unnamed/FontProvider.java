/*
 * Builds the text screen's numbered fonts from system font family names, with no font files of its
 * own. Each getFontN only forwards its number to font, which splits it into a family index and a
 * style. The getters and the FAMILIES table must therefore stay in step.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The text screen's 30 fonts, built from the font families Android itself has: font n is family
 * n / 4 in style n % 4 (normal, bold, italic, bold italic).
 */
public class FontProvider {
    /**
     * Eight families with four styles each would allow 32 fonts. With 30 getters, the last family,
     * cursive, is reached only in normal and bold.
     */
    private static final String[] FAMILIES = {"sans-serif", "serif", "monospace", "sans-serif-condensed",
            "sans-serif-light", "sans-serif-medium", "casual", "cursive"};

    private static Typeface font(int n) {
        // The style argument 0..3 matches Typeface.NORMAL, BOLD, ITALIC and BOLD_ITALIC. For
        // example, n = 13 gives FAMILIES[3], sans-serif-condensed, in style 1, bold. A number of
        // 32 or more would run past FAMILIES and throw ArrayIndexOutOfBoundsException.
        return Typeface.create(FAMILIES[n / 4], n % 4);
    }

    /**
     * Font 0 is plain sans-serif in normal style.
     */
    public static Typeface getFont0(Context context) {
        return font(0);
    }

    public static Typeface getFont1(Context context) {
        return font(1);
    }

    public static Typeface getFont2(Context context) {
        return font(2);
    }

    public static Typeface getFont3(Context context) {
        return font(3);
    }

    public static Typeface getFont4(Context context) {
        return font(4);
    }

    public static Typeface getFont5(Context context) {
        return font(5);
    }

    public static Typeface getFont6(Context context) {
        return font(6);
    }

    public static Typeface getFont7(Context context) {
        return font(7);
    }

    public static Typeface getFont8(Context context) {
        return font(8);
    }

    public static Typeface getFont9(Context context) {
        return font(9);
    }

    public static Typeface getFont10(Context context) {
        return font(10);
    }

    public static Typeface getFont11(Context context) {
        return font(11);
    }

    public static Typeface getFont12(Context context) {
        return font(12);
    }

    public static Typeface getFont13(Context context) {
        return font(13);
    }

    public static Typeface getFont14(Context context) {
        return font(14);
    }

    public static Typeface getFont15(Context context) {
        return font(15);
    }

    public static Typeface getFont16(Context context) {
        return font(16);
    }

    public static Typeface getFont17(Context context) {
        return font(17);
    }

    public static Typeface getFont18(Context context) {
        return font(18);
    }

    public static Typeface getFont19(Context context) {
        return font(19);
    }

    public static Typeface getFont20(Context context) {
        return font(20);
    }

    public static Typeface getFont21(Context context) {
        return font(21);
    }

    public static Typeface getFont22(Context context) {
        return font(22);
    }

    public static Typeface getFont23(Context context) {
        return font(23);
    }

    public static Typeface getFont24(Context context) {
        return font(24);
    }

    public static Typeface getFont25(Context context) {
        return font(25);
    }

    public static Typeface getFont26(Context context) {
        return font(26);
    }

    public static Typeface getFont27(Context context) {
        return font(27);
    }

    /**
     * Font 28 is the first cursive entry (28 / 4 = 7), in normal style.
     */
    public static Typeface getFont28(Context context) {
        return font(28);
    }

    /**
     * Font 29 is cursive bold, the last number the table covers.
     */
    public static Typeface getFont29(Context context) {
        return font(29);
    }
}
