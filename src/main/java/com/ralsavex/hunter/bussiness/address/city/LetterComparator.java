/*
 * Orders LetterVo items for an index list. Null items, and items whose letter is "#", go after all
 * others, and the rest are ordered by pinyin using String.compareTo. compare is the raw Comparator
 * entry point; it casts both arguments to LetterVo, so every element must be one.
 */
package com.ralsavex.hunter.bussiness.address.city;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.bussiness.address.vo.LetterVo;

import java.util.Comparator;

public class LetterComparator implements Comparator {

    public static ChangeQuickRedirect changeQuickRedirect;

    public LetterComparator() {
    }

    public int compareLetterVo(LetterVo a, LetterVo b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{a, b}, this, changeQuickRedirect, false, 3558, new Class[]{LetterVo.class, LetterVo.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        int ret = 0;
        //这里主要是用来对ABCDEFGHIJKLMNOPQRSTUVWXYZ#进行排序
        if ((a == null || "#".equals(a.getLetter())) && (b == null || "#".equals(b.getLetter()))) {
            ret = 0;
        } else if (b == null || "#".equals(b.getLetter())) {
            ret = -1;
        } else if (a == null || "#".equals(a.getLetter())) {
            ret = 1;
        } else if (a != null && b != null) {
            // compareTo works on UTF-16 code units and is case-sensitive, so "Beijing" sorts
            // before "anqing".
            ret = a.getPinyin().compareTo(b.getPinyin());
        }
        return ret;
    }

    @Override
    public int compare(Object o, Object o1) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o, o1}, this, changeQuickRedirect, false, 3559, new Class[]{Object.class, Object.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return compareLetterVo((LetterVo) o, (LetterVo) o1);
    }
}
