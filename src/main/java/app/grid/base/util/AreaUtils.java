package app.grid.base.util;

/**
 * Area codes for the city-management system.
 */
public class AreaUtils {

    /** The street id the city-management system takes for a user's first area code: the code itself. */
    public static String toStreetId(String areaCode) {
        return areaCode;
    }
}
