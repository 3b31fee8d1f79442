/*
 * Scans a string one Unicode code point at a time and reports whether any code point falls in the
 * ranges treated as emoji.
 */
package com.brarelor.app.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 是否含有表情符号。四字节字符（辅助平面，大部分emoji在此）、杂项符号和装饰符号、
     * 表情变体选择符都算作表情；null返回false
     */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        int i = 0;
        while (i < source.length()) {
            // codePointAt joins a surrogate pair into one code point, and stepping by charCount
            // then skips both chars; U+1F600, for example, takes two chars and is read once.
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        // A lone surrogate char, which codePointAt returns as itself, also counts through the
        // 0xD800 to 0xDFFF range.
        return codePoint >= 0x10000
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0xD800 && codePoint <= 0xDFFF)
                || codePoint == 0xFE0F;
    }
}
