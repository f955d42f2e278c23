/*
 * Declares the setters a loading indicator layout offers for its pull, refreshing and release
 * labels, its text typeface, its loading drawable and its last-updated label.
 */
package com.lanrerix.client.component.widget.Refresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    public void setPullLabel(CharSequence pullLabel);

    public void setRefreshingLabel(CharSequence refreshingLabel);

    public void setReleaseLabel(CharSequence releaseLabel);

    public void setTextTypeface(Typeface tf);

    public void setLoadingDrawable(Drawable imageDrawable);

    /**
     * Set the textview for the timestamp update.
     */
    void setLastUpdatedLabel(CharSequence label);
}
