/*
 * Holds one email entry, with a type, value and description fixed by the constructor and read back
 * through getters; EmailType has the single constant None.
 */
package com.bravotro.common.core.model;

public class NgnEmail {
    public final EmailType mType;
    public final String mValue;
    public final String mDescription;

    public enum EmailType {None}

    public NgnEmail(EmailType type, String value, String description) {
        mType = type;
        mValue = value;
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Returns the EmailType given to the constructor.
     */
    public EmailType getPhoneType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }
}
