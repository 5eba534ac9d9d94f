package p.a.a;

import android.view.View;

/**
 * Stand-in for rorbin badgeview's Badge interface (library not served), under the name its callers
 * use: a(View) binds the target, b(int) sets the number, c(int) the background colour, a(int) the
 * gravity, a(float, float, boolean) the gravity offset, a(float, boolean) the text size.
 */
public interface a_2 {
    a_2 a(View targetView);

    a_2 b(int badgeNumber);

    int a();

    a_2 c(int color);

    a_2 a(int gravity);

    a_2 a(float offsetX, float offsetY, boolean isDpValue);

    a_2 a(float size, boolean isSpValue);
}
