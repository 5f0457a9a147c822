/*
 * A preference whose dialog is a ColorPicker and whose row shows a swatch of the chosen color. The
 * stored value is an int index into ColorStorage.colors, defaulting to 3. The swatch string is
 * refreshed from that index at initial setup and each time the picker closes.
 */
package com.fenvetix.bobnote;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class PreferenceColor extends DialogPreference {

    private ColorPicker colorPicker;
    private Context mContext;

    /**
     * Fallback swatch, used until onSetInitialValue or a close reads the stored index.
     */
    private String color = ColorStorage.colors[3];

    public PreferenceColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        colorPicker = new ColorPicker(mContext);
    }

    @Override
    public Dialog getDialog() {
        // Handing back the picker makes DialogPreference treat it as this preference's dialog.
        return colorPicker;
    }

    @Override
    public void showDialog(Bundle state) {
        // Closing the picker reaches onDialogClosed through DialogPreference.onDismiss.
        colorPicker.setOnDismissListener(this);
        colorPicker.show();
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        ImageView ivIcon = (ImageView) view.findViewById(R.id.icon_color);
        // Layouts without an icon_color view simply show no swatch.
        if (ivIcon != null) {
            ivIcon.setBackgroundColor(Color.parseColor(color));
        }
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        Log.e("TAG", "onDialogClosed");
        // ColorPicker has stored the pick under this key; the swatch shows it on the next bind.
        color = ColorStorage.colors[getPersistedInt(3)];
        notifyChanged();
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        super.onSetInitialValue(restoreValue, defaultValue);

        if (restoreValue) {
            // Restoring reads the persisted index, or 3 if none exists; otherwise the field's
            // initial color is kept.
            color = ColorStorage.colors[getPersistedInt(3)];
        }
    }
}
