/*
 * Simple tag that repeats its body once per element of the list attribute. The list may be an
 * Iterable, an Object array, a Map, or any other object whose toString is split on commas. Before
 * each body invocation the tag puts the current element in the page attribute named by var, or the
 * map entry in "key" and "value". A VarStatus object, published under the status name, carries
 * index, first and end for the current pass.
 */
package com.telnodor;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class ForEachTag extends SimpleTagSupport {

	private static final long serialVersionUID = 1L;
	private Object list;
	private String var = "";
	public ForEachTag() {
		this.status = "";
		this.vstatus = new VarStatus();
	}

	private String status;
	private VarStatus vstatus;

	public void doTag() throws JspException {
		try {
			if (list != null) {
				// The status object is published once before iterating, and the body reads its
				// fields as they change on each pass.
				getJspContext().setAttribute(status, vstatus);
				if (list instanceof Iterable) {
					// An Iterable gives no size, so it is walked once to count its elements and
					// then walked again; the count is what lets the last pass set end.
					int size = 0;
					for (Iterator i = ((Iterable) list).iterator(); i
							.hasNext();) {
						i.next();
						size += 1;
					}
					for (Iterator i = ((Iterable) list).iterator(); i
							.hasNext();) {
						Object object = i.next();
						// end is true only on the last element: with three elements the index runs
						// 0, 1, 2, and end is set when size 3 equals index + 1.
						if (size == vstatus.index + 1)
							vstatus.end = true;
						else
							vstatus.end = false;
						getJspContext().setAttribute(var, object);
						getJspBody().invoke(null);
						vstatus.index += 1;
						vstatus.first = false;
					}
				} else if (list instanceof Object[]) {
										for (Object object : (Object[]) list) {
						if (((Object[]) list).length == vstatus.index + 1)
							vstatus.end = true;
						else
							vstatus.end = false;
						getJspContext().setAttribute(var, object);
						getJspBody().invoke(null);
						vstatus.index += 1;
						vstatus.first = false;
					}
				} else if (list instanceof Map) {
										for (Object keyobject : ((Map) list)
							.keySet()) {
						if (((Map) list).size() == vstatus.index + 1)
							vstatus.end = true;
						else
							vstatus.end = false;
						// Map entries are exposed under the fixed names "key" and "value", not
						// under var.
						getJspContext().setAttribute("key", keyobject);
						getJspContext().setAttribute("value",
								((Map) list).get(keyobject));
						getJspBody().invoke(null);
						vstatus.index += 1;
						vstatus.first = false;
					}
				} else {
					// Any other object is treated as text: "a,b,c" gives three passes with var set
					// to "a", "b" and "c".
					String[] olist = list.toString().split(",");
					for (String object : olist) {
						if (olist.length == vstatus.index + 1)
							vstatus.end = true;
						else
							vstatus.end = false;
						getJspContext().setAttribute(var, object);
						getJspBody().invoke(null);
						vstatus.index += 1;
						vstatus.first = false;
					}
				}

			}
		} catch (IOException e) {
			// An IOException from the body is printed and not rethrown, so the loop stops and the
			// page continues; a JspException still propagates.
			e.printStackTrace();
		}
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Object getList() {
		return list;
	}

	public void setList(Object list) {
		this.list = list;
	}

	public String getVar() {
		return var;
	}

	public void setVar(String var) {
		this.var = var;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
