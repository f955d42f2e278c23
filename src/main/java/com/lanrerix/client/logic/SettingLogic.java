/*
 * Serves the settings screen. requestAd and requestInfo fire network requests whose callbacks send
 * a message on SUCCESS only, so a failure produces no message at all. getInfo reads from the same
 * InfoDao singleton that requestInfo's callback inserts into, keyed by the same type value, so the
 * two share state through that store.
 */
package com.lanrerix.client.logic;

import android.content.Context;
import com.lanrerix.client.common.LogicMessageType.SettingMessage;

import com.lanrerix.client.logic.db.InfoDao;
import com.lanrerix.client.logic.i.ISettingLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.InfoModel;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.net.base.TaskType;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.RequestAd;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.ad.data.AdResult;
import com.lanrerix.platform.request.setting.RequestInfo;
import com.lanrerix.platform.request.setting.data.InfoResult;

import java.util.ArrayList;

/**
 * 设置界面逻辑实现类
 */
public class SettingLogic extends BaseLogic implements ISettingLogic {
    public SettingLogic(Context context) {
        super(context);
    }

    @Override
    public void checkUpdate(String version) {

    }

    /**
     * Only SUCCESS is handled. A null adList skips the conversion loop, but the message is still
     * sent with the AdResult.
     */
    @Override
    public void requestAd() {
        RequestAd ad = new RequestAd(new IReturnCallback<AdResult>() {
            @Override
            public void onReturn(TaskType.ResponseEvent event, AdResult result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    if (result.adList != null) {
                        ArrayList<AdModel> modelList = new ArrayList<AdModel>();
                        for (AdItem item : result.adList) {
                            AdModel model = new AdModel(item);
                            modelList.add(model);
                        }
                    }
                    sendMessage(SettingMessage.REQUEST_AD_SUCCESS, result);
                }
            }
        });
        ad.exec();
    }

    /**
     * type is used twice: it is sent on the request and stamped onto the InfoModel saved from the
     * result, so the saved model can later be looked up by getInfo(type). The version field is
     * always "1.0". The insert runs before the message is sent, so a handler of
     * MESSAGE_SETTING_SUCCESS can read the data back through getInfo.
     */
    @Override
    public void requestInfo(final int type) {
        RequestInfo info = new RequestInfo(new IReturnCallback<InfoResult>() {
            @Override
            public void onReturn(TaskType.ResponseEvent event, InfoResult result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    InfoModel model = new InfoModel(result);
                    model.type = type;
                    InfoDao.getInstance(mcontext).insert(model);
                    sendMessage(SettingMessage.MESSAGE_SETTING_SUCCESS, result);
                }
            }
        });
        info.type = type;
        info.version = "1.0";
        info.exec();
    }

    /**
     * Reads through InfoDao on the calling thread; what comes back when nothing is stored for type
     * depends on InfoDao.
     */
    @Override
    public InfoModel getInfo(int type) {
        return InfoDao.getInstance(mcontext).getInfo(type);
    }
}
