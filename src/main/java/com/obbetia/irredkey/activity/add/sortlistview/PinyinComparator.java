package com.obbetia.irredkey.activity.add.sortlistview;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Object> {

	@Override
	public int compare(Object o1, Object o2) {
		SortModel m1 = (SortModel) o1;
		SortModel m2 = (SortModel) o2;
		return compareItems(m1, m2);
	}

	/**
	 * "#" sorts before any other letter and "@" after any other letter. All other letters
	 * compare as plain strings, so case matters.
	 */
	public int compareItems(SortModel m1, SortModel m2) {
		// 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
		if (m1.getSortLetter().equals(m2.getSortLetter())) {
			return 0;
		} else if (m1.getSortLetter().equals("@")
				|| m2.getSortLetter().equals("#")) {
			return 1;
		} else if (m1.getSortLetter().equals("#")
				|| m2.getSortLetter().equals("@")) {
			return -1;
		} else {
			return m1.getSortLetter().compareTo(m2.getSortLetter());
		}
	}
	
}
