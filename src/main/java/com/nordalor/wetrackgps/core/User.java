/*
 * Serializable, read-only signed-in user record: session token, account id and type, group,
 * username, first and last names, and avatar URL.
 */
package com.nordalor.wetrackgps.core;

import java.io.Serializable;

public class User implements Serializable {

    private String sessionToken;
    private int accountID;
    private String accountType;
    private String group;
    private String username;
    private String firstName;
    private String lastName;
    private String avatarUrl;

    public String getSessionToken() {
        return sessionToken;
    }

    public int getAccountID() {
        return accountID;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getGroup() {
        return group;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        // Joins the two names with one space; for example, A and B give "A B", and a null part is
        // printed as null.
        return firstName + " " + lastName;
    }
}
