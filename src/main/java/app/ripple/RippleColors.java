/*
 * Helpers that build, check and test ripple color state lists. createColorStateList maps three
 * state sets to source colors whose alpha has been doubled by getColorForStateWithAlpha.
 * sanitizeColorStateList turns null into a transparent list and logs a warning for one alpha
 * combination on SDK 27 and lower. isEnabledAndActive tests a drawable state array for the listed
 * state values.
 */
package app.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public abstract class RippleColors {
    public static final int[] PRESSED_STATE_SET = new int[]{16842919};
    public static final int[] FOCUSED_STATE_SET = new int[]{16842908};
    public static final int[] SELECTED_PRESSED_STATE_SET = new int[]{16842913, 16842919};
    public static final int[] SELECTED_STATE_SET = new int[]{16842913};
    public static final int[] ENABLED_PRESSED_STATE_SET = new int[]{16842910, 16842919};
    public static final String TAG = RippleColors.class.getSimpleName();

    public static ColorStateList createColorStateList(ColorStateList source) {
        // The order matters: ColorStateList uses the first entry that matches, and
        // StateSet.NOTHING matches any state, so it must stay last as the fallback.
        int[][] states = new int[3][];
        int[] colors = new int[3];
        states[0] = SELECTED_STATE_SET;
        colors[0] = getColorForStateWithAlpha(source, SELECTED_PRESSED_STATE_SET);
        states[1] = FOCUSED_STATE_SET;
        colors[1] = getColorForStateWithAlpha(source, FOCUSED_STATE_SET);
        states[2] = StateSet.NOTHING;
        colors[2] = getColorForStateWithAlpha(source, PRESSED_STATE_SET);
        return new ColorStateList(states, colors);
    }

    // Doubles the state color's alpha, capped at fully opaque
    public static int getColorForStateWithAlpha(ColorStateList color, int[] stateSet) {
        // A null list gives color 0, whose alpha is 0, so the result stays fully transparent.
        int colorForState = 0;
        if (color != null) {
            colorForState = color.getColorForState(stateSet, color.getDefaultColor());
        }
        // For example, an alpha of 64 becomes 128, and an alpha of 200 would be 400, so it is
        // capped at 255.
        return ColorUtils.setAlphaComponent(colorForState, Math.min(Color.alpha(colorForState) * 2, 255));
    }

    public static ColorStateList sanitizeColorStateList(ColorStateList color) {
        if (color != null) {
            // The warning fires only when the default color is fully transparent while the color
            // for ENABLED_PRESSED_STATE_SET is not; in every case the list itself is returned
            // unchanged.
            if (Build.VERSION.SDK_INT <= 27 && Color.alpha(color.getDefaultColor()) == 0 && Color.alpha(color.getColorForState(ENABLED_PRESSED_STATE_SET, 0)) != 0) {
                Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
            return color;
        }
        // A null input becomes a single-color list of 0, which is transparent for every state.
        return ColorStateList.valueOf(0);
    }

    public static boolean isEnabledAndActive(int[] stateSet) {
        int length = stateSet.length;
        int i = 0;
        boolean shouldDraw = false;
        boolean enabled = false;
        // The loop needs 16842910 plus at least one of 16842908, 16842919 or 16843623, in any
        // order. An empty array gives false.
        while (i < length) {
            int state = stateSet[i];
            if (state == 16842910) {
                enabled = true;
            } else if (state == 16842908 || state == 16842919 || state == 16843623) {
                shouldDraw = true;
            }
            i++;
        }
        return enabled && shouldDraw;
    }
}
