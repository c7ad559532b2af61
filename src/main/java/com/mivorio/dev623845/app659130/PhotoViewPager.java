/*
 * ViewPager subclass built from layout XML through its two-argument constructor, with one
 * package-visible field.
 */
package com.mivorio.dev623845.app659130;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The photo viewer's pager (id pager in photo_main). */
public class PhotoViewPager extends ViewPager {
    /** Cleared by the viewer whenever a page is selected. */
    Object e;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
