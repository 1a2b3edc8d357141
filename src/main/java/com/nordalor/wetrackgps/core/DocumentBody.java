/*
 * Wraps one RDocument as a body row of a list. It extends ListItem and getType always returns
 * TYPE_BODY, so code walking a mixed list of headers and documents can tell which rows carry a
 * document.
 */
package com.nordalor.wetrackgps.core;

import com.nordalor.wetrackgps.models.RDocument;

import java.io.Serializable;

public class DocumentBody extends ListItem implements Serializable{


    private RDocument document;

    public DocumentBody(RDocument document) {
        this.document = document;
    }

    public RDocument getDocument() {
        return document;
    }

    public void setDocument(RDocument document) {
        this.document = document;
    }

    @Override
    public String toString() {
        return "DocumentBody{" +
                "document=" + document +
                '}';
    }

    @Override
    public int getType() {
        return TYPE_BODY;
    }
}
