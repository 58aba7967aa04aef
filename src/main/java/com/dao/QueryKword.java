package com.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 *	QueryKword
 *	写查询语句
 */
public class QueryKword {
	
	protected String 名称;
	protected String 操作符号;
	protected Object value;
	/**前缀，默认为t*/
	protected String 前缀 = "t";
	
	/**
	 * Alternatives joined with OR when parse runs; each is parsed into the same parameter map.
	 */
	private List<QueryKword> orList = new ArrayList<QueryKword>();

	
	@Deprecated
	public QueryKword(String 前缀, String 名称, String 操作符号,
			Object value) {
		super();
		this.名称 = 名称;
		this.操作符号 = 操作符号;
		this.value = value;
		this.前缀 = 前缀;
	}

	@Deprecated
	public QueryKword(String 名称, String 操作符号,
			Object value) {
		super();
		this.名称 = 名称;
		this.操作符号 = 操作符号;
		this.value = value;
	}

	/**
	 * or 条件
	 * @param k QueryKword
	 * @return QueryKword
	 */	
	public QueryKword or(QueryKword k) {
		orList.add(k);
		return this;
	}

	/**
	 * 等于，"="
	 * @param 名称 String
	 * @param value Object
	 * @return QueryKword
	 */
	@Deprecated
	static public QueryKword equalTo(String 名称, Object value) {
		return new QueryKword(名称, "=", value);
	}

	/**
	 * 不等于，"!="
	 * @param 名称 String
	 * @param value Object
	 * @return QueryKword
	 */
	@Deprecated
	static public QueryKword notEqualTo(String 名称, Object value) {
		return new QueryKword(名称, "!=", value);
	}


	/**
	 * 包含like
	 * @param 名称 String
	 * @param value String
	 * @return QueryKword
	 */
	@Deprecated
	static public QueryKword like(String 名称, String value) {
		return new QueryKword(名称, "like", value);
	}

	/**
	 * >=大于等于
	 * @param 名称 String
	 * @param value Number 数字
	 * @return QueryKword
	 */
	@Deprecated
	static public QueryKword greaterThanOrEqualTo(String 名称, Number value) {
		return new QueryKword(名称, ">=", value);
	}

	/**
	 * >=大于等于
	 * @param 名称 String
	 * @param value Date 日期
	 * @return QueryKword
	 */
	@Deprecated
	static public QueryKword greaterThanOrEqualTo(String 名称, Date value) {
		return new QueryKword(名称, ">=", value);
	}

	/**
	 * >大于
	 * @param 名称 String
	 * @param value Number 数字
	 * @return QueryKword
	 */
	@Deprecated
	static public QueryKword greaterThan(String 名称, Number value) {
		return new QueryKword(名称, ">", value);
	}

	/**
	 * >大于
	 * @param 名称 String
	 * @param value Date 日期
	 * @return QueryKword
	 */
	@Deprecated
	static public QueryKword greaterThan(String 名称, Date value) {
		return new QueryKword(名称, ">", value);
	}

	/**
	 * <=小于等于
	 * @param 名称 String
	 * @param value Date 日期
	 * @return QueryKword
	 */
	@Deprecated
	static public QueryKword lessThanOrEqualTo(String 名称, Date value) {
		return new QueryKword(名称, "<=", value);
	}

	/**
	 * <=小于等于
	 * @param 名称 String
	 * @param value Number 数字
	 * @return QueryKword
	 */
	@Deprecated
	static public QueryKword lessThanOrEqualTo(String 名称, Number value) {
		return new QueryKword(名称, "<=", value);
	}

	/**
	 * <小于
	 * @param 名称 String
	 * @param value Date 日期
	 * @return QueryKword
	 */
	@Deprecated
	static public QueryKword lessThan(String 名称, Date value) {
		return new QueryKword(名称, "<", value);
	}

