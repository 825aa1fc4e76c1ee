// Stand-in for the trinea Android common library's ListUtils: list helpers.
package cn.trinea.android.common.util;

import java.util.List;

public class ListUtils {

    /** The list's size, 0 for null. */
    public static <V> int getSize(List<V> sourceList) {
        return sourceList == null ? 0 : sourceList.size();
    }
}
