/*
 * Lets listeners receive a text sticker as its own type. setOperationListener takes this class's
 * OperationListener and registers an adapter with MyStickerView that forwards each call.
 */
package com.beltetra.stickerview;

import android.content.Context;
import android.view.View;

/**
 * A sticker that shows text; it moves, resizes and shows its handles as MyStickerView does, and
 * hands its listener this view.
 */
public class MyTextStickerView extends MyStickerView {

    public MyTextStickerView(Context context, View mainView) {
        super(context, mainView);
    }

    /**
     * An overload, not an override, because the parameter type differs. A
     * MyStickerView.OperationListener passed in goes straight to the parent's setter, without the
     * adapter.
     */
    public void setOperationListener(final OperationListener operationListener) {
        super.setOperationListener(new MyStickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                operationListener.onDeleteClick();
            }

            @Override
            public void onEdit(MyStickerView myStickerView) {
                // The adapter ignores the argument it receives and passes this view, so the
                // listener needs no cast.
                operationListener.onEdit(MyTextStickerView.this);
            }

            @Override
            public void onTop(MyStickerView myStickerView) {
                operationListener.onTop(MyTextStickerView.this);
            }
        });
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(MyTextStickerView myStickerView);

        void onTop(MyTextStickerView myStickerView);
    }
}
