/*
 * Lays RecyclerView items out left to right, wrapping to a new row when an item's decorated width
 * would pass the usable width, and scrolls the result vertically. onLayoutChildren measures every
 * adapter item, records its frame in itemRects and groups items into Row objects. commitRow closes
 * a row and moves shorter items down so they are centered in the row height. placeItems then
 * attaches each row's views and lays them out shifted by scrollOffset, and scrollVerticallyBy
 * clamps dy against totalHeight before calling placeItems again. totalHeight, rows, itemRects and
 * scrollOffset are shared state between these passes.
 */
package com.calrovel.live.view;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutManager extends RecyclerView.LayoutManager{

    final FlowLayoutManager self = this;
    // 用于垂直滚动的滚动位置
    private int scrollOffset = 0;
    /**
     * Sum of row heights from the last layout, raised to at least the available height;
     * scrollVerticallyBy uses it as the scroll limit.
     */
    protected int totalHeight = 0;
    protected int viewWidth;
    protected int viewHeight;
    private Row currentRow = new Row();
    private List<Row> rows = new ArrayList<>();
    /**
     * Frame of each laid-out item keyed by adapter position, in content coordinates before
     * scrollOffset is subtracted; commitRow rewrites its top and bottom for vertical centering.
     */
    private SparseArray<Rect> itemRects = new SparseArray<>();
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    /**
     * 去掉padding后的可用宽度
     */
    private int usableWidth;
    static private final String TAG = "FlowLayoutManager";

    public FlowLayoutManager() {
        setAutoMeasureEnabled(true);
    }


    /**
     * One wrapped line: top is the row's y in content coordinates and height is the tallest item
     * added so far.
     */
    public class Row {
        float top;
        float height;
        List<Item> items=new ArrayList<>();
        public void setTop(float top) {
            this.top = top;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void addItem(Item item){
            items.add(item);
        }
    }
    /**
     * Pairs a view with its decorated measured height and the same Rect object stored in
     * itemRects, so a change to one is seen through the other.
     */
    public class Item{
        int height;
        View view;
        Rect rect;

        public Item(int height, View view, Rect rect) {
            this.height = height;
            this.view = view;
            this.rect = rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }
    }

    /**
     * Centers each item in the current row, then appends the row to rows and starts a fresh one.
     * The centered top is row.top + (row.height - item.height) / 2: in a row at top 10 with height
     * 40, an item of height 20 gets top 20 and a bottom of 20 plus its decorated height. An item
     * moves only when its current top is above that value, so an item as tall as the row stays
     * where it is.
     */
    private void commitRow(){
        List<Item> items = currentRow.items;
        for (int i = 0; i < items.size(); i++) {
            Item item=items.get(i);
            View view=item.view;
            int viewPosition=getPosition(view);
            float insideTop = itemRects.get(viewPosition).top;
            if(insideTop<(currentRow.top+(currentRow.height-items.get(i).height)/2.0f)){
                Rect rect=itemRects.get(viewPosition);
                if (rect == null){
                    rect=new Rect();
                }
                rect.set(itemRects.get(viewPosition).left,(int)(currentRow.top+(currentRow.height-items.get(i).height)/2.0f), itemRects.get(viewPosition).right,(int)(currentRow.top+(currentRow.height-items.get(i).height)/2.0f+ getDecoratedMeasuredHeight(view)));
                itemRects.put(viewPosition,rect);
                item.setRect(rect);
                items.set(i,item);
            }
        }
        currentRow.items = items;
        rows.add(currentRow);
        currentRow=new Row();

    }

    /**
     * 内容显示可用高度
     */
    private int getAvailableHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }


    /**
     * 内容显示可用宽度
     */
    public int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public int getTotalHeight(){
        return totalHeight;
    }

    /**
     * Adds every view of every committed row and lays it out at its stored frame. Nothing is
     * placed during pre-layout or when the adapter is empty.
     */
    private void placeItems(RecyclerView.Recycler recycler, RecyclerView.State state){
        if (state.isPreLayout()) {
            return;
        }
        if (getItemCount() == 0) {
            return;
        }
        Rect parentRect = new Rect(getPaddingLeft(), getPaddingTop() + scrollOffset, getWidth() - getPaddingRight(), scrollOffset + (getHeight() - getPaddingBottom()));
        for(int i=0;i<rows.size();i++){
            Row row=rows.get(i);
            float top=row.top;
            float rowHeight=row.height;
            List<Item>items=row.items;
            for(int j=0;j<items.size();j++){
                View view=items.get(j).view;
                measureChildWithMargins(view, 0, 0);
                addView(view);

            Rect rect=items.get(j).rect;
            // Frames are stored in content coordinates, so subtracting scrollOffset turns them
            // into positions inside the RecyclerView.
            layoutDecoratedWithMargins(view, rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);
        }
        }

    }

    /**
     * Clamps dy so scrollOffset stays between 0 and totalHeight minus the available height, then
     * shifts children and re-places items. With totalHeight 1000, available height 600 and
     * scrollOffset 350, a request of 100 is cut to 50; the clamped value is returned so
     * RecyclerView knows how far the content actually moved.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 上边越界
        if (scrollOffset + dy < 0) {
            dy = -scrollOffset;
        } else if (scrollOffset + dy > totalHeight - getAvailableHeight()){
            dy = totalHeight - getAvailableHeight() - scrollOffset;
        }
        scrollOffset += dy;
        offsetChildrenVertical(-dy);
        placeItems(recycler, state);
        return dy;
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Rebuilds the whole layout from scratch: state is reset, every adapter item is fetched from
     * the recycler and measured, and items are packed into rows. left is the width already used in
     * the current row, measured from paddingLeft; top is the current row's y; lineHeight is the
     * tallest item in the current row.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler,RecyclerView.State state){
        totalHeight=0;
        int left=0;
        int top=getPaddingTop();
        currentRow = new Row();
        rows.clear();
        itemRects.clear();
        removeAllViews();
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0 ;
            return;
        }
        if (getChildCount() == 0 && state.isPreLayout()){
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // removeAllViews and scrapping leave no children, so the cached size, padding and usable
        // width are refreshed on each full layout.
        if (getChildCount() == 0) { // 第一次初始化
            viewWidth = getWidth();
            viewHeight = getHeight();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            usableWidth = viewWidth - paddingLeft - paddingRight;
        }

        int lineHeight = 0;
        //依次layout每一个item
        for (int i = 0; i < getItemCount(); i++) {
            View itemView = recycler.getViewForPosition(i);
            // GONE items take no space. When the last item is GONE, the open row is committed
            // here, because continue skips the end-of-loop commit below.
            if (View.GONE == itemView.getVisibility()) {
                if (i == getItemCount() - 1 && !currentRow.items.isEmpty()) {
                    commitRow();
                    totalHeight += lineHeight;
                }
                continue;
            }
            //measure这个itemView
            measureChildWithMargins(itemView, 0, 0);
            int viewWidth = getDecoratedMeasuredWidth(itemView);
            int viewHeight = getDecoratedMeasuredHeight(itemView);

            // viewLeft is the row's used width after this item, and the item fits when it does not
            // exceed usableWidth. With usableWidth 300, left 250 and an item 60 wide, 310
            // overflows and the item starts a new row.
            int viewLeft = left + viewWidth;
            // 按行排布view
            if (viewLeft <= usableWidth) {
                // 不用新起一行
                int itemLeft = left + paddingLeft;
                int viewTop = top;
                Rect frame = itemRects.get(i);
                if (frame == null) {
                    frame = new Rect();
                }
                frame.set(itemLeft, viewTop, itemLeft + viewWidth, viewTop + viewHeight);
                itemRects.put(i, frame);
                lineHeight=Math.max(lineHeight,viewHeight);
                currentRow.addItem(new Item(viewHeight,itemView,frame));
                currentRow.setTop(top);
                currentRow.setHeight(lineHeight);
                //更新left
                left = viewLeft;
            } else {
                // The overflowing item closes the current row first, so that row is centered using
                // its final height.
                commitRow();
                //新起一行
                top = top + lineHeight;
                totalHeight += lineHeight;
                left = paddingLeft;
                int viewRight = left + viewWidth;
                int viewTop = top;
                Rect frame = itemRects.get(i);
                if (frame == null) {
                    frame = new Rect();
                }
                frame.set(left, viewTop, viewRight, viewTop + viewHeight);
                itemRects.put(i, frame);
                currentRow.addItem(new Item(viewHeight, itemView, frame));
                currentRow.setTop(top);
                currentRow.setHeight(viewHeight);
                lineHeight = viewHeight;
                // left becomes this item's width, measured from paddingLeft in the same way as in
                // the fits branch.
                left = viewWidth;
            }
            // The last item's row is never closed by an overflow, so it is committed here. GONE
            // items are skipped, and a GONE last item commits the row where it is skipped.
            if (i == getItemCount() - 1) { // 最后一个，也需要添加高度
                commitRow();
                totalHeight += lineHeight;
            }
        }
        // Keeping totalHeight at least the visible height keeps the upper scroll bound in
        // scrollVerticallyBy from going below zero.
        totalHeight = Math.max(totalHeight, getAvailableHeight());
        placeItems(recycler, state);
    }



    @Override
    public boolean canScrollVertically() {
        return true;
    }


}
