package com.talmerex.buz.okgo.cache;

/**
 * How replies are cached. Requests here go to the network every time (NO_CACHE is the mode in use).
 */
public enum CacheMode {
    DEFAULT, NO_CACHE, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST, FIRST_CACHE_THEN_REQUEST
}
