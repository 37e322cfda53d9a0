package app.ui.callback;

/**
 * 带 key 的可比较条目
 */
public interface KeyedItem<V> extends Comparable<V> {
    /**
     * @return 获取 key
     */
    long getKey();
}
