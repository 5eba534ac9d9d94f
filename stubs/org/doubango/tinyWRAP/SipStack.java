package org.doubango.tinyWRAP;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/* Stand-in for the native doubango tinyWRAP library (not served by any registry): plain Java that lets the SIP stack run and reports its states. */
public class SipStack {
    /** Codec priorities set through setCodecPriority. */
    public static final Map<tdav_codec_id_t, Integer> CODEC_PRIORITY = new LinkedHashMap<>();
    static final ScheduledExecutorService NETWORK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "sip-stand-in");
        t.setDaemon(true);
        return t;
    });
    private static boolean sInitialized;

    public final SipCallback mCallback;
    public final String mRealm;
    public final String mImpi;
    public final String mImpu;
    public final Map<String, String> mHeaders = new LinkedHashMap<>();
    public String mProxyHost;
    public int mProxyPort;
    public String mTransport;
    public boolean mStarted;

    public SipStack(SipCallback callback, String realm, String impi, String impu) {
        mCallback = callback;
        mRealm = realm;
        mImpi = impi;
        mImpu = impu;
    }

    public static boolean initialize() {
        sInitialized = true;
        return true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void setCodecPriority(tdav_codec_id_t codec, int priority) {
        CODEC_PRIORITY.put(codec, priority);
    }

    /**
     * start and stop only flip mStarted here, while the native stack opens or closes its network
     * transport; no registration event ever reaches the callback.
     */
    public boolean start() {
        mStarted = true;
        return true;
    }

    public boolean stop() {
        mStarted = false;
        return true;
    }

    public boolean addHeader(String name, String value) {
        mHeaders.put(name, value);
        return true;
    }

    public boolean removeHeader(String name) {
        return mHeaders.remove(name) != null;
    }

    public boolean setProxyCSCF(String host, int port, String transport, String ipVersion) {
        mProxyHost = host;
        mProxyPort = port;
        mTransport = transport;
        return host != null && port > 0;
    }

    /** No DNS here: no ENUM record is ever found. */
    public String dnsENUM(String service, String e164num, String domain) {
        return null;
    }
}
