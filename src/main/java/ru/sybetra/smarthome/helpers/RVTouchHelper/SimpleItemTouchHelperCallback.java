package ru.sybetra.smarthome.helpers.RVTouchHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder for an {@link ItemTouchHelperAdapter} after a long press: moves are passed to
 * the adapter, the listener hears when an item is picked up and released, and an asserter may
 * keep some items in place. Swiping is reported as an action only when enabled.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /** Hears when an item is picked up (true) or released (false), and when a swipe finished. */
    public interface Action {
        void OnAction(boolean isPressed);

        void onFinish();
    }

    /** Decides which items may be dragged. */
    public interface Assertion {
        boolean canMove(RecyclerView.ViewHolder viewHolder);
    }

    private final ItemTouchHelperAdapter adapter;
    private boolean swipeEnabled = true;
    @Nullable
    private Action actionListener;
    @Nullable
    private Assertion asserter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setActionListener(@Nullable Action actionListener) {
        this.actionListener = actionListener;
    }

    public void setAsserter(@Nullable Assertion asserter) {
        this.asserter = asserter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (asserter != null && !asserter.canMove(viewHolder)) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.START | ItemTouchHelper.END;
        }
        int swipeFlags = swipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        if (asserter != null && !asserter.canMove(target)) {
            return false;
        }
        return adapter.onItemMove(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (actionListener != null) {
            actionListener.onFinish();
        }
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && actionListener != null) {
            actionListener.OnAction(true);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (actionListener != null) {
            actionListener.OnAction(false);
        }
    }
}
