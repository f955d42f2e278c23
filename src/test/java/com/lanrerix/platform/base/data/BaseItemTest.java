package com.lanrerix.platform.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseItemTest {

	private static final String JSON = "{\"code\":1,\"msg\":\"ok\",\"data\":{\"token\":\"t1\","
			+ "\"fee\":20000.00,\"count\":\" 7 \",\"rate\":\"1.0\",\"none\":null,"
			+ "\"address\":{\"city\":\"X\"},\"goods\":[{\"id\":\"a\"},{\"id\":\"b\"}],"
			+ "\"pics\":[\"p1\",\"p2\"],\"share\":{\"title\":\"s\"}}}";

	@Test
	public void pathsReadNestedKeysAndAbsentPathsGiveNullOrZero() throws Exception {
		BaseItem item = BaseItem.parse(JSON);
		assertEquals("t1", item.getString("data|token"));
		assertEquals("X", item.getString("data|address|city"));
		assertNull(item.getString("data|missing"));
		assertNull(item.getString("data|token|deeper"));
		assertNull(item.getString("data|none"));
		assertEquals(0, item.getInt("data|missing"));
		assertEquals(5, item.getInt("data|missing", 5));
		assertEquals("def", item.getString("nothing", "def"));
	}

	@Test
	public void numbersReadAsStringsAndStringsAsNumbers() throws Exception {
		BaseItem item = BaseItem.parse(JSON);
		assertEquals("1", item.getString("code"));
		assertEquals("20000.00", item.getString("data|fee"));
		assertEquals(20000d, item.getDouble("data|fee"), 0d);
		assertEquals(7, item.getInt("data|count"));
		assertEquals(1, item.getInt("data|rate"));
		assertEquals(0, item.getInt("msg"));
	}

	@Test
	public void itemsAreListsAndASingleObjectIsAOneElementList() throws Exception {
		BaseItem item = BaseItem.parse(JSON);
		List<BaseItem> goods = item.getItems("data|goods");
		assertEquals(2, goods.size());
		assertEquals("b", goods.get(1).getString("id"));
		List<BaseItem> share = item.getItems("data|share");
		assertEquals(1, share.size());
		assertEquals("s", share.get(0).getString("title"));
		assertNull(item.getItems("data|token"));
		assertNull(item.getItems("data|missing"));
		assertEquals(Arrays.asList("p1", "p2"), item.get("data|pics"));
		assertTrue(item.get("data|address") instanceof BaseItem);
	}
}
