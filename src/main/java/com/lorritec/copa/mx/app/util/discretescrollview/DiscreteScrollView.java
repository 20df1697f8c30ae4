/*
 * Builds on a horizontal LinearLayoutManager with a LinearSnapHelper, and tracks the current item
 * in two fields. pendingItem names a position to centre once its view is laid out; onLayout moves
 * it into currentItem, scrolls it to the centre and tells the item-changed listeners. The scroll
 * listener turns RecyclerView's state changes into start and end callbacks, and each child's
 * distance from the centre into fractions for the scroll callbacks and the item transformer. Apart
 * from the reset in setAdapter, currentItem changes only in onLayout and when a scroll settles
 * with a new child at the centre.
 */
package com.lorritec.copa.mx.app.util.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.lorritec.copa.mx.app.util.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal list that settles one item at its centre: the current item. Listeners hear when a
 * scroll starts, how far it has gone towards a neighbour (negative towards the next item, positive
 * towards the previous one) and when it ends, and when the current item changes.
 */
public class DiscreteScrollView extends RecyclerView {

    /**
     * The lists are raw-typed, so each listener gets the plain ViewHolder and casts it to its own
     * T only when called; a listener typed to the wrong holder class fails at that moment.
     */
    private final List<ScrollStateChangeListener> scrollStateChangeListeners = new ArrayList<>();
    private final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    /**
     * Both positions start at NO_POSITION, and currentItem stays there until a layout finds the
     * pending item's view.
     */
    private int currentItem = NO_POSITION;
    private int pendingItem = NO_POSITION;
    /**
     * True from the first non-idle state until a scroll settles with a child at the centre. This
     * keeps onScrollStart from firing a second time when a drag turns into a settling fling.
     */
    private boolean isScrolling;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new LinearSnapHelper().attachToRecyclerView(this);
        // The first and the last item get room beside them, so that they too can stand at the centre.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // Half the width that is left beside one item. For a 360-wide list and a 100-wide
                // item, side is 130, so item 0 starts at 130 and its centre sits at 180, the
                // list's centre.
                int side = Math.max(0, (parent.getWidth() - view.getLayoutParams().width) / 2);
                int position = parent.getChildAdapterPosition(view);
                outRect.left = position == 0 ? side : 0;
                // A lone item is both first and last, so it gets padding on both sides.
                outRect.right = position == state.getItemCount() - 1 ? side : 0;
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE) {
                    ViewHolder holder = findViewHolderForAdapterPosition(currentItem);
                    if (!isScrolling && holder != null) {
                        for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
                            listener.onScrollStart(holder, currentItem);
                        }
                    }
                    isScrolling = true;
                } else if (isScrolling) {
                    View centre = findCentreChild();
                    int position = centre == null ? NO_POSITION : getChildAdapterPosition(centre);
                    // An offset of up to 1 pixel still counts as centred. Returning leaves
                    // isScrolling true, so the snap that follows sends no second start.
                    if (position != NO_POSITION && Math.abs(offsetFromCentre(centre)) > 1) {
                        // The snap that follows brings this item to the centre and ends the scroll.
                        return;
                    }
                    isScrolling = false;
                    // Listeners hear of a change only when the settled item differs. A scroll that
                    // comes back to the same item still ends with onScrollEnd but sends no item
                    // change.
                    if (position != NO_POSITION && position != currentItem) {
                        currentItem = position;
                        notifyCurrentItemChanged();
                    }
                    // On an empty list currentItem is still NO_POSITION, so no holder is found and
                    // no end callback is sent.
                    ViewHolder holder = findViewHolderForAdapterPosition(currentItem);
                    if (holder != null) {
                        for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
                            listener.onScrollEnd(holder, currentItem);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step, even while isScrolling is false, so the scrollBy in
                // onLayout also rescales the children.
                applyItemTransformer();
                ViewHolder current = findViewHolderForAdapterPosition(currentItem);
                if (!isScrolling || current == null || current.itemView.getWidth() == 0) {
                    return;
                }
                // The fraction of an item's width the current item has moved, clamped to [-1, 1].
                // For a 200-wide item whose centre lies 50 pixels left of the list's centre,
                // offsetFromCentre is 50 and position is -0.25, heading to the next item.
                float position = Math.max(-1f, Math.min(1f,
                        (float) -offsetFromCentre(current.itemView) / current.itemView.getWidth()));
                // A positive position heads to the previous item; zero or below heads to the next
                // one.
                ViewHolder next = findViewHolderForAdapterPosition(currentItem + (position > 0 ? -1 : 1));
                for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
                    // When the neighbour's holder is missing, for example past either end of the
                    // list, the current holder is passed in its place, so newCurrent is never
                    // null.
                    listener.onScroll(position, current, next != null ? next : current);
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        currentItem = NO_POSITION;
        // The first item, if there is one, becomes pending and is centred at the next layout. An
        // empty or null adapter leaves both positions at NO_POSITION, so no item-changed call
        // follows.
        pendingItem = adapter != null && adapter.getItemCount() > 0 ? 0 : NO_POSITION;
    }

    /**
     * Makes the item at position the current one, at the centre, once it is laid out.
     */
    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // super only brings the item into the laid-out range. The layout requested here finds its
        // view and centres it in onLayout.
        pendingItem = position;
        requestLayout();
    }

    /**
     * Scrolls the item at position to the centre, where it becomes the current one.
     */
    @Override
    public void smoothScrollToPosition(int position) {
        // A target that is already laid out is scrolled by exactly its distance from the centre.
        // Otherwise RecyclerView's own smooth scroll is used.
        View target = getLayoutManager().findViewByPosition(position);
        if (target != null) {
            smoothScrollBy(-offsetFromCentre(target), 0);
        } else {
            super.smoothScrollToPosition(position);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The pending position is kept until a layout actually contains its view, so a call made
        // before the list has its items takes effect later.
        View pending = pendingItem == NO_POSITION ? null : getLayoutManager().findViewByPosition(pendingItem);
        if (pending != null) {
            currentItem = pendingItem;
            pendingItem = NO_POSITION;
            // scrollBy centres the item at once, without a scroll state change, so no start or end
            // callbacks fire for it.
            scrollBy(-offsetFromCentre(pending), 0);
            notifyCurrentItemChanged();
        }
        applyItemTransformer();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformer();
    }

    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        scrollStateChangeListeners.add(listener);
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        onItemChangedListeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    private void notifyCurrentItemChanged() {
        // The holder is null when the position has no attached view; listeners still receive
        // currentItem.
        ViewHolder holder = findViewHolderForAdapterPosition(currentItem);
        for (OnItemChangedListener listener : onItemChangedListeners) {
            listener.onCurrentItemChanged(holder, currentItem);
        }
    }

    private void applyItemTransformer() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() > 0) {
                // 0 at the centre, +1 one item width to the right, -1 one to the left. Zero-width
                // children are skipped to avoid dividing by zero.
                itemTransformer.transformItem(child, (float) -offsetFromCentre(child) / child.getWidth());
            }
        }
    }

    /**
     * How far the centre of the list lies right of the child's centre: negative for a child on
     * the right.
     */
    private int offsetFromCentre(View child) {
        // Integer halves: in a 360-wide list, a child spanning 200 to 300 gives 180 - 250 = -70.
        return getWidth() / 2 - (child.getLeft() + child.getRight()) / 2;
    }

    @Nullable
    private View findCentreChild() {
        View closest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only a strictly smaller offset replaces closest, so a tie keeps the earlier child.
            // Returns null when no child is attached.
            if (closest == null || Math.abs(offsetFromCentre(child)) < Math.abs(offsetFromCentre(closest))) {
                closest = child;
            }
        }
        return closest;
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {

        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, @NonNull T currentHolder, @NonNull T newCurrent);
    }

    public interface OnItemChangedListener<T extends ViewHolder> {

        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }
}
