/*
 * Conditional tag that shares state with ElseIfTag and ElseTag through an IfData object stored
 * under the page attribute "IfData". Each start pushes that branch's outcome on a stack, and each
 * end pops it into oldValue. The next else-if or else reads oldValue to tell whether an earlier
 * branch already ran. The tags therefore have to come in order: the if first, then any else-if,
 * then the else.
 */
package com.telnodor;

import java.util.Stack;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class IfTag extends TagSupport {
	/**
	 * num counts pushes not yet popped; when it is 0, startIf replaces the stack with a new one.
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
		 * Pushes whether any branch up to here was taken, but returns true only when the previous
		 * branch was not taken and b is true. Trace: if false, then else-if true: oldValue is
		 * false, true is pushed and returned, and a following else sees oldValue true and skips.
		 */
		public boolean startElseIf(Boolean b) {
			Boolean r = b;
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
		 * The body runs only when oldValue is false; the pushed result becomes oldValue at
		 * endElse.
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
		 * Unlike endIf, this returns the popped value and leaves oldValue unchanged.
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

	public IfTag() {
		// Without a test attribute, the body is included.
		this.test = true;
	}

	public int doStartTag() throws JspException {
		IfData ifData = new IfData();
		if (this.pageContext.getAttribute("IfData") != null)
			ifData = (IfData) this.pageContext.getAttribute("IfData");
		else
			this.pageContext.setAttribute("IfData", ifData);
		// The body is included exactly when test is true.
		return ifData.startIf(this.test) ? EVAL_BODY_INCLUDE : SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		if (this.pageContext.getAttribute("IfData") != null)
			((IfData) this.pageContext.getAttribute("IfData")).endIf();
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
