/*
 * Holds three lists of default search words (goods, users, group chats) and hands them out one at
 * a time, each list through its own cursor that wraps back to the start. It can also merge all
 * three into one list, tagging each item with its source type, and it counts the total across the
 * lists. The merged list and the total are both computed on first use and then reused, so later
 * setter calls do not change either of them. The lists should therefore be set before the first
 * call to getAllItemVos or getTotalSize.
 */
package com.ralsavex.hunter.bussiness.search.vo;

import androidx.annotation.Keep;

import com.ralsavex.hunter.R;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SearchDefaultWordVo {
    /**
     * Type tags that getAllItemVos writes onto each item so that the merged list still records
     * which source list the item came from.
     */
    public static  int ITEM_TYPE_GOODS = 1;
    public static  int ITEM_TYPE_USER = 2;
    public static  int ITEM_TYPE_GROUP = 3;

    /**
     * 商品名称
     */
    private List<SearchDefaultWordItemVo> goods = null;
    /**
     * 用户昵称
     */
    private List<SearchDefaultWordItemVo> user = null;
    /**
     * 群聊名称
     */
    private List<SearchDefaultWordItemVo> group = null;

    /**
     * 当前显示商品的角标
     */
    private int curGoodsPosition = 0;

    /**
     * 当前显示用户的角标
     */
    private int curUsersPosition = 0;

    /**
     * 当前显示群聊的角标
     */
    private int curGroupsPosition = 0;

    /**
     * -1 means the total has not been counted yet. Being transient, this field and allItemVos are
     * left out of default Java serialization.
     */
    private transient int totalSize = -1;

    /**
     * 将3个不同的数据合并成一个列表
     */
    private transient List<SearchDefaultWordItemVo> allItemVos;

    private String getDefalutText(){
        return UtilsRegistry.resources.getString(R.string.kz);
    }

    /**
     *
     * 功能描述: 将3个不同的数据合并成一个列表
     */
    public List<SearchDefaultWordItemVo> getAllItemVos() {
        if (allItemVos == null) {
            allItemVos = new ArrayList<>();
        }

        // The merged list is filled only while it is empty, so after the first successful build it
        // is never rebuilt. If all three lists are empty, it is retried on every call.
        if (allItemVos.size() == 0) {
            // 将具体的数据添加到列表的后面
            int size = 0;
            size = UtilsRegistry.collectionUtils.getSize(goods);
            if (size > 0) {
                for (SearchDefaultWordItemVo itemVo : goods) {
                    // setType changes the item objects themselves, so the same items in the goods
                    // list now carry this tag too. Example: goods of 2, no users and group of 1
                    // gives [goods0, goods1, group0] with types 1, 1, 3.
                    itemVo.setType(ITEM_TYPE_GOODS);
                    allItemVos.add(itemVo);
                }
            }
            size = UtilsRegistry.collectionUtils.getSize(user);
            if (size > 0) {
                for (SearchDefaultWordItemVo itemVo : user) {
                    itemVo.setType(ITEM_TYPE_USER);
                    allItemVos.add(itemVo);
                }
            }
            size = UtilsRegistry.collectionUtils.getSize(group);
            if (size > 0) {
                for (SearchDefaultWordItemVo itemVo : group) {
                    itemVo.setType(ITEM_TYPE_GROUP);
                    allItemVos.add(itemVo);
                }
            }
        }

        return allItemVos;
    }

    public List<SearchDefaultWordItemVo> getGoods() {
        return goods;
    }

    public List<SearchDefaultWordItemVo> getGroup() {
        return group;
    }

    public int getTotalSize() {
        // The sum is computed only once. Example: goods of 3, users of 0 and group of 2 store 5,
        // and later calls return 5 directly.
        if (totalSize == -1) {
            totalSize = 0;
            int goodsSize = UtilsRegistry.collectionUtils.getSize(goods);
            if (goodsSize != 0) {
                totalSize += goodsSize;
            }

            int userSize = UtilsRegistry.collectionUtils.getSize(user);
            if (userSize != 0) {
                totalSize += userSize;
            }

            int groupSize = UtilsRegistry.collectionUtils.getSize(group);
            if (groupSize != 0) {
                totalSize += groupSize;
            }
        }

        return totalSize;
    }

    public List<SearchDefaultWordItemVo> getUser() {
        return user;
    }

    public SearchDefaultWordItemVo nextGoods() {
        // Returns the item at the cursor and then moves the cursor on, wrapping to 0 at the end.
        // With 3 goods, successive calls read positions 0, 1, 2, 0 and so on.
        SearchDefaultWordItemVo item = UtilsRegistry.collectionUtils.getItem(goods, curGoodsPosition);
        curGoodsPosition++;
        if (curGoodsPosition >= UtilsRegistry.collectionUtils.getSize(goods)) {
            curGoodsPosition = 0;
        }
        return item;
    }

    public SearchDefaultWordItemVo nextGroup() {
        SearchDefaultWordItemVo item = UtilsRegistry.collectionUtils.getItem(group, curGroupsPosition);
        curGroupsPosition++;
        // Wraps the group cursor the same way as nextGoods, but takes the bound from the list
        // itself.
        if (curGroupsPosition >= group.size()) {
            curGroupsPosition = 0;
        }
        return item;
    }

    public SearchDefaultWordItemVo nextUser() {
        SearchDefaultWordItemVo item = UtilsRegistry.collectionUtils.getItem(user, curUsersPosition);
        curUsersPosition++;
        // Wraps the user cursor the same way as nextGoods.
        if (curUsersPosition >= user.size()) {
            curUsersPosition = 0;
        }
        return item;
    }

    public void setGoods(List<SearchDefaultWordItemVo> goods) {
        this.goods = goods;
    }

    public void setGroup(List<SearchDefaultWordItemVo> group) {
        this.group = group;
    }

    public void setUser(List<SearchDefaultWordItemVo> user) {
        this.user = user;
    }
}
