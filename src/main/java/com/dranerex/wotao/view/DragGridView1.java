/*
 * Plain GridView for the selected row, paired with its own adapter contract, whose deleteItem
 * takes only a position and which has no onItemTouched step.
 */
package com.dranerex.wotao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 已选分类的表格，它的适配器不做拖动
 */
public class DragGridView1 extends GridView {

    public DragGridView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface DragGridBaseAdapter {
        void reorderItems(int oldPosition, int newPosition);

        void setHideItem(int hidePosition);

        void deleteItem(int deletePosition);
    }
}
