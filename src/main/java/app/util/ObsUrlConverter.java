/*
 * Rewrites stored-file URLs by replacing a fixed storage prefix with one of two hosts, chosen by
 * Urls.isPro().
 */
package app.util;

import com.zenrira.bririlia.college.interfaces.BaseUrlConverter;
import com.zenrira.bririlia.common.Urls;

public class ObsUrlConverter implements BaseUrlConverter {

    public static ObsUrlConverter instance = new ObsUrlConverter();

    public ObsUrlConverter() {

    }

    /**
     * Only String values are rewritten; anything else, including null, comes back unchanged.
     */
    public Object convertValue(Object url) {

        if (url instanceof String) {
            return convert(url);
        } else {
            return url;
        }
    }

    /**
     * A non-String argument, including null, yields an empty string. Text is changed only when
     * AppUtils.hasText accepts it, and then every occurrence of the prefix is replaced.
     */
    @Override
    public String convert(Object obj) {
        if (obj instanceof String) {
            String url = (String) obj;
            if (AppUtils.hasText(url)) {
                if (Urls.isPro()) {
                    url = url.replace("https://obs.files.example/", "http://203.0.113.10:10040/");
                } else {
                    url = url.replace("https://obs.files.example/", "http://203.0.113.11:10040/");
                }
            }
            return url;
        }
        return "";
    }
}
