/*
 * Maps a string code to a courseware kind and its drawable icon resource.
 */
package com.zenrira.bririlia.college.bean;

import com.talmerex.base.utils.XUtil;
import com.zenrira.bririlia.college.R;

public enum CoursewareType {
    VIDEO("5801",R.drawable.icon_video),IMAGE("5802",R.drawable.icon_image),
    PDF("5803",R.drawable.icon_pdf),PPT("5804",R.drawable.icon_ppt),
    WORD("5805",R.drawable.icon_word),XLSX("5806",R.drawable.icon_excel),
    UN_KNOW("",R.drawable.icon_more)
    ;

    public final String code;
    public final int resId;

    CoursewareType(String code, int resId) {
        this.resId = resId;
        this.code = code;
    }

    /**
     * Checks the constants in declaration order and returns the first whose code XUtil.equals
     * accepts. For example, "5803" yields PDF, and a code that no constant matches yields UN_KNOW
     * with the icon_more drawable.
     */
    public static CoursewareType getByCode(String code) {
        for (CoursewareType subjectType : CoursewareType.values()) {
            if (XUtil.equals(subjectType.code, code)) {
                return subjectType;
            }
        }
        return UN_KNOW;
    }

    public String getCode() {
        return code;
    }

    public int getResId() {
        return resId;
    }
}
