/*
 * Orders and groups strings by Mandarin pinyin using pinyin4j with tones left out. compare turns
 * both strings into keys through hanziToPinyinHanzi and then ranks the keys with compareStr.
 * getSortLetter gives the group letter for a string's first character. Both methods share a format
 * object that is created on first use.
 */
package com.brarelor.app.module.manager.wifiusb.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 把汉字转换为拼音
 *
 *
 */
public class CompareChineseText {

    CompareChineseText() {
    }

    /**
     * Shared toneless output format, created on first need by compare or getSortLetter.
     */
    private static HanyuPinyinOutputFormat format = null;

    /**
     * 默认排序的key
     */
    public static final String OTHER_SORT_KEY = "#";

    /**
     * @param chineseTextOne
     * @param chineseTextTwo
     * @return int 若 chineseTextOne 大于 chineseTextTwo 返回正数， 若等于 返回0，小于返回负数
     */
    public static int compare(String chineseTextOne, String chineseTextTwo) {
        if (CompareChineseText.format == null) {
            format = initFormat();
        }

        String one = hanziToPinyinHanzi(chineseTextOne, CompareChineseText.format);
        String two = hanziToPinyinHanzi(chineseTextTwo, CompareChineseText.format);
        return compareStr(one, two);
    }

    public HanyuPinyinOutputFormat getFormat() {
        if (CompareChineseText.format == null) {
            initFormat();
        }
        return CompareChineseText.format;
    }

    private static HanyuPinyinOutputFormat initFormat() {
        format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        return format;
    }

    /**
     * 获取排序用的首字母
     *
     * @param str
     * @return
     */
    public static String getSortLetter(String str) {
        String sortString = OTHER_SORT_KEY;
        if (!TextUtils.isEmpty(str)) {
            try {
                if (format == null) {
                    format = initFormat();
                }
                // Only the first character is looked at, and only its first pinyin reading is
                // used. For example, "张三" gives "Z".
                String[] strings = PinyinHelper.toHanyuPinyinStringArray(str.charAt(0), format);
                if (strings != null && strings.length != 0) {
                    String dexstr = strings[0].substring(0, 1).toUpperCase();
                    if (dexstr != null && dexstr.matches("[A-Z]")) {
                        sortString = dexstr;
                    }
                } else if (strings == null && str.length() > 0) {
                    String restr = String.valueOf(str.charAt(0)).toUpperCase();
                    if (restr.matches("[A-Z]")) {
                        sortString = restr;
                    }
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        return sortString;
    }

    /**
     * 不考虑大小写
     *
     * @param oneStr 第一个matchKey
     * @param twoStr 第二个matchKey
     * @return 若 oneStr 大于 twoStr 返回正数， 若等于 返回0，小于返回负数
     */
    public static int compareStr(String oneStr, String twoStr) {
        int result;
        // An empty first string ranks after everything, including another empty string, which also
        // returns 1 rather than 0.
        if (TextUtils.isEmpty(oneStr)) {
            result = 1;
        } else if (TextUtils.isEmpty(twoStr)) {
            result = -1;
        } else {
            oneStr = oneStr.toLowerCase();
            twoStr = twoStr.toLowerCase();
            final int len1 = oneStr.length();
            final int len2 = twoStr.length();
            final int lim = Math.min(len1, len2);
            final char v1[] = oneStr.toCharArray();
            final char v2[] = twoStr.toCharArray();
            int k = 0;
            if (k == 0) {
                while (k < lim) {
                    char c1 = v1[k];
                    char c2 = v2[k];
                    // A character that has a pinyin reading (a Chinese character) ranks before one
                    // that has none, whatever their code points are.
                    if (PinyinHelper.toHanyuPinyinStringArray(c1) == null && PinyinHelper.toHanyuPinyinStringArray(c2) != null) {
                        return 1;
                    } else if (PinyinHelper.toHanyuPinyinStringArray(c1) != null && PinyinHelper.toHanyuPinyinStringArray(c2) == null) {
                        return -1;
                    }

                    if (c1 != c2) {
                        // Otherwise the code point difference decides. For example, the keys
                        // "zhang张" and "a" differ at 'z' against 'a', giving 25, so "a" comes
                        // first.
                        return c1 - c2;
                    }
                    k++;
                }
            } else {
                k = lim;
            }
            // When one key is a prefix of the other, the shorter key ranks first.
            result = len1 - len2;
        }

        return result;
    }

    /**
     * @param hanziWord 原文字
     * @param format    output formate
     * @return
     */
    public static String hanziToPinyinHanzi(String hanziWord, HanyuPinyinOutputFormat format) {
        String sort = OTHER_SORT_KEY;
        if (!TextUtils.isEmpty(hanziWord)) {
            int matchKeyLength = hanziWord.length();
            StringBuilder matchKey = new StringBuilder();
            int i = 0;
            while (i < matchKeyLength) {
                char r = hanziWord.charAt(i);
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(r, format);
                    if (temp == null || temp.length == 0) {
                        matchKey.append(r);
                        i++;
                        continue;
                    }
                    // Each Chinese character becomes its first toneless reading followed by the
                    // character itself, so "张a" becomes "zhang张a". Homophones therefore tie on the
                    // letters and are then ordered by the character.
                    matchKey.append(temp[0])
                            .append(r);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                    // A format error stops the scan, and the key keeps only what was built before
                    // it.
                    break;
                }
                i++;
            }
            if (matchKey.length() > 0) {
                sort = matchKey.toString();
            }
        }
        // Empty or null input gives "#", so keys made here are never empty.
        return sort;
    }
}
