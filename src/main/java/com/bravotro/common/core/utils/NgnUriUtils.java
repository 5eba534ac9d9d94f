package com.bravotro.common.core.utils;

import com.bravotro.common.core.RdsContext;

import org.doubango.tinyWRAP.SipUri;

/** Turns numbers into SIP URIs of the configured realm and back. */
public final class NgnUriUtils {

    private NgnUriUtils() {
    }

    public static String makeValidSipUri(String uri) {
        if (NgnStringUtils.isNullOrEmpty(uri)) {
            return null;
        }
        if (uri.startsWith("sip:") || uri.startsWith("sips:") || uri.startsWith("tel:")) {
            return new SipUri(uri).isValid() ? uri : null;
        }
        String realm = RdsContext.getConfigurationService().getString(NgnConfigurationEntry.NETWORK_REALM, "");
        if (realm.startsWith("sip:")) {
            realm = realm.substring(4);
        }
        String made = uri.contains("@") ? "sip:" + uri : (NgnStringUtils.isNullOrEmpty(realm) ? "tel:" + uri : "sip:" + uri + "@" + realm);
        return new SipUri(made).isValid() ? made : null;
    }

    public static String getValidPhoneNumber(String uri) {
        if (NgnStringUtils.isNullOrEmpty(uri)) {
            return null;
        }
        if (!uri.contains(":")) {
            return uri;
        }
        SipUri sipUri = new SipUri(uri);
        return sipUri.isValid() ? sipUri.getUserName() : null;
    }

    public static String getDisplayName(String uri) {
        String number = getValidPhoneNumber(uri);
        return number == null ? uri : number;
    }
}
