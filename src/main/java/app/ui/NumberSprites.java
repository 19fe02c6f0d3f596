/*
 * Cuts one strip image into seventeen glyph bitmaps and draws strings of digits and math symbols
 * as one image, with those glyphs placed side by side. The constructor fills four parallel arrays
 * with each glyph's left edge, top, right edge and height in the source drawable, then slices each
 * glyph once. renderText() reads the same arrays to size its output. Indices 0-9 are digits,
 * followed by '.', '-', '+', '÷', '=', 'X' and space.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.belveren.learnmathtableswithquiz.R;

import kotlin.text.StringsKt;

public final class NumberSprites {

    public Context context;
    public Bitmap glyphs[];
    public int xStart[], yStart[], xEnd[], height[];

    // (Start x, Start y, End x, Height) of each glyph in R.drawable.numbers
    public NumberSprites(Context myCtx) {
        context = myCtx;

        // All four coordinate arrays and glyphs share index i; their size of 17 must match both
        // loops that run to 17.
        xStart = new int[17];
        yStart = new int[17];
        xEnd = new int[17];
        height = new int[17];

        glyphs = new Bitmap[17];

        xStart[0] = 10;
        yStart[0] = 0;
        xEnd[0] = 193;
        height[0] = 300;

        xStart[1] = 202;
        yStart[1] = 0;
        xEnd[1] = 316;
        height[1] = 300;

        xStart[2] = 343;
        yStart[2] = 0;
        xEnd[2] = 528;
        height[2] = 300;

        xStart[3] = 548;
        yStart[3] = 0;
        xEnd[3] = 732;
        height[3] = 300;

        xStart[4] = 743;
        yStart[4] = 0;
        xEnd[4] = 933;
        height[4] = 300;

        xStart[5] = 947;
        yStart[5] = 0;
        xEnd[5] = 1133;
        height[5] = 300;

        xStart[6] = 1151;
        yStart[6] = 0;
        xEnd[6] = 1335;
        height[6] = 300;

        xStart[7] = 1348;
        yStart[7] = 0;
        xEnd[7] = 1528;
        height[7] = 300;

        xStart[8] = 1539;
        yStart[8] = 0;
        xEnd[8] = 1723;
        height[8] = 300;

        xStart[9] = 1740;
        yStart[9] = 0;
        xEnd[9] = 1923;
        height[9] = 300;

        xStart[10] = 1958;
        yStart[10] = 0;
        xEnd[10] = 2008;
        height[10] = 300;

        xStart[11] = 2037;
        yStart[11] = 0;
        xEnd[11] = 2152;
        height[11] = 300;

        xStart[12] = 2171;
        yStart[12] = 0;
        xEnd[12] = 2360;
        height[12] = 300;

        xStart[13] = 2381;
        yStart[13] = 0;
        xEnd[13] = 2572;
        height[13] = 300;

        xStart[14] = 2592;
        yStart[14] = 0;
        xEnd[14] = 2784;
        height[14] = 300;

        xStart[15] = 2803;
        yStart[15] = 0;
        xEnd[15] = 2984;
        height[15] = 300;
        // Empty (space)
        xStart[16] = 2978;
        yStart[16] = 0;
        xEnd[16] = 3097;
        height[16] = 300;

        // The drawable is decoded once, and every glyph is cut from this single bitmap.
        Bitmap numbers = BitmapFactory.decodeResource(myCtx.getResources(), R.drawable.numbers);

        for (int i = 0; i < 17; i++) {
            // Width is xEnd - xStart; for example, 193 - 10 = 183 px for '0'. createBitmap throws
            // if a region extends past the source bitmap's bounds.
            glyphs[i] = Bitmap.createBitmap(numbers, xStart[i], yStart[i], xEnd[i] - xStart[i], height[i]);
        }
    }

    /**
     * Works in two passes: the first maps each character to a glyph and sums the widths, and the
     * second draws the glyphs left to right into a 300 px tall bitmap. A null string throws at
     * length(). An empty string gives a width of 0, which createBitmap rejects with an exception.
     */
    public final Bitmap renderText(String ls_spelling) {

        int lI_length = ls_spelling.length();
        int lI_x = 0;
        // Because the index starts at 0, an unknown first character draws as '0'.
        int lI_index = 0;

        Bitmap lGlyphs[] = new Bitmap[lI_length];

        char lChar_letter;

        for (int i = 0; i < lI_length; i++) {
            // Get the letter
            lChar_letter = ls_spelling.charAt(i);

            // Identify index; an unknown character keeps the previous index
            if (StringsKt.equals(String.valueOf(lChar_letter), "0", true))
                lI_index = 0;
            else if (StringsKt.equals(String.valueOf(lChar_letter), "1", true))
                lI_index = 1;
            else if (StringsKt.equals(String.valueOf(lChar_letter), "2", true))
                lI_index = 2;
            else if (StringsKt.equals(String.valueOf(lChar_letter), "3", true))
                lI_index = 3;
            else if (StringsKt.equals(String.valueOf(lChar_letter), "4", true))
                lI_index = 4;
            else if (StringsKt.equals(String.valueOf(lChar_letter), "5", true))
                lI_index = 5;
            else if (StringsKt.equals(String.valueOf(lChar_letter), "6", true))
                lI_index = 6;
            else if (StringsKt.equals(String.valueOf(lChar_letter), "7", true))
                lI_index = 7;
            else if (StringsKt.equals(String.valueOf(lChar_letter), "8", true))
                lI_index = 8;
            else if (StringsKt.equals(String.valueOf(lChar_letter), "9", true))
                lI_index = 9;
            else if (StringsKt.equals(String.valueOf(lChar_letter), ".", true))
                lI_index = 10;
            else if (StringsKt.equals(String.valueOf(lChar_letter), "-", true))
                lI_index = 11;
            else if (StringsKt.equals(String.valueOf(lChar_letter), "+", true))
                lI_index = 12;
            else if (StringsKt.equals(String.valueOf(lChar_letter), "÷", true))
                lI_index = 13;
            else if (StringsKt.equals(String.valueOf(lChar_letter), "=", true))
                lI_index = 14;
            else if (StringsKt.equals(String.valueOf(lChar_letter), "X", true))
                lI_index = 15;
            else if (StringsKt.equals(String.valueOf(lChar_letter), " ", true))
                lI_index = 16;

            // Matching ignores case, so a lowercase 'x' also maps to index 15.
            lGlyphs[i] = glyphs[lI_index];
            // The total width is the sum of glyph widths; for example, "12" gives (316 - 202) +
            // (528 - 343) = 114 + 185 = 299 px.
            lI_x += (xEnd[lI_index] - xStart[lI_index]);
        }

        // The fixed height of 300 matches every entry in height[], so each glyph drawn at y = 0
        // fits.
        Bitmap lBitmap_result = Bitmap.createBitmap(lI_x, 300, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(lBitmap_result);

        // lI_x fetches x value
        lI_x = 0;

        for (int i = 0; i < lI_length; i++) {
            // lI_x is now the running x offset, so glyphs are placed left to right with no gap.
            canvas.drawBitmap(lGlyphs[i], lI_x, 0, null);
            // getWidth() equals xEnd - xStart for each slice, so the offsets add up to exactly the
            // width the canvas was made with.
            lI_x += lGlyphs[i].getWidth();
        }

        return lBitmap_result;
    }
}
