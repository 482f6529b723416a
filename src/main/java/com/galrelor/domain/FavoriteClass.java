package com.galrelor.domain;

/**
 * A class of the site's classes feed.
 */
public class FavoriteClass extends ClassTypeObject {
}
