package cn.evnomex.yuepai.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * Splits "a|b|" on '|' (empty pieces dropped); null for null or empty input.
     */
    public static List<String> getStrList(String str) {
        // Returns null here, unlike getStringList, so callers must check for null.
        if (str == null || str.isEmpty()) {
            return null;
        }
        List<String> list = new ArrayList<>();
        // Pieces are not trimmed. "a||b|" gives [a, b].
        for (String s : str.split("\\|")) {
            if (!s.isEmpty()) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * Lines of a text given as "a|b" or one per line; an empty list for null.
     */
    public static List<String> getStringList(String str) {
        List<String> list = new ArrayList<>();
        if (str == null) {
            return list;
        }
        // Splits on '|' and on newlines, then trims and drops blank pieces. " a |b\r\n\n c" gives
        // [a, b, c].
        for (String s : Arrays.asList(str.split("[|\\n]"))) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /**
     * Drops trailing zeros and a trailing dot of a decimal: "80.0" gives "80", "80.50" "80.5".
     */
    public static String subZeroAndDot(String s) {
        // Strings without a dot, such as "100", keep their zeros. So does a string whose dot is
        // its first character.
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
}
