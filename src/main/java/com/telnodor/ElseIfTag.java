/*
 * Else-if branch that works with IfTag through the IfTag.IfData object stored in the page
 * attribute "IfData". It includes its body only when the preceding branch was not taken and its
 * own test is true. On end it records whether any branch has run, so later else-if or else tags
 * are skipped.
 */
package com.telnodor;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class ElseIfTag extends TagSupport {

	private static final long serialVersionUID = 1L;

	private boolean test;
	private String var = "";

	public ElseIfTag() {
	}
	
	public int doStartTag() throws JspException {
		IfTag.IfData ifData = new IfTag.IfData();
		if (pageContext.getAttribute("IfData") != null)
			ifData = (IfTag.IfData) pageContext.getAttribute("IfData");
		return ifData.startElseIf(test) ? EVAL_BODY_INCLUDE : SKIP_BODY;
	}

	/**
	 * Casts the "IfData" attribute without a check, so a preceding IfTag must have stored it; the
	 * pop sets oldValue to whether any branch so far was taken.
	 */
	public int doEndTag() throws JspException {
		((IfTag.IfData) pageContext.getAttribute("IfData")).endElseIf();
		return EVAL_PAGE;
	}

	public void release() {
		super.release();
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public boolean isTest() {
		return test;
	}

	public void setTest(boolean test) {
		this.test = test;
	}

	public String getVar() {
		return var;
	}

	public void setVar(String var) {
		this.var = var;
	}
}
