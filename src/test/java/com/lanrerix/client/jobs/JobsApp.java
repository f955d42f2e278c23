package com.lanrerix.client.jobs;

import com.lanrerix.client.component.Observer.CallLogObserver;
import com.lanrerix.client.component.Observer.ContactObserver;
import com.lanrerix.client.logic.ContactLogic;
import com.lanrerix.client.logic.MarketLogic;
import com.lanrerix.client.logic.MessageLogic;
import com.lanrerix.client.logic.SettingLogic;
import com.lanrerix.client.logic.UserLogic;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.logic.i.ISettingLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.BaseApplication;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;

/** Until ClientApplication is in the build: the part of its start the job tests need. */
public class JobsApp extends BaseApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		PlatformConfig.setValue("services_url", "http://203.0.113.10/webapi.php");
		PlatformConfig.setValue("services_url_shop", "http://shop.example:8081/");
		LogicFactory.registerLogic(IContactLogic.class, new ContactLogic(this));
		LogicFactory.registerLogic(IUserLogic.class, new UserLogic(this));
		LogicFactory.registerLogic(ISettingLogic.class, new SettingLogic(this));
		LogicFactory.registerLogic(IMessageLogic.class, new MessageLogic(this));
		LogicFactory.registerLogic(IMarketLogic.class, new MarketLogic(this));
		if (!PlatformConfig.hasValue("flag_auto_answer"))
			PlatformConfig.setValue("flag_auto_answer", true);
		if (!PlatformConfig.hasValue("flag_call_direct_or_back"))
			PlatformConfig.setValue("flag_call_direct_or_back", 1);
		if (!PlatformConfig.hasValue("flag_dial_tone"))
			PlatformConfig.setValue("flag_dial_tone", true);
		if (!PlatformConfig.hasValue("wedid"))
			PlatformConfig.setValue("wedid", "19");
		PlatformConfig.setValue("shangjia", "0");
		if (!PlatformConfig.hasValue("shop_typ"))
			PlatformConfig.setValue("shop_typ", "0");
		getContentResolver().registerContentObserver(ContactObserver.CONTENT_URI, false, new ContactObserver(null));
		getContentResolver().registerContentObserver(CallLogObserver.CONTENT_URI, false, new CallLogObserver(null));
	}
}
