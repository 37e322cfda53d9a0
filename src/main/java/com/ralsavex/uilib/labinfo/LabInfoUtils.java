/*
 * Static helpers for label lists: one checks that a LabInfo has positive sizes and a usable URL,
 * one drops duplicate strings in place, one caps a list's length, and one filters a list down to
 * valid labels. Every method except chatParams first lets the patch proxy answer and returns that
 * result when it is supported.
 */
package com.ralsavex.uilib.labinfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.ralsavex.dao.LabInfo;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class LabInfoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断标签是否有效
     */
    public static boolean isValidLabel(LabInfo label) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{label}, null, changeQuickRedirect, true, 38416, new Class[]{LabInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // A label passes only when both sizes are non-null and above zero and the URL is neither
        // blank nor the literal text "null". For example, width 40 with height 0 fails.
        return !(label == null || label.getWidth() == null || label.getWidth() <= 0
                || label.getHeight() == null || label.getHeight() <= 0
                || ServiceLocator.strings().isEmpty(label.getLabelUrl(), true) || "null".equals(label.getLabelUrl()));
    }

    /**
     * 判断标签是否非空
     */
    static boolean isNotEmpty(List<LabInfo> labels) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{labels}, null, changeQuickRedirect, true, 38417, new Class[]{List.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return !(labels == null || labels.size() <= 0);
    }

    /**
     * 移除相同的url
     */
    public static void removeDuplicates(List<String> urlList) {
        if (PatchProxy.proxy(new Object[]{urlList}, null, changeQuickRedirect, true, 38420, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ServiceLocator.collections().isEmpty(urlList)) {
            return;
        }
        // Keeps the first occurrence of each entry in its original order, so [a, b, a, c] becomes
        // [a, b, c]. The contains check makes this quadratic in the list size.
        List<String> newUrls = new ArrayList<>(urlList.size());
        for (String info : urlList) {
            if (!newUrls.contains(info)) {
                newUrls.add(info);
            }
        }
        // The caller's list is rewritten in place, so it must be mutable.
        urlList.clear();
        urlList.addAll(newUrls);
    }

    /**
     * 限制标签显示的数量，传入-1不作限制
     *
     * @param limitCount 传入-1不作限制
     */
    public static List<LabInfo> limitLabels(List<LabInfo> labels, int limitCount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{labels, limitCount}, null,
                changeQuickRedirect, true, 38419, new Class[]{List.class, int.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<LabInfo>) proxyResult.result;
        }
        int count = ServiceLocator.collections().getSize(labels);
        // A negative limit, or a null or empty list, returns the input unchanged. Otherwise a
        // longer list is cut: 5 labels with limit 3 give the first 3, and limit 0 gives an empty
        // list.
        if (limitCount >= 0 && count > 0) {
            if (count > limitCount) {
                // subList returns a view backed by the original list, not a copy.
                labels = labels.subList(0, limitCount);
            }
        }
        return labels;
    }

    /**
     * The labels that can be drawn (see isValidLabel), in their order. Fitting them into the
     * available width is left to the layout, so a width of 0 or less means no width is known yet.
     */
    public static List<LabInfo> chatParams(List<LabInfo> labels, int availableWidth) {
        if (labels == null) {
            return null;
        }
        List<LabInfo> valid = new ArrayList<>();
        // Null entries and entries failing isValidLabel are dropped into a new list, so the input
        // is left unchanged.
        for (LabInfo label : labels) {
            if (isValidLabel(label)) {
                valid.add(label);
            }
        }
        return valid;
    }
}
