/*
 * Declares two setters, each taking the View to be used as an empty view.
 */
package com.lanrerix.client.component.widget.Refresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    public void setEmptyViewInternal(View emptyView);
    public void setEmptyView(View emptyView);
}
