/*
 * Serializable title and content pair with no setters, so both stay null unless filled another
 * way.
 */
package com.nordalor.wetrackgps.core;

import java.io.Serializable;

public class News implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