	/**
	 * <小于
	 * @param 名称 String
	 * @param value Number 数字
	 * @return QueryKword
	 */
	@Deprecated
	static public QueryKword lessThan(String 名称, Number value) {
		return new QueryKword(名称, "<", value);
	}

	/**
	 * in(list)<br>
	 * list的长度,不能大于1500，否则抛出异常 <br>
	 * 当list的个数大于1500时，应该把list拆分成多个小于1500的子集，再循环调用多次查询。<br>
	 * 或者使用更高效率的查询逻辑
	 * 
	 * @param 名称 String
	 * @param value List
	 * @return QueryKword
	 * @throws Exception
	 */
	@Deprecated
	static public QueryKword in(String 名称, List value) throws Exception {
		// More than 1500 elements throws; split larger lists and run several queries.
		if(value.size()>1500){
			throw new Exception("列表超过最大长度1500");
			
			
		}
		return new QueryKwordListImpl(名称, value);
	}

	/**
	 * 为空判断 is null
	 * @param 名称 String
	 * @return QueryKword
	 */
	@Deprecated
	static public QueryKword isNULL(String 名称) {
		return new QueryKword(名称, "is null", null);
	}
	
	/**
	 * 不为空判断 is not null
	 * @param 名称 String
	 * @return QueryKword
	 */
	@Deprecated
	static public QueryKword isNotNULL(String 名称) {
		return new QueryKword(名称, "is not null", null);
	}

	public String parse(HashMap<String, Object> map){
		
		if(orList.size()>0){
			// A copy with an empty orList parses this term itself, so this call does not recurse
			// back here. The whole group is wrapped in parentheses.
			String sql = "(" + new QueryKword(前缀, 名称, 操作符号, value).parse(map);
			for (QueryKword qk:orList) {
				sql += " or "+qk.parse(map);
			}
			sql+= " ) ";
			return sql;
		}
		
		// A term with no name or no operator adds nothing and returns an empty string.
		if(操作符号 == null || 名称 ==null ){
			return "";
		}
		// A missing value drops the condition: it is logged, and 1=1 matches every row.
		if ((value == null) && !(操作符号.equals("is null")|| 操作符号.equals("is not null"))) {
			System.out.println("查询发生参数错误："+名称+操作符号+"值不能为空");
			new Exception("查询发生参数错误："+名称+操作符号+"值不能为空").printStackTrace();
			return "1=1";
		}
		// The parameter name is the field name plus the current map size, with dots removed. For
		// example, user.id with 2 entries already in the map gives userid2.
		String key = 名称 + map.size();
		if(key.contains(".")){
			key = key.replace(".", "");
		}
		map.put(key, value);

		if (操作符号.equals("=")) {
			return 前缀+"." + 名称 + "=:" + key;
		} else if (操作符号.equals("!=")) {
			return 前缀+"." + 名称 + "!=:" + key;
		} else if (操作符号.equals(">")) {
			return 前缀+"." + 名称 + ">:" + key;
		} else if (操作符号.equals("<")) {
			return 前缀+"." + 名称 + "<:" + key;
		} else if (操作符号.equals(">=")) {
			return 前缀+"." + 名称 + ">=:" + key;
		} else if (操作符号.equals("<=")) {
			return 前缀+"." + 名称 + "<=:" + key;
		} else if (操作符号.equals("like")) {
			return 前缀+"." + 名称 + " like :" + key;
		} else if (操作符号.equals("in")) {
			return 前缀+"." + 名称 + " in :" + key;
		}else if (操作符号.equals("is null")) {
			// Null checks bind no parameter, so the key put above is taken back out.
			map.remove(key);
			return 前缀+"." + 名称 + " is null";
		}else if (操作符号.equals("is not null")) {
			map.remove(key);
			return 前缀+"." + 名称 + " is not null";
		} else {
			// An unknown operator binds nothing and returns an empty string.
			System.out.println("查询发生参数错误："+操作符号+"未定义");
			map.remove(key);
			return "";
		}
	}

}
