/*
 * Writes a date to the page, formatted with a SimpleDateFormat pattern that defaults to
 * yyyy-MM-dd; when no date is set it writes nothing, and it always skips the body.
 */
package com.telnodor;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class DateTag extends TagSupport {

	private static final long serialVersionUID = 1L;
	private Date date;
	private String format = "yyyy-MM-dd";

	public int doStartTag() throws JspException {
		JspWriter out = this.pageContext.getOut();
		// A new formatter is built on every call, so the current pattern applies; an invalid
		// pattern throws IllegalArgumentException here even when date is null.
		SimpleDateFormat formater = new SimpleDateFormat(format);
		if (date != null)
			try {
				out.write(formater.format(date));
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
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}


}
