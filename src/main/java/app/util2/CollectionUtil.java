/*
 * Null-tolerant helpers for collections, arrays and strings behind the CollectionUtils interface.
 * Size and emptiness checks treat null as empty, and indexed getters return null instead of
 * throwing. Split, join, range trimming and hex conversion each handle null input with a fixed
 * fallback.
 */
package app.util2;

import androidx.annotation.Nullable;

import com.ralsavex.module.coreutils.interf.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.ListIterator;
import java.util.List;

/**
 * 集合辅助类
 */
public final class CollectionUtil implements CollectionUtils {

    CollectionUtil() {
    }

    @Override
    public <V> int getArrayLength(V[] entities) {
        return entities == null ? 0 : entities.length;
    }

    /**
     * 集合是否为空
     *
     * @param collection 数据
     * @return true：空
     */
    @Override
    public boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    @Override
    public int sizeOf(@Nullable Collection collection) {
        return collection != null ? collection.size() : 0;
    }

    /**
     * 字符串拆分成集合
     *
     * @param source     源始字符串
     * @param splitRegex 拆分标记
     * @return 集合
     */
    @Nullable
    @Override
    public List<String> splitString(String source, String splitRegex) {
        // A null source returns null, while a null regex wraps the whole source in a one-element
        // list.
        if (source == null) {
            return null;
        }
        List<String> result;
        if (splitRegex == null) {
            result = new ArrayList<>();
            result.add(source);
            return result;
        }
        // String.split treats the argument as a regex and drops trailing empty strings; e.g.
        // "a,b,," split by "," gives [a, b]. The copy into an ArrayList makes the result
        // resizable.
        String[] temp = source.split(splitRegex);
        result = new ArrayList<>(Arrays.asList(temp));
        return result;
    }

    /**
     * 集合转字符串
     */
    @Override
    public <T> String joinToString(@Nullable Collection<T> val, @Nullable String separator) {
        if (val == null) {
            return "";
        }
        if (separator == null) {
            // 传进来，如果为null，处理为空字符串
            separator = "";
        }
        // The counter is compared with size so that no separator follows the last item; e.g. [1,
        // null, 3] with "," gives "1,,3".
        int i = 0;
        StringBuilder result = new StringBuilder();
        for (T item : val) {
            ++i;
            if (item == null) {
                result.append("");
            } else {
                result.append(item.toString());
            }
            if (i != val.size()) {
                result.append(separator);
            }
        }
        return result.toString();
    }

    /**
     * 去掉List中多余的
     *
     * @param val        集合
     * @param startPos   保留开始的position
     * @param actualSize 保留多少个
     */
    @Override
    public <V> void retainRange(List<V> val, int startPos, int actualSize) {
        if (val != null) {
            // Removes every element outside indices startPos to startPos + actualSize - 1; e.g.
            // five items with startPos 1 and actualSize 2 keep indices 1 and 2. The list must
            // support removal through its iterator.
            ListIterator<V> iterator = val.listIterator();
            for (int i = 0; iterator.hasNext(); i++) {
                iterator.next();
                if (i < startPos || i >= startPos + actualSize) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public <V> boolean isEmpty(List<V> val) {
        return val == null || val.size() == 0;
    }

    public <V> boolean isArrayEmpty(V[] val) {
        return val == null || val.length == 0;
    }

    @Override
    @Nullable
    public <V> V getItem(List<V> val, int position) {
        if (isEmpty(val)) {
            return null;
        }
        // Out-of-range positions, including negative ones, return null instead of throwing.
        if (position >= 0 && position < val.size()) {
            return val.get(position);
        }
        return null;
    }

    @Override
    public <V> V getArrayItem(V[] val, int position) {
        if (isArrayEmpty(val)) {
            return null;
        }
        if (position >= 0 && position < val.length) {
            return val[position];
        }
        return null;
    }

    @Override
    public String bytesToHex(byte[] data) {
        StringBuilder result = new StringBuilder();
        // Null or empty input returns null, not an empty string.
        if (data == null || data.length == 0) {
            return null;
        }

        // Indices are masked with 0x0f, so only the first sixteen entries, '0' to 'f', are ever
        // used.
        char[] chars = new char[]{'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
                'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u',
                'v', 'w', 'x', 'y', 'z'};

        for (byte b : data) {
            // b >> 4 keeps the sign, but the mask limits the high nibble to 0-15; e.g. byte -2
            // (0xFE) gives "fe".
            result.append(chars[(b >> 4) & 0x0f]).append(chars[b & 0x0f]);
        }
        return result.toString();
    }

}
