/*
 * Orders customers by their sort letter and puts "#" after every letter; two "#" entries compare
 * as equal through compareTo.
 */
package com.evtemex.fwz.util;

import com.evtemex.fwz.bean.CustomerBean;

import java.util.Comparator;

/**
 * 客户按拼音首字母排序，"#"（非字母开头）排在最后
 */
public class PinyinComparator implements Comparator<CustomerBean> {

	@Override
	public int compare(CustomerBean o1, CustomerBean o2) {
		String l1 = o1.getSortLetters();
		String l2 = o2.getSortLetters();
		if ("#".equals(l1) && !"#".equals(l2)) {
			return 1;
		}
		if ("#".equals(l2) && !"#".equals(l1)) {
			return -1;
		}
		return l1.compareTo(l2);
	}
}
