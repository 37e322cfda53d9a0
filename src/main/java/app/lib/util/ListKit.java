package app.lib.util;

import java.util.Collection;
import java.util.List;

import com.ralsavex.module.coreutils.interf.CollectionUtils;

import app.util2.UtilsRegistry;

/**
 * The collection helpers the util facades hand out; null collections count as empty, and an index
 * out of range gives null.
 */
public final class ListKit implements CollectionUtils {

    public boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    @Override
    public <V> boolean isEmpty(List<V> list) {
        return list == null || list.isEmpty();
    }

    @Override
    public boolean isCollectionEmpty(Collection collection) {
        return isEmpty(collection);
    }

    public boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public <T> int getSize(T[] array) {
        return array == null ? 0 : array.length;
    }

    public int size(Collection<?> collection) {
        return getSize(collection);
    }

    @Override
    public int sizeOf(Collection collection) {
        return getSize(collection);
    }

    public int getCollectionSize(Collection<?> collection) {
        return getSize(collection);
    }

    public int listSize(Collection<?> collection) {
        return getSize(collection);
    }

    public <T> int arraySize(T[] array) {
        return getSize(array);
    }

    public <T> int getLength(T[] array) {
        return getSize(array);
    }

    @Override
    public <T> T getItem(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    /** Same as {@link #getItem}: null outside the list. */
    public boolean isMapEmpty(java.util.Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public int countItems(Collection<?> collection) {
        return getSize(collection);
    }

    public boolean isEmptyList(Collection<?> collection) {
        return isEmpty(collection);
    }

    /** The last item, or null for a null or empty list. */
    public <T> T getLastItem(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public <T> T getAt(T[] array, int index) {
        return arrayItem(array, index);
    }

    public <T> T getOrNull(T[] array, int index) {
        return arrayItem(array, index);
    }

    public <T> T get(List<T> list, int index) {
        return getItem(list, index);
    }

    public <T> T getItemAt(List<T> list, int index) {
        return getItem(list, index);
    }

    public <T> T listItem(List<T> list, int index) {
        return getItem(list, index);
    }

    public <T> T arrayItem(T[] array, int index) {
        return array == null || index < 0 || index >= array.length ? null : array[index];
    }

    public <T> String join(Collection<T> collection, String separator) {
        return UtilsRegistry.collectionUtils.joinToString(collection, separator);
    }

    public List<String> split(String text, String separator) {
        return UtilsRegistry.collectionUtils.splitString(text, separator);
    }

    @Override
    public List<String> splitString(String text, String separator) {
        return UtilsRegistry.collectionUtils.splitString(text, separator);
    }

    @Override
    public <T> String joinToString(Collection<T> collection, String separator) {
        return UtilsRegistry.collectionUtils.joinToString(collection, separator);
    }

    @Override
    public <V> V getArrayItem(V[] array, int index) {
        return arrayItem(array, index);
    }

    @Override
    public String bytesToHex(byte[] bytes) {
        return UtilsRegistry.collectionUtils.bytesToHex(bytes);
    }

    @Override
    public <V> void retainRange(List<V> list, int startPos, int actualSize) {
        UtilsRegistry.collectionUtils.retainRange(list, startPos, actualSize);
    }

    @Override
    public <V> int getArrayLength(V[] array) {
        return getSize(array);
    }

    /** Swaps the items at the two positions; positions outside the list leave it unchanged. */
    public <V> void reorder(List<V> list, int i, int j) {
        if (list != null && i >= 0 && j >= 0 && i < list.size() && j < list.size()) {
            java.util.Collections.swap(list, i, j);
        }
    }

    public <T> boolean isArrayEmpty(T[] array) {
        return isEmpty(array);
    }

    /** Equal elements in the same order; two nulls are equal. */
    /** Keeps only the items from index from (inclusive) to to (exclusive); bounds are clamped. */
    public <T> void trim(List<T> list, int from, int to) {
        if (list == null) {
            return;
        }
        int end = Math.max(0, Math.min(to, list.size()));
        int start = Math.max(0, Math.min(from, end));
        list.subList(end, list.size()).clear();
        list.subList(0, start).clear();
    }

    public boolean isEqual(Collection<?> a, Collection<?> b) {
        return java.util.Objects.equals(a, b);
    }
}
