package com.android.dazhihui.newtrade;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Pinyin initials of a Chinese name, as the stock search takes them ("浦发银行" gives "PFYH").
 * A character with several readings gives one result per reading; other characters are kept.
 */
public class PinyinGen {

    public static String[] getPinyins(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        Set<String> results = new LinkedHashSet<String>();
        results.add("");
        for (char c : text.toCharArray()) {
            Set<String> initials = new LinkedHashSet<String>();
            try {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                if (readings != null) {
                    for (String reading : readings) {
                        initials.add(reading.substring(0, 1));
                    }
                }
            } catch (Exception e) {
                // not a convertible character: kept as it is below
            }
            if (initials.isEmpty()) {
                initials.add(String.valueOf(c));
            }
            Set<String> next = new LinkedHashSet<String>();
            for (String prefix : results) {
                for (String initial : initials) {
                    next.add(prefix + initial);
                }
            }
            results = next;
        }
        return results.toArray(new String[0]);
    }
}
