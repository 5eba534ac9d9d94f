/*
 * Extends CourseSection with intent fields and a nested data holder made of two lists of key and
 * value pairs.
 */
package com.zenrira.bririlia.model;

import com.zenrira.bririlia.college.bean.CourseSection;

import java.util.List;

public class IntentApplicationBean extends CourseSection {
    public String intentTitle;
    public String intentLogo;
    public String intentClass;
    public String intentId;
    public String intentType;
    public IntentDataBean intentData;

    /**
     * IntentDataBean and Key are non-static inner classes, so each instance needs an enclosing
     * outer instance in order to be created.
     */
    public class IntentDataBean {
        public List<Key> config;
        public List<Key> bundle;

        public class Key {
            public String keyName;
            public String keyValue;
        }
    }

}
