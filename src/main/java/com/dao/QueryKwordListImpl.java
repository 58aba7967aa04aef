/*
 * Builds a JPQL in condition that binds the whole list as one named parameter; QueryKword.in
 * returns this for lists of at most 1500 entries.
 */
package com.dao;

import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 如果传入的是List 应该使用这个QueryKword
 */
public class QueryKwordListImpl extends QueryKword {

	public QueryKwordListImpl(String 名称, List value) {
		super(名称, "in", value);
		valuelist = value;
	}

	final Logger logger = Logger.getLogger(QueryKwordListImpl.class);

	List valuelist;

	/**
	 * 生成 in 条件，整个列表作为一个参数
	 */
	@Override
	public String parse(HashMap<String, Object> map) {
		if (操作符号 != null && 操作符号.equals("in")) {
			// The key is the field name plus the current map size, so field user.id with two
			// entries already bound gives userid2.
			String key = 名称 + map.size();
			if(key.contains(".")){
				key = key.replace(".", "");
			}
			map.put(key, value);
			// Uses the fixed alias t, unlike QueryKword.parse, which uses 前缀.
			return "t." + 名称 + " in :" + key;
		} else {
			System.out.println("查询发生参数错误：QueryKwordListImpl 只能用in");
			return "1=1";
		}

	}

}
