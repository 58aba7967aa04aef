/*
 * Renders a Bootstrap-style modal dialog as HTML when the tag starts. The output is an outer div
 * carrying the configured id, a header with a close button and the title, a body paragraph with
 * the content, and a footer with one link button per comma-separated label. The setters fill the
 * attribute fields before doStartTag runs. When the listener flag is on, each button also calls a
 * page script function with its label and the dialog id.
 */
package com.telnodor;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class BootStripDialogTag extends TagSupport {

	private static final long serialVersionUID = 1L;

	/**
	 * When true, each footer button's href calls dialogButtonClick with the button label and the
	 * dialog id; when false, the href is a bare javascript: URL and only data-dismiss acts.
	 */
	boolean lisenter = false;
	/**
	 * Comma-separated button labels; the default string has no comma, so it yields a single
	 * button.
	 */
	String button = "关闭";
	String title = "";
	String content = "";
	String id = "myModal";

	public int doStartTag() throws JspException {
		JspWriter out = this.pageContext.getOut();
		try {
			out.println("<div class=\"modal hide\" id='" + escapeHtml(id) + "'>");
			out.println("<div class='modal-header'>");
			out
					.println("<button type='button' class='close' data-dismiss='modal'  >×</button>");
			out.println("<h3>" + escapeHtml(title) + "</h3>");
			out.println(" </div>");
			out.println("<div class='modal-body'>");
			out.println(" <p> " + escapeHtml(content) + " </p>");
			out.println(" </div>");
			out.println("<div class='modal-footer'>");
			// Only the button at index 0 gets data-dismiss, so with "OK,Cancel" the OK link closes
			// the modal and Cancel depends on its script call.
			int index = 0;
			for (String s : button.split(",")) {
				String event = "";
				if (lisenter == true)
					event = "dialogButtonClick(\"" + escapeJs(s) + "\",\"" + escapeJs(id) + "\")";
				out.println(" <a href='javascript:" + escapeHtml(event) + "' "
						+ (index == 0 ? "data-dismiss='modal'" : "")
						+ "  class='btn'>" + escapeHtml(s) + "</a>");
				index++;
			}
			out.println("</div>");
			out.println(" </div>\t");

		} catch (IOException e) {
			throw new JspException(e);
		}
		// Any tag body is ignored.
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	/**
	 * Replaces the five HTML-special characters with entities; a null input becomes the text
	 * "null" through String.valueOf.
	 */
	private static String escapeHtml(String s) {
		String v = String.valueOf(s);
		StringBuilder sb = new StringBuilder(v.length());
		for (char c : v.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String escapeJs(String s) {
		String v = String.valueOf(s);
		StringBuilder sb = new StringBuilder(v.length());
		for (char c : v.toCharArray()) {
			if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>'
					|| c == '&' || c == '%' || c < 0x20 || c == '\u2028'
					|| c == '\u2029')
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.toString();
	}

	public void release() {
		super.release();
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public boolean isLisenter() {
		return lisenter;
	}

	public void setLisenter(boolean lisenter) {
		this.lisenter = lisenter;
	}

	public String getButton() {
		return button;
	}

	public void setButton(String button) {
		this.button = button;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
