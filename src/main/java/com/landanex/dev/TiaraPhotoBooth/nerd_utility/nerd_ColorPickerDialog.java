/*
 * Holds the color picker dialog that hosts a single nerd_ColorPicker with OK and Cancel buttons.
 * The constructor builds the view with the starting color, and both buttons share one click
 * listener. On OK the picker's current color is read and passed to the caller's
 * OnColorSelectedListener.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

public class nerd_ColorPickerDialog extends AlertDialog {

    /**
     * Serves both buttons. The positive branch reads the color at click time, so it reflects any
     * change made in the picker after construction.
     */
    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            switch (whichButton) {
                case BUTTON_POSITIVE:
                    int color = colorPickerView.getColor();
                    // Called without a null check, so the listener passed to the constructor must
                    // not be null.
                    onColorSelectedListener.onColorSelected(color);
                    break;
                case BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    };
    private final OnColorSelectedListener onColorSelectedListener;
    private nerd_ColorPicker colorPickerView;

    public nerd_ColorPickerDialog(Context context,
                             int initialColor,
                             OnColorSelectedListener onColorSelectedListener) {
        super(context);

        this.onColorSelectedListener = onColorSelectedListener;

        // The wrapper fills the dialog, and CENTER_IN_PARENT keeps the picker centered inside it.
        RelativeLayout parent = new RelativeLayout(context);
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        colorPickerView = new nerd_ColorPicker(context);
        // The starting color is set before the view is attached, so the picker first shows
        // initialColor.
        colorPickerView.setColor(initialColor);
        parent.addView(colorPickerView, parentParams);


        // The button labels come from the platform's built-in ok and cancel strings rather than
        // app resources.
        setButton(DialogInterface.BUTTON_POSITIVE,
                context.getString(android.R.string.ok), onClickListener);
        setButton(DialogInterface.BUTTON_NEGATIVE,
                context.getString(android.R.string.cancel), onClickListener);
        setView(parent);

    }

    /**
     * Receives the picked color as an int, in whatever format nerd_ColorPicker.getColor returns.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

}
