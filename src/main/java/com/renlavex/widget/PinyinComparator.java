package com.renlavex.widget;

import com.calvimex.pinche.bean.CarbrandBean;

import java.util.Comparator;

/**
 * Orders car brands by their sort letter, A to Z, with "#" (and brands without a letter) last.
 */
public class PinyinComparator implements Comparator<CarbrandBean> {

    @Override
    public int compare(CarbrandBean o1, CarbrandBean o2) {
        return key(o1).compareTo(key(o2));
    }

    private static String key(CarbrandBean bean) {
        String letters = bean.getSortLetters();
        return letters == null || "#".equals(letters) ? "\uffff" : letters;
    }
}
