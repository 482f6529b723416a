package com.galrelor.domain;

/**
 * An enrollment (workshop / course) of the Connect REST API.
 */
public class Enrollment extends ClassTypeObject {
}
