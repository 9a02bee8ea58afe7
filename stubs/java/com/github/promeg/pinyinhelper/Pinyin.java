// Stand-in for TinyPinyin com.github.promeg.pinyinhelper.Pinyin: Chinese characters to upper-case
// pinyin without tones. The readings come from ICU's transliterator ("Han-Latin; Latin-ASCII").
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

import java.util.Locale;

public final class Pinyin {
    private static Transliterator transliterator;

    /**
     * Each character of str in turn, joined by separator: a Chinese character as its upper-case
     * pinyin, any other character as it is.
     */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(toPinyin(str.charAt(i)));
        }
        return sb.toString();
    }

    /** The upper-case pinyin of a Chinese character; any other character as it is. */
    private static String toPinyin(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        String latin;
        synchronized (Pinyin.class) {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            latin = transliterator.transliterate(String.valueOf(c));
        }
        // Latin-ASCII turns ü into U (绿 gives LU), where TinyPinyin writes it as V (LV).
        return latin.trim().toUpperCase(Locale.ROOT);
    }

    /** Whether c is a CJK unified ideograph of the basic block or the zero 〇. */
    private static boolean isChinese(char c) {
        return (c >= '\u4E00' && c <= '\u9FA5') || c == '\u3007';
    }

    private Pinyin() {
    }
}
