package org.doubango.tinyWRAP;

/* Stand-in for the native doubango tinyWRAP library (not served by any registry): plain Java that lets the SIP stack run and reports its states. */
public class ProxyVideoProducer {
    private static long sNextPtr = 1;
    public final long swigCPtr = sNextPtr++;
    public int mWidth;
    public int mHeight;
    public int mRotation;
}
