/*
 * Adds code, count, ordering and state flags to CourseSection, and prints as codeVal.
 */
package com.zenrira.bririlia.model;

import androidx.annotation.NonNull;

import com.zenrira.bririlia.college.bean.CourseSection;

public class ApplicationMenuBean extends CourseSection {
    public String codeId;
    public String codeVal;
    public int count;
    public int type;
    public int sorted;
    public boolean isState;
    public boolean isEditDrag;
    public boolean isUnClick;

    @Override
    @NonNull
    public String toString() {
        // Returns codeVal unchanged, so string conversion yields just that text.
        return codeVal;
    }
}
