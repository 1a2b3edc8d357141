/*
 * Bus message holding the drawer row position that was tapped; it cannot change after
 * construction.
 */
package com.nordalor.wetrackgps.events;

public class NavItemSelectedEvent {
    private final int itemPosition;

    public NavItemSelectedEvent(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public int getItemPosition() {
        return itemPosition;
    }
}
