/*
 * Sliding-window limiter that allows at most maxCount sends in any 60 seconds, and records a
 * timestamp only for sends it allows.
 */
package com.ralsavex.module.im.common.utils.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;

/**
 * 限流器控制消息发送频率
 */
public class SendRateLimiter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 最多发送条数
     */
    private int maxCount;
    /**
     * 消息时间戳列表
     */
    private LinkedList<Long> timestamps = new LinkedList<Long>();

    public SendRateLimiter(int maxCount) {
        // A negative limit becomes 0, and then every call is limited, because an empty list
        // compares the current time with itself.
        this.maxCount = Math.max(0, maxCount);
    }

    /**
     * Example with maxCount 3: calls at 0 s, 10 s and 20 s pass. A call at 30 s is limited because
     * it is 30 s after the oldest. At 70 s the gap is 70 s, so one entry is dropped and the list
     * becomes 10 s, 20 s, 70 s.
     */
    public boolean isRateLimited() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24996, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean result = false;
        long currentTime = System.currentTimeMillis();
        //判断消息数目
        if (timestamps.size() >= maxCount) {
            long firstElement = timestamps.isEmpty() ? currentTime : timestamps.getFirst();
            //消息发送频率过快
            if ((currentTime - firstElement) < 1 * 60 * 1000)
                result = true;
        }
        if (false == result) {
            //保证队列不会过大
            if (timestamps.size() >= maxCount) {
                // Drops enough of the oldest entries to leave room for the new one, so the list
                // never holds more than maxCount timestamps.
                int removeCount = timestamps.size() - maxCount + 1;
                for (int i = 0; i < removeCount && timestamps.size() > 0; i++) {
                    timestamps.removeFirst();
                }
            }
            timestamps.add(currentTime);
        }
        return result;
    }
}
