/*
 * Null-or-empty test for strings; whitespace-only strings count as non-empty.
 */
package matrix.boot.common.utils;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
