/*
 * Holds one page of query results and the total row count, and builds the links a paging view
 * needs. Every constructor except the empty one ends in processPage, which stores start and len
 * and works out the page number and page count from total. It then writes the first, previous,
 * next, current and last URLs in the form pageAction + "?start=" + offset + params. Params come
 * either as a ready string or from a map encoded as &key=value pairs, and the base URL is the
 * request URI, or empty without a request. total must be set before processPage runs.
 */
package com.pages;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.data.domain.Page;

public class QueryResult<T> {

	public QueryResult(List<T> list, Long total) {
		// Passing len Integer.MAX_VALUE puts everything on one page, so page and totalpage both
		// come out as 1.
		this(list,total,0,Integer.MAX_VALUE);
	}
	public QueryResult(List<T> list, Long total, int start, int len) {
		this(null,list,total,start,len);
	}
	public QueryResult(HttpServletRequest request,List<T> list, Long total) {
		this(request,list,total,0,Integer.MAX_VALUE);
	}
	
	public QueryResult(Page<T> page) {
		// The page number times the page size gives the offset, so page 2 of size 10 starts at row
		// 20.
		this(null, page.getContent(), page.getTotalElements(), (page.getNumber()*page.getSize()), page.getSize());
	}
	
	public QueryResult(HttpServletRequest request, List<T> resultList, Long singleResult, int start, int len){
		this.list = resultList;
		// singleResult must not be null, and it is narrowed to int.
		this.total = singleResult.intValue();
		this.request = request;
		processPage(start, len);
	}
	
	public QueryResult() {

	}

	
	public List<T> getList() {
		return list;
	}
	public void setList(List<T> list) {
		this.list = list;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public String getPageAction() {
		return pageAction;
	}
	public void setPageAction(String pageAction) {
		this.pageAction = pageAction;
	}
	public int getStart() {
		return start;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public int getLen() {
		return len;
	}
	public void setLen(int len) {
		this.len = len;
	}

	List<T> list = new ArrayList<T>();
	int total = 0;
	int start ;
	int len;
	int page;
	
	/**
	 * Returns an empty base when there is no request or when reading the URI throws.
	 */
	private String getURL() {
		try{
			if(request==null){
				return "";
			}else{
				return request.getRequestURI();
			}
		}catch(Exception e){
			return "";
		}
	}
	
	/**
	 * Reruns the link building with the stored start and len, for example after setRequest or
	 * setTotal.
	 */
	public QueryResult<T> processPage() {
		return processPage(this.start,this.len);
	}
	
	public QueryResult<T> processPage(int start, int len) {
		return processPage(getURL(),"",start,len);
	}
	
	/**
	 * Null values are skipped and the rest are UTF-8 encoded, so {q="a b"} gives "&q=a+b", which
	 * is appended after "?start=n".
	 */
	public QueryResult<T> processPage(Map mparm, int start, int len) {
		String parm = "";
		Iterator iterator = mparm.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			if (mparm.get(key) != null) {
				try {
					parm += "&" + key + "=" + URLEncoder.encode(mparm.get(key) + "", "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return processPage(getURL(),parm,start,len);
	}
	
	public QueryResult<T> processPage(String pageAction,Map mparm, int start, int len) {
		String parm = "";
		Iterator iterator = mparm.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			if (mparm.get(key) != null) {
				try {
					parm += "&" + key + "=" + URLEncoder.encode(mparm.get(key) + "", "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return processPage(pageAction,parm,start,len);
	}
	
	public QueryResult<T> processPage(String pageAction,String parm, int start, int len) {
		
		setPageAction(pageAction);
		
		setParm(parm);
		
		setStart(start);
		setLen(len);
		
		// len must not be zero. For example, start 20 and len 10 give page 3.
		setPage(start / len + 1);
		

		// Start 20, len 10 and total 25 give 30 < 25, which is false, so there is no next link
		// because rows 20 to 24 are the last ones.
		boolean isnextpage = start + len < total;
		boolean isPreviouspage = start > 0;
		

		// Total 25 with len 10 gives 3 pages, and total 30 gives 4 - 1 = 3; total 0 still counts
		// as one page.
		totalpage = total / len + 1;
		if (total % len == 0 && total != 0) {
			totalpage--;
		}
		
		// A link that doesn't apply keeps its javascript:void(0) placeholder.
		if (isnextpage) {
			nextPageURL = this.pageAction + "?start=" + (start + len) + parm;
		}
		if (isPreviouspage) {
			previousPageURL = this.pageAction + "?start=" + (start - len) + parm;
		}
		firstPageURL = this.pageAction + "?start=0" + parm;
		
		currentPageURL = this.pageAction + "?start="+start + parm;
		
		// The last page offset is (totalpage - 1) * len, so total 25 with len 10 gives start=20.
		moWeiPageURL = this.pageAction + "?start=" + ((totalpage - 1) * len) + parm;
	
		return this;
	}
	

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getPageURL(int page) {
		// Swaps the offset in the first-page link, so page 3 with len 10 gives start=20;
		// processPage must have run first.
		return firstPageURL.replaceFirst("start=0", "start="+((page-1) * len));
	}
	
	public String getNextPageURL() {
		return nextPageURL;
	}

	public void setNextPageURL(String nextPageURL) {
		this.nextPageURL = nextPageURL;
	}

	public String getPreviousPageURL() {
		return previousPageURL;
	}

	public void setPreviousPageURL(String previousPageURL) {
		this.previousPageURL = previousPageURL;
	}

	public String getFirstPageURL() {
		return firstPageURL;
	}

	public void setFirstPageURL(String firstPageURL) {
		this.firstPageURL = firstPageURL;
	}

	public String getMoWeiPageURL() {
		return moWeiPageURL;
	}

	public void setMoWeiPageURL(String moWeiPageURL) {
		this.moWeiPageURL = moWeiPageURL;
	}

	public String getParm() {
		return parm;
	}

	public void setParm(String parm) {
		this.parm = parm;
	}

	private String pageAction = "";
	private String parm = "";
	private String nextPageURL = "javascript:void(0)";// 下一页URL
	private String previousPageURL = "javascript:void(0)";// 上一页URL
	private String firstPageURL = "javascript:void(0)";// 第一页URL
	private String moWeiPageURL = "javascript:void(0)";// 最后一页URL
	private String currentPageURL;
	
	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}
	
	public String getCurrentPageURL() {
		return currentPageURL;
	}

	public void setCurrentPageURL(String currentPageURL) {
		this.currentPageURL = currentPageURL;
	}
	
	/**
	 * Returns this so that processPage() can be chained and pick up the request URI.
	 */
	public QueryResult<T> setRequest(HttpServletRequest request){
		this.request = request;
		return this;
	}
	
	int totalpage;
	HttpServletRequest request;
}
