/*
 * Writes a right-aligned pagination bar from a QueryResult: the total count, the current page over
 * the total pages, and image links to the first, previous, next and last page URLs that the result
 * supplies. The queryresult attribute must be set before the tag starts, since every line reads
 * from it. release clears the reference.
 */
package com.telnodor;

import com.pages.QueryResult;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class PageTag extends TagSupport {

	private static final long serialVersionUID = 1L;

	private QueryResult queryresult;

	public int doStartTag() throws JspException {
		JspWriter out = this.pageContext.getOut();
		try {
			out
					.println(" <div style='text-align: right; color: #000000; font-size: 12px; marign-left: 50px'>");
			// Total, page and page count come straight from the QueryResult getters and are
			// written as text.
			out.println(" <strong>共" + queryresult.getTotal() + "条 ");
			out.println(queryresult.getPage() + "/"
					+ queryresult.getTotalpage() + "");
			out.println(" </strong> <a style=\"color: #000000; font-size: 12px\"");
			// Each of the four links wraps an image under images/, resolved against the page URL,
			// and takes its href from the URL the QueryResult builds.
			out.println("\thref='" + queryresult.getFirstPageURL()
					+ "'><img id=\"First\"");
			out.println(" src=\"images/First.gif\"></a>&nbsp; <a");
			out.println(" style=\"color: #000000; font-size: 12px\"");
			out.println(" href='" + queryresult.getPreviousPageURL()
					+ "'> <img id=\"Prev\"");
			out.println(" src=\"images/Prev.gif\"></a>&nbsp; <a");
			out.println(" style=\"color: #000000; font-size: 12px\"");
			out.println("  href='" + queryresult.getNextPageURL()
					+ "'> <img id=\"Next\"");
			out.println(" src=\"images/Next.gif\"></a> <a");
			out.println(" style=\"color: #000000; font-size: 12px\"");
			out.println("  href='" + queryresult.getMoWeiPageURL()
					+ "'> <img id=\"Last\"");
			out.println(" src=\"images/Last.gif\"></a> ");
			out.println(" </div>");

		} catch (IOException e) {
			throw new JspException(e);
		}
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	public void release() {
		super.release();
		// Clearing the reference keeps a reused handler from holding the last result.
		queryresult = null;
	}

	public QueryResult getQueryresult() {
		return queryresult;
	}

	public void setQueryresult(QueryResult queryresult) {
		this.queryresult = queryresult;
	}

}
