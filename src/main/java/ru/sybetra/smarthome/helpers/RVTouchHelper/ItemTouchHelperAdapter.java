package ru.sybetra.smarthome.helpers.RVTouchHelper;

/**
 * An adapter whose items can be dragged to a new place by {@link SimpleItemTouchHelperCallback}.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Moves the item at fromPosition to toPosition.
     *
     * @return true if the item was moved
     */
    boolean onItemMove(int fromPosition, int toPosition);
}
