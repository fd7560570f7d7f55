package com.dradenex.pixelart.colorpick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.ui.listeners.ClickHandler;
import palette.CustomPalette;

/**
 * One page of the palette pager (the root of R.layout.palette_item): the 14 colour slots of a
 * palette as colour balls in two rows of seven. A tap on a ball goes to ClickHandler kind 1, which
 * reads pickerChangedListener to pick the colour (or, on an empty slot, the layer) for the editor.
 */
public class PickerView extends LinearLayout {
    private Object pickerChangedListener;
    private final ArrayList<ColorBallView> balls = new ArrayList<>();

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < 2; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 7; col++) {
                ColorBallView ball = new ColorBallView(context, null);
                ball.setOnClickListener(new ClickHandler(1, this, ball));
                line.addView(ball, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                balls.add(ball);
            }
            addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public Object getPickerChangedListener() {
        return pickerChangedListener;
    }

    public void setPickerChangedListener(Object listener) {
        pickerChangedListener = listener;
    }

    /** The ball of slot index (0..13), or null outside that range. */
    public ColorBallView getColorBall(int index) {
        return index >= 0 && index < balls.size() ? balls.get(index) : null;
    }

    /** Shows the palette's slots; slots the palette lacks stay empty (-2). */
    public static void bindPalette(PickerView view, CustomPalette item) {
        int[] colors = item.getPixels();
        for (int i = 0; i < view.balls.size(); i++) {
            view.balls.get(i).setMainColor(i < colors.length ? colors[i] : CustomPalette.EMPTY);
        }
    }

    /** Marks the balls holding color as selected and clears the others. */
    public static void applyCheckedColor(PickerView view, int color) {
        for (ColorBallView ball : view.balls) {
            ball.setSelected(ball.getMainColor() == color);
        }
    }
}
