/*
 * Carries the list of users that getUsers returns, in results.
 */
package com.nordalor.wetrackgps.core;

import java.util.List;

public class UsersWrapper {

    private List<User> results;

    public List<User> getResults() {
        return results;
    }
}
