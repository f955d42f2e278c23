/*
 * Turns a comma-separated list of product ids into the payment channels this device can use. Ids
 * are first normalized so the two H5 card products become a single Upay entry. Each id is then
 * mapped to a ChannelModel, and a channel is kept only if its native library and its required app
 * are both present. Unknown or unsupported ids are logged and skipped.
 */
package com.evrera.pay.util;

import android.text.TextUtils;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.model.ChannelModel;

import java.util.ArrayList;
import java.util.List;

public class ChannelUtil {

    private static final String logTag = ChannelUtil.class.getSimpleName();

    /**
     * "H5_CREDIT_PAY" => ProductId_Upay
     * "H5_DEBIT_PAY" => ProductId_Upay
     */
    private static List normalizeProductIds(String[] arrayPIDs) {
        // Makes Upay appear once even when both H5 ids are given. For example,
        // "H5_CREDIT_PAY,X,H5_DEBIT_PAY" yields [Upay, X], with Upay placed where the first H5 id
        // was.
        boolean existsUnion = false;

        List results = new ArrayList();
        for (String pID : arrayPIDs) {
            if ("H5_CREDIT_PAY".equals(pID)
                    || "H5_DEBIT_PAY".equals(pID)
                    ) {
                if (!existsUnion) {
                    existsUnion = true;
                    results.add(DicConstants.ProductId_Upay);
                }
            } else {
                results.add(pID);
            }
        }
        return results;
    }

    public static ArrayList getChannalsFromProductId(String appSupportProductIds) {
        ArrayList<ChannelModel> channels = new ArrayList<ChannelModel>();

        // Null or empty input returns an empty list, not null.
        if (!TextUtils.isEmpty(appSupportProductIds)) {
            List listProductIds = normalizeProductIds(appSupportProductIds.split(","));
            for (Object eItem : listProductIds) {
                String pID = (String) eItem;

                ChannelModel channel = DicConstants.createChannelModelFromProductId(pID);
                if (channel != null) {
                    boolean support = isLibSupport(channel) && isAppSupport(channel);
                    if (support) {
                        channels.add(channel);
                    } else {
                        UmfLog.e(logTag, channel.getNickname() + "");
                    }
                } else {
                    UmfLog.e(logTag, pID + " : SDK不支持此产品号");
                }
            }
        }
        return channels;
    }

    public static boolean isAppSupport(ChannelModel channel) {
        // A channel with no package name needs no installed app.
        if (TextUtils.isEmpty(channel.getAppPackageName())) {
            return true;
        }

        return AppInfo.isAppInstalled(channel.getAppPackageName());
    }

    public static boolean isLibSupport(ChannelModel channel) {
        // Likewise, a channel with no library name needs no native library.
        return TextUtils.isEmpty(channel.getLibName())
                || AppInfo.getLibPath(channel.getLibName()) != null;
    }

}
