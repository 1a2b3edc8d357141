/*
 * Response body for every DocumentService call: a success flag, a results list and one document,
 * any of which may be null.
 */
package com.nordalor.wetrackgps.core;

import java.util.List;

public class DocumentWrapper {

    public Boolean success;
    private List<Document> results;
    private Document document;

    public Boolean getSuccess() {
        return success;
    }

    public List<Document> getResults() {
        return results;
    }

    public Document getDocument() {
        return document;
    }
}
