/*
 * Else branch paired with IfTag: it reads the IfTag.IfData state from page attribute "IfData" and
 * includes its body only when the last finished if or else-if left oldValue false.
 */
package com.telnodor;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class ElseTag extends TagSupport {

	private static final long serialVersionUID = 1L;

	private String var = "";
	public String getVar() {
		return var;
	}

	public void setVar(String var) {
		this.var = var;
	}

	public int doStartTag() throws JspException {
		IfTag.IfData ifData = new IfTag.IfData();
		if (pageContext.getAttribute("IfData") != null)
			ifData = (IfTag.IfData) pageContext.getAttribute("IfData");
		return ifData.startElse() ? EVAL_BODY_INCLUDE : SKIP_BODY;
	}

	/**
	 * Requires the attribute stored by a preceding IfTag; the pop records whether this else ran.
	 */
	public int doEndTag() throws JspException {
		((IfTag.IfData) pageContext.getAttribute("IfData")).endElse();
		return EVAL_PAGE;
	}

	public void release() {
		super.release();
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
