package org.doubango.tinyWRAP;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* Stand-in for the native doubango tinyWRAP library (not served by any registry): plain Java that lets the SIP stack run and reports its states. */
public class SipUri {
    private static final Pattern URI = Pattern.compile("^(sips?|tel):(?:([^@;]+)@)?([^;:>]+)?(?::(\\d+))?.*$");
    private final Matcher mMatcher;
    private final boolean mValid;

    public SipUri(String uri) {
        mMatcher = URI.matcher(uri == null ? "" : uri.trim());
        mValid = mMatcher.matches();
    }

    public boolean isValid() { return mValid; }

    public String getScheme() { return mValid ? mMatcher.group(1) : null; }

    public String getUserName() {
        if (!mValid) return null;
        return "tel".equals(mMatcher.group(1)) ? mMatcher.group(3) : mMatcher.group(2);
    }

    public String getHost() { return mValid && !"tel".equals(mMatcher.group(1)) ? mMatcher.group(3) : null; }

    public void delete() {
    }
}
