package com.galrelor.domain;

/**
 * A class of the user's favourite-classes feed.
 */
public class FavoriteClass {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
