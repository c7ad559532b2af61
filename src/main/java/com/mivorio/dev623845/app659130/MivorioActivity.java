/*
 * Template base for the app's screens. onCreate applies getThemeStyle and then lets the subclass
 * build its layout, and onResume calls refreshAds after the platform's own resume.
 */
package com.mivorio.dev623845.app659130;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities: applies the theme before the window is made, sets the content
 * layout and the title from the hooks that each activity overrides, and refreshes its ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /** Options that the app's resources switch on, each a bool resource of the option's name. */
    public static final class ActivityOptions {
        public boolean isSet(Context context, String option) {
            final Resources resources = context.getResources();
            final int id = resources.getIdentifier(option, "bool", context.getPackageName());
            // getIdentifier gives 0 when no bool resource has that name, so a missing option
            // counts as off instead of throwing.
            return id != 0 && resources.getBoolean(id);
        }
    }

    public abstract String[] getActivityClasses();

    protected abstract String getActivityType();

    protected abstract boolean isContentActivity();

    protected abstract boolean hasOption();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    protected int getThemeStyle() {
        return ThemeResolver.resolve(this);
    }

    /**
     * Empty by default. onResume calls it on every resume, so a subclass that shows ads reloads
     * them each time the screen returns.
     */
    public void refreshAds() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that AppCompat's setup and the later content
        // layout both use it.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        setContentLayout();
    }

    protected void setupActionBar() {
        setTitle(getActivityTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAds();
    }
}
