/*
 * Extends AdItem with a drawable resource id and an Intent, so one ad entry can carry either
 * remote data or a local image and launch target.
 */
package com.lanrerix.client.model;

import android.content.Intent;

import com.lanrerix.platform.request.ad.data.AdItem;

public class AdModel extends AdItem {

    public int resId;

    public Intent intent;

    public AdModel() {
    }

    /**
     * Copies only the listed AdItem fields; any other inherited field stays at its default, and
     * resId and intent are left unset.
     */
    public AdModel(AdItem item) {
        this.id = item.id;
        this.weid = item.weid;
        this.title = item.title;
        this.url = item.url;
        this.thumb = item.thumb;
        this.displayorder = item.displayorder;
        this.typestr = item.typestr;
        this.open_typestr = item.open_typestr;
        this.stypestr = item.stypestr;
        this.stt = item.stt;
        this.platform = item.platform;
    }

}
