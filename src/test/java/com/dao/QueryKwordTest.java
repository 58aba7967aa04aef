/*
 * Checks the JPQL fragments QueryKword.parse returns and the parameters it puts into the caller's
 * map. Each operator prefixes the field with t. and names its parameter after the field plus a
 * running number. Terms with no value, an unknown operator or no field bind nothing. An in list is
 * capped at 1500 values. A custom prefix survives inside or-groups.
 */
package com.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class QueryKwordTest {

	/**
	 * Shared by all calls within a test, which is why the numbers in parameter names keep rising.
	 * JUnit creates a new instance for each test, so each test starts from an empty map.
	 */
	private final HashMap<String, Object> map = new HashMap<String, Object>();

	@Test
	public void eachOperatorWritesItsConditionAndNumbersItsParameter() throws Exception {
		Date day = new Date(0);
		List<Integer> ids = Arrays.asList(1, 2);
		assertEquals("t.name=:name0", QueryKword.equalTo("name", "x").parse(map));
		assertEquals("t.name!=:name1", QueryKword.notEqualTo("name", "y").parse(map));
		assertEquals("t.name like :name2", QueryKword.like("name", "%z%").parse(map));
		assertEquals("t.price>:price3", QueryKword.greaterThan("price", 1).parse(map));
		assertEquals("t.day>=:day4", QueryKword.greaterThanOrEqualTo("day", day).parse(map));
		assertEquals("t.price<:price5", QueryKword.lessThan("price", 2).parse(map));
		assertEquals("t.day<=:day6", QueryKword.lessThanOrEqualTo("day", day).parse(map));
		assertEquals("t.id in :id7", QueryKword.in("id", ids).parse(map));
		// A dotted path keeps its dot in the condition but loses it in the parameter name.
		assertEquals("t.user.id=:userid8", QueryKword.equalTo("user.id", 3).parse(map));
		assertEquals(9, map.size());
		assertEquals("%z%", map.get("name2"));
		assertEquals(day, map.get("day6"));
		assertEquals(ids, map.get("id7"));
		assertEquals(3, map.get("userid8"));
	}

	@Test
	public void termsThatBindNothing() {
		assertEquals("t.name is null", QueryKword.isNULL("name").parse(map));
		assertEquals("t.name is not null", QueryKword.isNotNULL("name").parse(map));
		assertEquals("1=1", QueryKword.equalTo("name", null).parse(map));
		// An unknown operator or a null field yields an empty string rather than an exception.
		assertEquals("", new QueryKword("name", "~", "x").parse(map));
		assertEquals("", new QueryKword(null, "=", "x").parse(map));
		assertTrue(map.isEmpty());
	}

	@Test
	public void inTakesAtMost1500Values() throws Exception {
		List<Integer> values = new ArrayList<Integer>();
		for (int i = 0; i < 1500; i++)
			values.add(i);
		QueryKword.in("id", values);
		// The 1501st value makes the in factory itself throw, before parse is ever called.
		values.add(1500);
		try {
			QueryKword.in("id", values);
			fail();
		} catch (Exception e) {
			assertEquals("列表超过最大长度1500", e.getMessage());
		}
	}

	@Test
	public void prefixIsKeptInOrGroupsAndInTerms() {
		assertEquals("(u.name=:name0 or t.name=:name1 ) ",
				new QueryKword("u", "name", "=", "x").or(QueryKword.equalTo("name", "y")).parse(map));
		assertEquals("u.id in :id2", new QueryKword("u", "id", "in", Arrays.asList(1)).parse(map));
		assertEquals("y", map.get("name1"));
	}
}
