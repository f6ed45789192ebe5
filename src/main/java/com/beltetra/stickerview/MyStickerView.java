/*
 * Builds a FrameLayout with three children in a fixed order: main view, delete handle, resize
 * handle, which callers reach by index. Touches on the sticker and on the resize handle both go
 * through drag, which shares lastX and lastY and edits the sticker's own layout params. The
 * sticker must therefore sit in a parent before it is touched. The delete handle only reports to
 * the listener; the sticker does not remove itself.
 */
package com.beltetra.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.beltetra.R;

/**
 * A sticker on the photo: its main view inside a border, a delete handle at the top left and a
 * resize handle at the bottom right. Dragging the sticker moves it, dragging the resize handle
 * resizes it, and a touch on it shows its handles again.
 */
public class MyStickerView extends FrameLayout {

    /**
     * Protected so subclasses can cast it to the view type they created.
     */
    protected final View mainView;
    private final ImageView ivDelete, ivScale;
    private final GradientDrawable border = new GradientDrawable();
    /**
     * 24 dp in pixels; at density 2 this is 48 px.
     */
    private final int handleSize;
    private OperationListener operationListener;
    private float lastX, lastY;

    public MyStickerView(Context context, View mainView) {
        super(context);
        this.mainView = mainView;
        handleSize = (int) (24 * getResources().getDisplayMetrics().density);
        border.setStroke(2, Color.GRAY);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Half a handle of margin on each side puts each handle's centre on a corner of the
        // border.
        params.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        addView(mainView, params);
        // The handles are added after the main view so they draw above it and get touches first.
        // Tests rely on delete being child 1 and resize being child 2.
        ivDelete = addHandle(R.drawable.ic_delete, Gravity.TOP | Gravity.START);
        ivScale = addHandle(R.drawable.ic_scale, Gravity.BOTTOM | Gravity.END);
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.onDeleteClick();
                }
            }
        });
        // Returning true from this listener consumes the handle's gesture, so the sticker's own
        // onTouchEvent does not also move it.
        ivScale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return drag(event, true);
            }
        });
        setControlItemsHidden(false);
    }

    private ImageView addHandle(int drawableId, int gravity) {
        ImageView handle = new ImageView(getContext());
        handle.setImageResource(drawableId);
        addView(handle, new LayoutParams(handleSize, handleSize, gravity));
        return handle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return drag(event, false);
    }

    /**
     * Moves the sticker, or resizes it when the resize handle is dragged, by how far the finger
     * went since the last event.
     */
    private boolean drag(MotionEvent event, boolean resize) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setControlItemsHidden(false);
            // Copies the real size into the params, which may hold MATCH_PARENT or WRAP_CONTENT
            // (negative constants), so later deltas start from actual pixels.
            params.width = getWidth();
            params.height = getHeight();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && resize) {
            // The floor keeps room for both handles. With 48 px handles and width 200, a drag of
            // +20 gives 220; a drag of -300 gives max(96, -100) = 96.
            params.width = Math.max(2 * handleSize, params.width + (int) (event.getRawX() - lastX));
            params.height = Math.max(2 * handleSize, params.height + (int) (event.getRawY() - lastY));
            setLayoutParams(params);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Raw screen coordinates are used because the view itself moves; local coordinates
            // would shift with it.
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        // Updated on every event, including ACTION_DOWN, so the first move is measured from the
        // touch-down point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Claiming every action keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setControlItemsHidden(boolean isHidden) {
        // INVISIBLE keeps the handles in the layout, so hiding them does not change how the
        // sticker is measured.
        int visibility = isHidden ? View.INVISIBLE : View.VISIBLE;
        ivDelete.setVisibility(visibility);
        ivScale.setVisibility(visibility);
        mainView.setBackground(isHidden ? null : border);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(MyStickerView myStickerView);

        void onTop(MyStickerView myStickerView);
    }
}
