package com.galrelor.domain.apiModels;

/**
 * The body of a class booking: the class to book.
 */
public class AddClientToClassModel {

    /**
     * There is no getter, so the value is reachable only through reflection, such as a serializer.
     */
    private final long classId;

    public AddClientToClassModel(long classId) {
        this.classId = classId;
    }
}
