/*
 * Turns two header strings into call flags: key=value pairs in the type string set mType and
 * mAutoAnswer, and a non-empty refer-to string marks a meeting.
 */
package com.bravotro.common.core.model;

import com.bravotro.common.core.utils.NgnStringUtils;

public class NgnSipHeaderParser {
    public boolean mIsMeeting;
    public String mType;
    public static final String KEY_TYPE = "type", KEY_AUTO_ANSWER = "auto_answer";
    public String mAutoAnswer;
    public String mReferToUri;
    public short mSipCode;

    public NgnSipHeaderParser(String xType, String xReferToUri) {
        // With a null or empty xType, mType and mAutoAnswer stay null.
        if (!NgnStringUtils.isNullOrEmpty(xType)) analyseHeader(xType, xReferToUri);
        if (!NgnStringUtils.isNullOrEmpty(xReferToUri)) {
            mIsMeeting = true;
        }
    }

    private void analyseHeader(String xType, String xReferToUri) {
        String[] tokens = xType.split("\\s+");
        // For "x type=monitor&auto_answer=true" only the second whitespace token is parsed, making
        // isVideoMonitor and isAutoAnswer true; text without whitespace is parsed whole.
        xType = tokens.length > 1 ? tokens[1] : xType;
        String[] nameValuePair = xType.split("&");

        for (int i = 0; i < nameValuePair.length; i++) {
            // A pair without "=" yields an empty value, and a repeated key overwrites the earlier
            // one, so the last one wins.
            String[] param = nameValuePair[i].split("=");
            if (NgnStringUtils.equals(param[0], KEY_TYPE)) {
                mType = param.length > 1 ? param[1] : "";
            } else if (NgnStringUtils.equals(param[0], KEY_AUTO_ANSWER)) {
                mAutoAnswer = param.length > 1 ? param[1] : "";
            }
        }
    }

    public boolean isAutoAnswer() {
        return NgnStringUtils.equals(mAutoAnswer, "true");
    }

    public boolean isMeeting() {
        return mIsMeeting;
    }

    public boolean isVideoMonitor() {
        return NgnStringUtils.equals(mType, "monitor");
    }
}
