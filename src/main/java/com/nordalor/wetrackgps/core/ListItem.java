/*
 * Row base class whose getType tells header rows from body rows.
 */
package com.nordalor.wetrackgps.core;

public abstract class ListItem {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_BODY = 1;

    public abstract int getType();
}
