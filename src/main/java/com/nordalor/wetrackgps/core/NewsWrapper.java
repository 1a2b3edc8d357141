/*
 * Response body for NewsService; BootstrapService.getNews returns its results directly.
 */
package com.nordalor.wetrackgps.core;

import java.util.List;

public class NewsWrapper {

    private List<News> results;

    public List<News> getResults() {
        return results;
    }

}
