package com.lanrerix.client.component.numberpicker;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lanrerix.shop5_sm8834.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import antistatic.spinnerwheel.WheelVerticalView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CityPickerTest {

	@Test
	public void citiesAndDistrictsFollowTheChosenProvinceAndCity() {
		CityPicker picker = new CityPicker(RuntimeEnvironment.getApplication());
		WheelVerticalView province = (WheelVerticalView) picker.findViewById(R.id.province);
		WheelVerticalView city = (WheelVerticalView) picker.findViewById(R.id.city);
		assertEquals("北京市-北京市-东城区", picker.getCity_string());

		province.setCurrentItem(18); // 广东省 in res/raw/city_data
		assertEquals("广东省-广州市-越秀区", picker.getCity_string());
		city.setCurrentItem(1);
		assertEquals("广东省-深圳市-罗湖区", picker.getCity_string());

		province.setCurrentItem(10); // 浙江省: its first city again, not the second
		assertEquals("浙江省-杭州市-上城区", picker.getCity_string());
	}
}
