/*
 * Stand-in for the colour picker library HomeFragment calls (not served by any registry): a dialog
 * with hue, saturation and brightness sliders over a swatch, starting from the initial colour; OK
 * hands the chosen colour to its listener.
 */
package t1;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import s1.c_2;

public final class b_2 {
    private final Context context;
    private final AlertDialog.Builder builder;
    private final float[] hsv = new float[3];
    private int alpha = 255;
    private int density = 12;
    private View swatch;

    private b_2(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    /** A picker shown in the given context. */
    public static b_2 m(Context context) {
        return new b_2(context);
    }

    /** Title. */
    public b_2 k(String title) {
        builder.setTitle(title);
        return this;
    }

    /** Initial colour. */
    public b_2 g(int color) {
        alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        return this;
    }

    /** Wheel type; this picker has one look. */
    public b_2 l(c_2.c_3 wheelType) {
        return this;
    }

    /** Density: the number of hue steps one arrow-key press moves through the hue circle. */
    public b_2 c(int density) {
        this.density = density;
        return this;
    }

    /** OK: hands the chosen colour, and the list of chosen colours, to the listener. */
    public b_2 j(String text, OnColorPicked listener) {
        builder.setPositiveButton(text, (dialog, which) -> {
            int color = color();
            listener.onColorPicked(dialog, color, new Integer[]{color});
        });
        return this;
    }

    /** Cancel. */
    public b_2 i(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Builds the dialog. */
    public AlertDialog b() {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        swatch = new View(context);
        swatch.setBackgroundColor(color());
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding * 3));
        layout.addView(slider(0, 360, 1f, 360 / Math.max(1, density)));
        layout.addView(slider(1, 100, 100f, 1));
        layout.addView(slider(2, 100, 100f, 1));
        builder.setView(layout);
        return builder.create();
    }

    private SeekBar slider(int component, int max, float scale, int step) {
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(max);
        seekBar.setKeyProgressIncrement(step);
        seekBar.setProgress(Math.round(hsv[component] * scale));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                hsv[component] = progress / scale;
                swatch.setBackgroundColor(color());
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return seekBar;
    }

    private int color() {
        return Color.HSVToColor(alpha, hsv);
    }

    public interface OnColorPicked {
        void onColorPicked(DialogInterface dialog, int color, Integer[] colors);
    }
}
