package com.lanrerix.client.component.numberpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lanrerix.shop5_sm8834.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

/**
 * Three wheels: province, city, district. Turning the province wheel offers that province's
 * cities (the first chosen), turning the city wheel offers its districts. The places come from
 * res/raw/city_data, one province a line: province|city:district,district|city:...
 * getCity_string gives "province-city-district".
 */
public class CityPicker extends LinearLayout {

	private WheelVerticalView provincePicker;
	private WheelVerticalView cityPicker;
	private WheelVerticalView countyPicker;

	private static Map<String, Map<String, String[]>> places;
	private String[] provinces;
	private String[] cities;
	private String[] counties;

	public CityPicker(Context context) {
		this(context, null);
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.city_picker, this, true);
		provincePicker = (WheelVerticalView) findViewById(R.id.province);
		cityPicker = (WheelVerticalView) findViewById(R.id.city);
		countyPicker = (WheelVerticalView) findViewById(R.id.couny);
		ColorDrawable divider = new ColorDrawable(Color.GRAY);
		for (WheelVerticalView wheel : new WheelVerticalView[] { provincePicker, cityPicker, countyPicker }) {
			wheel.setVisibleItems(5);
			wheel.setSelectionDivider(divider);
		}
		provinces = loadPlaces(context).keySet().toArray(new String[0]);
		provincePicker.setViewAdapter(adapter(provinces));
		provincePicker.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				updateCities();
			}
		});
		cityPicker.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				updateCounties();
			}
		});
		updateCities();
	}

	private ArrayWheelAdapter<String> adapter(String[] items) {
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(getContext(), items);
		adapter.setTextSize(18);
		return adapter;
	}

	private void updateCities() {
		Map<String, String[]> cityMap = places.get(provinces[provincePicker.getCurrentItem()]);
		cities = cityMap.keySet().toArray(new String[0]);
		cityPicker.setViewAdapter(adapter(cities));
		cityPicker.setCurrentItem(0);
		updateCounties();
	}

	private void updateCounties() {
		String city = cities[Math.min(cityPicker.getCurrentItem(), cities.length - 1)];
		counties = places.get(provinces[provincePicker.getCurrentItem()]).get(city);
		countyPicker.setViewAdapter(adapter(counties));
		countyPicker.setCurrentItem(0);
	}

	public String getCity_string() {
		return provinces[provincePicker.getCurrentItem()] + "-" + cities[cityPicker.getCurrentItem()] + "-"
				+ counties[countyPicker.getCurrentItem()];
	}

	private static synchronized Map<String, Map<String, String[]>> loadPlaces(Context context) {
		if (places != null) {
			return places;
		}
		Map<String, Map<String, String[]>> result = new LinkedHashMap<String, Map<String, String[]>>();
		InputStream in = context.getResources().openRawResource(R.raw.city_data);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0) {
					continue;
				}
				String[] parts = line.split("\\|");
				Map<String, String[]> cityMap = new LinkedHashMap<String, String[]>();
				for (int i = 1; i < parts.length; i++) {
					String[] city = parts[i].split(":");
					List<String> counties = new ArrayList<String>();
					for (String c : city[1].split(",")) {
						counties.add(c.trim());
					}
					cityMap.put(city[0].trim(), counties.toArray(new String[0]));
				}
				result.put(parts[0].trim(), cityMap);
			}
		} catch (IOException e) {
			throw new IllegalStateException("city_data unreadable", e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		places = result;
		return places;
	}
}
