package cn.evnomex.yuepai.util;

import java.util.Comparator;

/**
 * Orders city names given as comma-separated pinyin syllables ("BEI,JING") alphabetically,
 * syllable by syllable (the comma sorts before any letter, so "XI,AN" comes before "XIA,MEN").
 */
public class CityComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        // Case is ignored, so "bei,jing" and "BEI,JING" compare equal.
        return a.compareToIgnoreCase(b);
    }
}
