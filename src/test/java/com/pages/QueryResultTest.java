/*
 * Checks how QueryResult derives the page number, page count and navigation links. The input is
 * either a list with total, start offset and page length, a Spring Data page, or a request.
 * processPage adds the path and the filter parameters to every link. A link with no target page is
 * javascript:void(0).
 */
package com.pages;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.mock.web.MockHttpServletRequest;

public class QueryResultTest {

	private static final String NONE = "javascript:void(0)";
	private final List<String> rows = Arrays.asList("a", "b");

	@Test
	public void fromListTotalStartAndLength() {
		// With 45 rows, 20 per page and start 20, this is page 20/20 + 1 = 2 of ceil(45/20) = 3
		// pages. Previous starts at 0 and next at 40.
		QueryResult<String> result = new QueryResult<String>(rows, 45L, 20, 20);
		assertEquals(rows, result.getList());
		assertEquals(45, result.getTotal());
		assertEquals(2, result.getPage());
		assertEquals(3, result.getTotalpage());
		assertEquals("?start=0", result.getPreviousPageURL());
		assertEquals("?start=40", result.getNextPageURL());
	}

	@Test
	public void fromSpringDataPage() {
		// Spring Data page 2 of size 10 is offset 20. Counted from 1, that is page 3 of
		// ceil(22/10) = 3, so there is no next link.
		QueryResult<String> result = new QueryResult<String>(new PageImpl<String>(rows, new PageRequest(2, 10), 22));
		assertEquals(20, result.getStart());
		assertEquals(10, result.getLen());
		assertEquals(3, result.getPage());
		assertEquals(3, result.getTotalpage());
		assertEquals(NONE, result.getNextPageURL());
	}

	@Test
	public void processPageKeepsParametersInEveryLink() {
		Map<String, Object> parameters = new LinkedHashMap<String, Object>();
		// Needs URL encoding: the space becomes +, & becomes %26, and the Chinese character
		// becomes its UTF-8 bytes. The null price never appears in the links.
		parameters.put("name", "a b&中");
		parameters.put("price", null);
		QueryResult<String> result = new QueryResult<String>(rows, 25L, 0, 10);
		String kept = "&name=a+b%26%E4%B8%AD";

		result.processPage("/items", parameters, 0, 10);
		assertEquals(1, result.getPage());
		assertEquals(NONE, result.getPreviousPageURL());
		assertEquals("/items?start=0" + kept, result.getFirstPageURL());
		assertEquals("/items?start=10" + kept, result.getNextPageURL());
		// For 25 rows of 10 per page, the last page starts at offset 20.
		assertEquals("/items?start=20" + kept, result.getMoWeiPageURL());
		assertEquals("/items?start=10" + kept, result.getPageURL(2));

		result = new QueryResult<String>(rows, 25L, 20, 10).processPage("/items", parameters, 20, 10);
		assertEquals(3, result.getPage());
		assertEquals("/items?start=10" + kept, result.getPreviousPageURL());
		assertEquals(NONE, result.getNextPageURL());
		assertEquals("/items?start=20" + kept, result.getMoWeiPageURL());
	}

	@Test
	public void pagesRoundUpAndAnEmptyResultIsOnePage() {
		assertEquals(2, new QueryResult<String>(rows, 20L, 0, 10).getTotalpage());
		// Zero rows still count as one page.
		assertEquals(1, new QueryResult<String>(rows, 0L, 0, 10).getTotalpage());
		assertEquals(1, new QueryResult<String>(rows, 5L).getTotalpage());
	}

	@Test
	public void linksUseTheRequestUri() {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/items");
		assertEquals("/app/items?start=0", new QueryResult<String>(request, rows, 5L).getFirstPageURL());
		assertEquals("/app/items?start=10", new QueryResult<String>(request, rows, 25L, 0, 10).getNextPageURL());
	}
}
