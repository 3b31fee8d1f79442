/*
 * Static helpers for WeChat payment data. They cover a Unix timestamp in seconds, random strings
 * built from a SecureRandom long passed through MD5.getMessageDigest, a date-prefixed order
 * number, and a flat XML-to-map parser. The class holds no state, and each call makes its own
 * SecureRandom.
 */
package com.brarelor.app.module.payment_3p3.wechatPay;

import android.util.Xml;

import com.brarelor.app.module.payment_3p3.MD5;

import java.io.StringReader;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class WechatPayUtils {
    /**
     * 获取时间戳
     */
    public static long genTimeStamp() {
        // Milliseconds divided by 1000, truncated to whole seconds.
        return System.currentTimeMillis() / 1000;
    }
    /**
     * 生成随机数
     */
    public static String genNonceStr() {
        SecureRandom random = new SecureRandom();
        // Digests the decimal text of a random long, which may carry a minus sign.
        return MD5.getMessageDigest(String.valueOf(random.nextLong())
                .getBytes());
    }
    /**
     * 生成订单号
     */
    public static String genOutTradNo() {
        SecureRandom random = new SecureRandom();
        return MD5.getMessageDigest(String.valueOf(random.nextLong())
                .getBytes());
    }
    /**
     * 获取订单号
     */
    public static String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        SecureRandom r = new SecureRandom();
        key = key + r.nextInt();
        // Keeps the ten-digit month-day-time prefix plus the first five characters of the random
        // int's text, which may include a leading minus sign.
        key = key.substring(0, 15);
        return key;
    }

    /**
     * 解析xml文件。
     */
    public static Map<String, String> xmlToMap(String content) {
        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            // Walks parse events until the document ends, so every element at any depth is
            // visited.
            while (event != XmlPullParser.END_DOCUMENT) {

                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:

                        // Skips the root "xml" tag. Every other element maps its name to its text,
                        // and a repeated name keeps the last value.
                        if ("xml".equals(nodeName) == false) {
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }

            return xml;
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }

    }
}
