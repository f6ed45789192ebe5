/*
 * Text sticker: a MyTextStickerView whose main view is a new TextView set to size 24 (scaled
 * pixels) and black. Every accessor casts mainView back to TextView and reads or writes it
 * directly.
 */
package com.beltetra.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

public class MyStickerTextView extends MyTextStickerView {

    public MyStickerTextView(Context context) {
        super(context, new TextView(context));
        ((TextView) mainView).setTextSize(24);
        setColor(Color.BLACK);
    }

    public void setText(String text) {
        ((TextView) mainView).setText(text);
    }

    public String getText() {
        // toString drops any styling spans from the shown text.
        return ((TextView) mainView).getText().toString();
    }

    /**
     * A null typeface gives back the default font.
     */
    public void setTypeFace(Typeface typeface) {
        ((TextView) mainView).setTypeface(typeface);
    }

    public void setColor(int color) {
        ((TextView) mainView).setTextColor(color);
    }
}
