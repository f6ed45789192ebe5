/*
 * Image sticker: a MyStickerView whose main view is a new ImageView, plus a setter that puts a
 * drawable into it.
 */
package com.beltetra.stickerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class MyStickerImageView extends MyStickerView {

    public MyStickerImageView(Context context) {
        super(context, new ImageView(context));
    }

    public void setImageDrawable(Drawable drawable) {
        ((ImageView) mainView).setImageDrawable(drawable);
    }
}
