/*
 * Merges lists that are already sorted. mergeSorted does a two-pointer merge of two ascending
 * lists into a new list. mergeExcludingKeys first drops items from one list whose key appears in
 * the other, then hands both lists to mergeSorted. Neither method modifies the lists it is given.
 */
package com.ralsavex.module.im.common.utils;

import androidx.collection.LongSparseArray;

import app.ui.callback.KeyedItem;
import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用于处理List相关逻辑的工具类
 */
public class ListMerger {

    /**
     * 将两个升序排列的集合合并成一个新的升序集合
     * 集合中的null元素会被跳过,两个集合中重复的元素不会去重
     * */
    public static <V extends Comparable<V>> List<V> mergeSorted(List<V> source, List<V> from){
        // If either list is empty, the result is a copy of the other, or an empty list when both
        // are empty.
        List<V> result = new ArrayList<V>();
        if(ServiceLocator.listUtil().isEmpty(source)){
            if (!ServiceLocator.listUtil().isEmpty(from)) {
                result.addAll(from);
            }
            return result;
        }
        if(ServiceLocator.listUtil().isEmpty(from)){
            if (!ServiceLocator.listUtil().isEmpty(source)) {
                result.addAll(source);
            }
            return result;
        }
        int i = 0, j=0;
        while(i < source.size() && j < from.size()){
            boolean isContinue = false;
            V sourceItem = source.get(i);
            V fromItem = from.get(j);
            // A null on one side is stepped over without adding anything; when both items are
            // null, both indices advance in the same pass.
            if(sourceItem == null){
                i++;
                isContinue = true;
            }
            if(fromItem == null){
                j++;
                isContinue = true;
            }
            if(isContinue){
                continue;
            }
            // On a tie the item from the from list goes first: source [1,3] and from [2,3] give 1,
            // 2, then from's 3, then source's 3 from the tail loop.
            if(sourceItem.compareTo(fromItem) >= 0){
                result.add(fromItem);
                j++;
            }else{
                result.add(sourceItem);
                i++;
            }
        }
        while(i < source.size()){
            result.add(source.get(i++));
        }
        while(j < from.size()){
            result.add(from.get(j++));
        }
        return result;
    }

    /**
     * 使用map进行O1查找,根据key值去掉重复元素(moveTo中的某项,如果已经在moveFrom中存在,那么就将其删除)
     * 最后使用mergeSorted合并两个集合
     */
    public static <V extends KeyedItem<V>> List<V> mergeExcludingKeys(List<V> moveTo, List<V> moveFrom) {
      // Filtering happens only when both lists have items; otherwise mergeSorted receives them
      // unchanged.
      if (!ServiceLocator.listUtil().isEmpty(moveTo) && !ServiceLocator.listUtil().isEmpty(moveFrom)) {
        // Works on a copy of moveTo. With moveTo keys 1, 2, 5 and moveFrom keys 2, 3, the key-2
        // item is removed from the copy, leaving 1 and 5 to merge with 2 and 3.
        List<V> existedCopy = new ArrayList<>(moveTo);

        LongSparseArray<V> recordArray = new LongSparseArray<>();
        for (V item : moveFrom) {
          if (item == null) {
            continue;
          }
          recordArray.put(item.getKey(), item);
        }

        Iterator<V> iterator = existedCopy.iterator();
        while (iterator.hasNext()) {
          V keyedItem = iterator.next();
          if (keyedItem == null) {
            continue;
          }

          V sameObj = recordArray.get(keyedItem.getKey());
          if (sameObj != null) {
            iterator.remove();
          }
        }

        moveTo = existedCopy;
      }

      return mergeSorted(moveTo, moveFrom);
    }
}
