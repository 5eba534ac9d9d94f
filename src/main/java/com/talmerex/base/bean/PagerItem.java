/*
 * Holds what one pager page needs: its fragment, its title, and int values for icons and text
 * colours in the selected and unselected states, exposed through getters.
 */
package com.talmerex.base.bean;

import androidx.fragment.app.Fragment;

public class PagerItem {
    public Fragment fragment;
    public String title;
    public int iconSelected;
    public int iconUnSelected;
    public int textColorSelected;
    public int textColorUnSelected;


    /**
     * The four-argument form leaves both text colour fields at 0, the int default, so
     * getTextColorSelected and getTextColorUnSelected return 0 unless the six-argument constructor
     * was used.
     */
    public PagerItem(Fragment fragment, String title, int iconSelected, int iconUnSelected) {
        this.fragment = fragment;
        this.title = title;
        this.iconSelected = iconSelected;
        this.iconUnSelected = iconUnSelected;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getIconSelected() {
        return iconSelected;
    }

    public int getIconUnSelected() {
        return iconUnSelected;
    }

    public int getTextColorSelected() {
        return textColorSelected;
    }

    public int getTextColorUnSelected() {
        return textColorUnSelected;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Sets all six fields, including both text colours.
     */
    public PagerItem(Fragment fragment, String title, int iconSelected, int iconUnSelected,
                     int textColorSelected, int textColorUnSelected) {
        this.fragment = fragment;
        this.title = title;
        this.iconSelected = iconSelected;
        this.iconUnSelected = iconUnSelected;
        this.textColorSelected = textColorSelected;
        this.textColorUnSelected = textColorUnSelected;
    }
}
