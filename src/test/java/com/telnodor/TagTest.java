/*
 * Calls the tag handlers by hand, the way a JSP container would, against one MockPageContext whose
 * output is read back as the response body. branch writes the body only when doStartTag asks for
 * it, then calls doEndTag. loop runs ForEachTag with a fragment that prints each item with its
 * index and first/last marks. The if, else-if and else tags are separate objects, so the chain
 * tests check that each chain's outcome carries from one tag to the next.
 */
package com.telnodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

import com.pages.QueryResult;

/** Runs the tag handlers against a MockPageContext the way a JSP container calls them. */
public class TagTest {

	private final MockPageContext page = new MockPageContext();
	{
		page.getResponse().setCharacterEncoding("UTF-8");
	}

	private String output() throws IOException {
		// The page writer is flushed first so that everything written shows up in the response
		// body.
		page.getOut().flush();
		return ((MockHttpServletResponse) page.getResponse()).getContentAsString();
	}

	private boolean start(Tag tag) throws JspException {
		tag.setPageContext(page);
		// True only when the tag asks for its body to be included. Any other return code skips the
		// body.
		return tag.doStartTag() == Tag.EVAL_BODY_INCLUDE;
	}

	private void branch(Tag tag, String body) throws Exception {
		if (start(tag))
			page.getOut().write(body);
		tag.doEndTag();
	}

	private IfTag ifTag(boolean test) {
		IfTag tag = new IfTag();
		tag.setTest(test);
		return tag;
	}

	private ElseIfTag elseIf(boolean test) {
		ElseIfTag tag = new ElseIfTag();
		tag.setTest(test);
		return tag;
	}

	private void chain(boolean first, boolean middle) throws Exception {
		branch(ifTag(first), "A");
		branch(elseIf(middle), "B");
		branch(new ElseTag(), "C");
	}

	@Test
	public void ifChainRendersExactlyOneBranch() throws Exception {
		// In turn the if wins, then the else-if, then the else, so each chain adds exactly one
		// letter.
		chain(true, true);
		chain(false, true);
		chain(false, false);
		assertEquals("ABC", output());
	}

	@Test
	public void nestedChainAndIf1ChainKeepTheirOwnState() throws Exception {
		IfTag1 if1 = new IfTag1();
		if1.setTest(false);
		branch(if1, "1");
		IfTag outer = ifTag(true);
		assertTrue(start(outer));
		branch(ifTag(false), "x");
		if1 = new IfTag1();
		// An IfTag1 whose test is never set. The expected output shows that its body is written.
		branch(if1, "y");
		branch(new ElseTag(), "e");
		outer.doEndTag();
		// Back in the outer chain, whose if passed, neither z nor w is written, even though a
		// nested chain ran in between.
		branch(elseIf(true), "z");
		branch(new ElseTag(), "w");
		assertEquals("ye", output());
	}

	private String loop(Object list) throws Exception {
		// Output accumulates across calls, so each loop returns only the text it added.
		int before = output().length();
		ForEachTag tag = new ForEachTag();
		tag.setJspContext(page);
		tag.setList(list);
		tag.setVar("item");
		tag.setStatus("s");
		tag.setJspBody(new JspFragment() {
			public JspContext getJspContext() {
				return page;
			}

			public void invoke(Writer out) throws IOException {
				VarStatus s = (VarStatus) page.getAttribute("s");
				Object item = page.getAttribute("item");
				page.getOut().write((item == null ? page.getAttribute("key") + "=" + page.getAttribute("value") : item)
						+ "" + s.getIndex() + (s.isFirst() ? "^" : "") + (s.isEnd() ? "$" : "") + " ");
			}
		});
		tag.doTag();
		// Removed so that a later map loop, which sets no item, does not print the previous loop's
		// last item.
		page.removeAttribute("item");
		return output().substring(before);
	}

	@Test
	public void forEachWalksListsArraysMapsAndCommaText() throws Exception {
		assertEquals("a0^ b1 c2$ ", loop(Arrays.asList("a", "b", "c")));
		assertEquals("d0^ e1$ ", loop(new Object[] { "d", "e" }));
		Map<String, Integer> map = new LinkedHashMap<String, Integer>();
		map.put("k", 1);
		map.put("m", 2);
		// Map entries arrive as separate key and value attributes: k=1 at index 0 prints "k=10^".
		assertEquals("k=10^ m=21$ ", loop(map));
		assertEquals("x0^ y1$ ", loop("x,y"));
	}

	@Test
	public void dateWritesItsPatternAndNothingForNull() throws Exception {
		DateTag tag = new DateTag();
		// GregorianCalendar months start at 0, so 11 is December.
		tag.setDate(new GregorianCalendar(2026, 11, 17, 9, 5).getTime());
		branch(tag, "");
		tag.setFormat("dd/MM/yyyy HH:mm");
		branch(tag, "");
		tag.setDate(null);
		branch(tag, "");
		// Without a format the date prints as 2026-12-17, and a null date writes nothing.
		assertEquals("2026-12-1717/12/2026 09:05", output());
	}

	@Test
	public void radioIsCheckedOnItsValueAndEscapesAttributes() throws Exception {
		RadioTag tag = new RadioTag();
		tag.setName("pick");
		tag.setRadioValue("a'<b");
		tag.setValue("a'<b");
		branch(tag, "");
		tag.setValue("c");
		branch(tag, "");
		assertEquals("<input type='radio'  name='pick' value='a&#39;&lt;b' checked='checked'/>"
				+ "<input type='radio'  name='pick' value='a&#39;&lt;b'/>", output());
	}

	@Test
	public void dialogWritesOneButtonEachWithTheListener() throws Exception {
		BootStripDialogTag tag = new BootStripDialogTag();
		tag.setId("d1");
		tag.setTitle("Delete?");
		tag.setButton("OK,Cancel");
		// With the listener on, each button links to dialogButtonClick with its label and the
		// dialog id. Only OK carries data-dismiss.
		tag.setLisenter(true);
		branch(tag, "BODY");
		String html = output();
		assertTrue(html.contains("<div class=\"modal hide\" id='d1'>"));
		assertTrue(html.contains("<h3>Delete?</h3>"));
		assertTrue(html.contains("<a href='javascript:dialogButtonClick(&quot;OK&quot;,&quot;d1&quot;)' data-dismiss='modal'  class='btn'>OK</a>"));
		assertTrue(html.contains("<a href='javascript:dialogButtonClick(&quot;Cancel&quot;,&quot;d1&quot;)'   class='btn'>Cancel</a>"));
		assertTrue(!html.contains("BODY"));
	}

	@Test
	public void pageBarShowsTheResultsOwnPage() throws Exception {
		PageTag tag = new PageTag();
		// The same numbers as in QueryResultTest: 45 rows, 20 per page, at offset 20, which is
		// page 2 of 3.
		tag.setQueryresult(new QueryResult<String>(Arrays.asList("row"), 45L, 20, 20).processPage("/items",
				new LinkedHashMap<String, Object>(), 20, 20));
		branch(tag, "");
		String html = output();
		assertTrue(html.contains("<strong>共45条 "));
		assertTrue(html.contains("2/3"));
		assertTrue(html.contains("href='/items?start=0'><img id=\"First\""));
		assertTrue(html.contains("href='/items?start=0'> <img id=\"Prev\""));
		assertTrue(html.contains("href='/items?start=40'> <img id=\"Next\""));
		assertTrue(html.contains("href='/items?start=40'> <img id=\"Last\""));
		assertTrue(html.contains("src=\"images/Last.gif\""));
	}
}
