/*
 * Wraps a year value that groups content, compares categories by that year alone, and turns it
 * into a localized label.
 */
package com.pellavik.app.data.model;

import android.content.Context;

import com.pellavik.app.R;
import com.pellavik.app.util.Localized;

public class Category {
    private int year;


    public Category(int year) {
        this.year = year;
    }


    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Category)) {
            return false;
        }
        return this.year == ((Category) obj).year;
    }


    public boolean isGeneral() {
        return year == -1;
    }

    public int getYear() {
        return year;
    }

    /**
     * Picks the label by year: -1 gives the general string, 0 the birth string, 1 the singular
     * year format, and any other value the plural format, so 3 gives the years string formatted
     * with 3.
     */
    public String getDisplayValue(Context context) {
        if (year == -1) {
            return Localized.getString(R.string.content_categories_general);
        }
        if (year == 0) {
            return Localized.getString(R.string.content_categories_birth);
        }
        if (year == 1) {
            return String.format(Localized.getString(R.string.content_categories_year), year);
        }
        return String.format(Localized.getString(R.string.content_categories_years), year);
    }
}
