/*
 * Turns Chinese text into pinyin with pinyin4j. getPingYin spells out each basic CJK character as
 * lowercase, toneless pinyin. getPinYinHeadChar keeps only the first letter of each character's
 * reading. In both, characters without a reading pass through unchanged, and when a character has
 * several readings the first one pinyin4j returns is used. The two methods share no state and can
 * be called independently.
 */
package com.zalterel.Pesticides.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyingUtil {
    public static String getPingYin(String inputString) {
        char[] input = inputString.toCharArray();
        String[] output = new String[input.length];
        // Lowercase, no tone marks, and WITH_V writes ü as 'v', so 绿 becomes "lv".
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        String output2 = "";

        try {
            for (char curchar : input) {
                // Only the range U+4E00 to U+9FA5 is converted; everything else, including CJK
                // extension characters, is copied as is. For example, "中国abc" gives "zhongguoabc".
                if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar,
                            format);
                    output2 += temp[0];
                } else
                    output2 += java.lang.Character.toString(curchar);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // Thrown only for an invalid format combination; the text built up to that point is
            // returned.
            e.printStackTrace();
        }
        return output2;

    }

    /**
     * 把汉字串转换成拼音头字母 例如：把"中国" 转换成 "zg"
     *
     * @param str 汉字串
     * @return String 拼音头字母
     */
    public static String getPinYinHeadChar(String str) {

        String convert = "";
        for (int i = 0; i < str.length(); i++) {
            char word = str.charAt(i);
            // The one-argument overload uses pinyin4j's default format, whose readings carry tone
            // digits, but only the first letter is taken, so tones don't matter. For non-Chinese
            // characters it returns null and the character is kept, so "中国A" becomes "zgA".
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
            if (pinyinArray != null) {
                convert += pinyinArray[0].charAt(0);
            } else {
                convert += word;
            }
        }
        return convert;
    }
}
