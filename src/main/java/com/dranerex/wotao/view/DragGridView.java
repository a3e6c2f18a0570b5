/*
 * Lets a grid cell be picked up by a long press and moved as a floating picture.
 * dispatchTouchEvent notes the press and posts longPress after the system long-press timeout,
 * cancelling it if the finger lifts or moves past the touch slop first. longPress copies the cell
 * into a bitmap on the root view's overlay and asks the adapter to hide the real cell; while
 * dragging, moves only shift that picture and are not passed to the grid. Release or cancel
 * removes the picture and unhides the cell. The adapter must implement DragGridBaseAdapter, or the
 * cast in getDragAdapter throws.
 */
package com.dranerex.wotao.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import com.dranerex.wotao.utils.PublicStaticData;

/**
 * 长按一项后可拖动的表格。松手在已选分类行（PublicStaticData.toTop 之上）时交给适配器的 deleteItem。
 */
public class DragGridView extends GridView {
    /**
     * Adapter position under the last press, or INVALID_POSITION when the press hit no cell, in
     * which case no long press is posted.
     */
    private int dragPosition = INVALID_POSITION;
    private boolean dragging;
    private BitmapDrawable dragImage;//跟随手指的拖动项图片，画在窗口的浮层上
    /**
     * Window coordinates of the pressed cell's top-left corner, taken when the drag starts;
     * moveImage offsets the picture from here.
     */
    private final int[] itemLocation = new int[2];
    private float downX, downY;
    private final int touchSlop;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            // Children exist only for visible rows, so the adapter position is made relative to
            // the first visible one; null means the cell is no longer on screen.
            View item = getChildAt(dragPosition - getFirstVisiblePosition());
            // A true answer from onItemTouched refuses the drag, and nothing is picked up.
            if (item == null || getDragAdapter().onItemTouched(dragPosition)) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
            item.draw(new Canvas(bitmap));
            item.getLocationInWindow(itemLocation);
            dragImage = new BitmapDrawable(getResources(), bitmap);
            // Placed before it is shown: with the finger still at the press point the offset is 0,
            // so the picture covers the cell exactly.
            moveImage(downX, downY);
            getRootView().getOverlay().add(dragImage);
            dragging = true;
            getDragAdapter().setHideItem(dragPosition);
        }
    };

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private DragGridBaseAdapter getDragAdapter() {
        return (DragGridBaseAdapter) getAdapter();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragPosition = pointToPosition((int) downX, (int) downY);
                if (dragPosition != INVALID_POSITION) {
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveImage(ev.getX(), ev.getY());
                    return true;
                }
                // More than touchSlop on either axis before the timeout drops the pending long
                // press; with a slop of 8 px, a 10 px sideways move is enough.
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    removeCallbacks(longPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removed on every release, so a quick tap never starts a drag after the finger
                // has lifted.
                removeCallbacks(longPress);
                if (dragging) {
                    stopDrag(ev);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void moveImage(float x, float y) {
        // The picture moves by the finger's travel since the press: a cell at (100, 300), a press
        // at (40, 40) and the finger at (90, 20) give left 150 and top 280.
        int left = itemLocation[0] + (int) (x - downX);
        int top = itemLocation[1] + (int) (y - downY);
        dragImage.setBounds(left, top, left + dragImage.getBitmap().getWidth(), top + dragImage.getBitmap().getHeight());
    }

    private void stopDrag(MotionEvent ev) {
        dragging = false;
        getRootView().getOverlay().remove(dragImage);
        dragImage = null;
        getDragAdapter().setHideItem(-1);
        // Uses screen y to match toTop; a cancel never deletes, even over the row, and the
        // release's screen x goes to the adapter along with the position.
        if (ev.getAction() == MotionEvent.ACTION_UP && ev.getRawY() < PublicStaticData.toTop) {
            getDragAdapter().deleteItem(dragPosition, (int) ev.getRawX());
        }
    }

    public interface DragGridBaseAdapter {
        void reorderItems(int oldPosition, int newPosition);

        boolean onItemTouched(int position);

        void setHideItem(int hidePosition);

        void deleteItem(int position, int rawX);
    }
}
