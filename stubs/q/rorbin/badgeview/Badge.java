package q.rorbin.badgeview;

import android.view.View;

/**
 * Stand-in for rorbin badgeview's Badge interface (library not served), under the library's names:
 * bindTarget, setBadgeNumber, getBadgeNumber, setBadgeBackgroundColor, setBadgeGravity,
 * setGravityOffset, setBadgeTextSize.
 */
public interface Badge {
    Badge bindTarget(View targetView);

    Badge setBadgeNumber(int badgeNumber);

    int getBadgeNumber();

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isSpValue);
}
