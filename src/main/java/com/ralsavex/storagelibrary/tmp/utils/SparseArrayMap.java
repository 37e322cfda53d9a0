package com.ralsavex.storagelibrary.tmp.utils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps its entries in insertion order and can also drop an entry by its position.
 */
public class SparseArrayMap<K, V> extends LinkedHashMap<K, V> {

    /** Removes the index-th entry in insertion order; returns its value, or null if there is none. */
    public V remove(int index) {
        if (index < 0 || index >= size()) {
            return null;
        }
        Iterator<Map.Entry<K, V>> it = entrySet().iterator();
        for (int i = 0; i < index; i++) {
            it.next();
        }
        V value = it.next().getValue();
        it.remove();
        return value;
    }
}
