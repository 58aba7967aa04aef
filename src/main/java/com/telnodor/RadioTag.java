/*
 * Emits a single radio input whose attributes come from the tag fields. Each attribute is written
 * only when its field is non-empty. Every written value is HTML-escaped, because it sits inside a
 * single-quoted attribute.
 */
package com.telnodor;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Writes one radio input and ignores any body, since it returns SKIP_BODY.
 */
public class RadioTag extends BodyTagSupport {

	private static final long serialVersionUID = 1L;
	private String name="";
	/**
	 * Current value of the radio group; it is null by default, so nothing is checked unless it is
	 * set.
	 */
	private String value=null;
	/**
	 * Value this radio submits; it is compared with value to decide whether the input is checked.
	 */
	private String radioValue="";
	private String id="";
	private String style="";
	private String className="";
	private String onclick="";

	public int doStartTag() throws JspException {
		try {
			JspWriter out= this.pageContext.getOut();
			// checked is added only when value equals radioValue: with value "b" and radioValue
			// "b" the input is checked. With radioValue "" the value attribute is left out, yet a
			// value of "" still matches it.
			out.write("<input type='radio' "+ 
					(name.equals("")?"":(" name='"+escapeHtml(name)+"'"))+
					(radioValue.equals("")?"":(" value='"+escapeHtml(radioValue)+"'"))+
					(id.equals("")?"":(" id='"+escapeHtml(id)+"'"))+
					(style.equals("")?"":(" style='"+escapeHtml(style)+"'"))+
					(className.equals("")?"":(" class='"+escapeHtml(className)+"'"))+
					(onclick.equals("")?"":(" onclick='"+escapeHtml(onclick)+"'"))+
					((value!=null&&value.equals(radioValue))?" checked='checked'":"")+
					"/>");
		} catch (IOException e) {
			// A write failure is printed and swallowed, so the page continues without the input.
			e.printStackTrace();
		}
		
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	/**
	 * Replaces & < > " ' with entities; a null input becomes "null".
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

	public void release() {
		super.release();
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getRadioValue() {
		return radioValue;
	}

	public void setRadioValue(String radioValue) {
		this.radioValue = radioValue;
	}

	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}


}
