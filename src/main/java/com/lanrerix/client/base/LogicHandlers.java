package com.lanrerix.client.base;

import android.os.Handler;

import com.lanrerix.platform.base.logic.IBaseLogic;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the logics a screen got in initLogics (its IBaseLogic fields, from the screen's class
 * up to the base class) and adds or removes the screen's handler on each of them.
 */
class LogicHandlers {

	private LogicHandlers() {
	}

	static List<IBaseLogic> register(Object screen, Class<?> base, Handler handler) {
		List<IBaseLogic> logics = new ArrayList<IBaseLogic>();
		for (Class<?> c = screen.getClass(); c != null && c != base; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!IBaseLogic.class.isAssignableFrom(f.getType())) {
					continue;
				}
				try {
					f.setAccessible(true);
					IBaseLogic logic = (IBaseLogic) f.get(screen);
					if (logic != null && !logics.contains(logic)) {
						logics.add(logic);
						logic.addHandler(handler);
					}
				} catch (IllegalAccessException e) {
					// a field that can't be read holds no logic for this screen
				}
			}
		}
		return logics;
	}

	static void unregister(List<IBaseLogic> logics, Handler handler) {
		if (logics == null) {
			return;
		}
		for (IBaseLogic logic : logics) {
			logic.romoveHander(handler);
		}
	}
}
