/*
 * A list entry that only carries a name and reports TYPE_HEADER from getType.
 */
package com.nordalor.wetrackgps.core;

public class DocumentHeader extends ListItem {

    private String name;

    public DocumentHeader(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }
}
