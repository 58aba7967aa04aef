/*
 * Conditional tag with the same stack logic as IfTag, but it keeps its own IfData class under the
 * page attribute "IfData2". Each start pushes its outcome on the stack, and each end pops it into
 * oldValue. The shown ElseIfTag and ElseTag read only "IfData", so this state is separate from
 * them. Any else logic for this tag must go through the nested IfData methods.
 */
package com.telnodor;

import java.util.Stack;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class IfTag2 extends TagSupport {
	/**
	 * Separate branch-tracking state; num counts open pushes, and startIf replaces the stack when
	 * it is 0.
	 */
	public static class IfData {
		public void clear() {
			this.num = 0;
			this.stack.clear();
			this.oldValue = null;
		}

		public Boolean startIf(boolean b) {
			if (this.num == 0)
				this.stack = new Stack();
			this.stack.push(b);
			this.num += 1;
			return b;
		}

		public void endIf() {
			this.oldValue = (Boolean) this.stack.pop();
			this.num -= 1;
		}

		/**
		 * r is a primitive here, so a boxed Boolean is pushed; the result is the same as in the
		 * other copies: true is returned only when the previous branch was skipped and b is true.
		 */
		public boolean startElseIf(Boolean b) {
			boolean r = false;
			if (this.oldValue == true) {
								r = true;
			} else if (this.oldValue == false && b == true) {
								r = true;
			} else {
								r = false;
			}
			this.stack.push(r);
			this.num += 1;
			if (this.oldValue == false && b == true)
				return true;
			return false;
		}

		public void endElseIf() {
			this.oldValue = (Boolean) this.stack.pop();
			this.num -= 1;
		}

		/**
		 * The pushed value becomes oldValue at endElse, so it records whether this else ran.
		 */
		public boolean startElse() {
			Boolean r;
			if (this.oldValue == false) {
								r = true;
			} else {
								r = false;
			}
			this.stack.push(r);
			this.num += 1;
			return r;
		}

		public void endElse() {
			this.oldValue = (Boolean) this.stack.pop();
			this.num -= 1;
		}

		public Boolean peek() {
			return (Boolean) this.stack.peek();
		}

		/**
		 * Returns the popped value without setting oldValue.
		 */
		public Boolean pop() {
			this.num -= 1;
			return (Boolean) this.stack.pop();
		}

		Integer num = 0;
		Stack stack = new Stack();
		Boolean oldValue;
	}

	private static final long serialVersionUID = 1L;

	private boolean test;

	private String var = "";

	public IfTag2() {
		// The body is included by default when test is not given.
		this.test = true;
	}

	public int doStartTag() throws JspException {
		IfData ifData = new IfData();
		// The first tag on a page stores a new IfData under "IfData2", and later tags reuse it.
		if (this.pageContext.getAttribute("IfData2") != null)
			ifData = (IfData) this.pageContext.getAttribute("IfData2");
		else
			this.pageContext.setAttribute("IfData2", ifData);
		return ifData.startIf(this.test) ? EVAL_BODY_INCLUDE : SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		if (this.pageContext.getAttribute("IfData2") != null)
			((IfData) this.pageContext.getAttribute("IfData2")).endIf();
		return EVAL_PAGE;
	}

	public void release() {
		super.release();
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public boolean isTest() {
		return this.test;
	}

	public void setTest(boolean test) {
		this.test = test;
	}

	public String getVar() {
		return this.var;
	}

	public void setVar(String var) {
		this.var = var;
	}
}
