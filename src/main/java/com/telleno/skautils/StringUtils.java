/*
 * String helpers: two regex password checks that log their result, a recursive non-overlapping
 * substring counter, and null-tolerant conversions between string lists and arrays. The counter
 * keeps its tally in a static field that countStr resets on each call.
 */
package com.telleno.skautils;

import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {


    /**
     * Accepts 8 to 20 characters of any kind, unless the string is all digits or all letters;
     * "abc12345" matches, "12345678" does not.
     */
    public static boolean passwordRegular(String checkStr) {
        boolean isPassword = false;
        //密码的正则表达式
        String passWordStr = "^(?![0-9]+$)(?![a-zA-Z]+$).{8,20}$";
        Pattern pattern = Pattern.compile(passWordStr);
        Matcher matcher = pattern.matcher(checkStr);

        isPassword = matcher.matches();
        Log.e("isPassWordOne", "isPassword: " + "是否密码正则匹配" + isPassword);

        return isPassword;
    }


    /**
     * Same length and mixed-content rules, but the first character may not be a digit and only
     * letters, digits and _~!@#$%^&* are allowed; "1abc5678" fails.
     */
    public static boolean passwordRegular2(String checkStr) {
        boolean isPassword = false;
        //密码的正则表达式
        String passWordStr = "^(?![0-9])(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z_~!@#$%^&*]{8,20}$";
        Pattern pattern = Pattern.compile(passWordStr);
        Matcher matcher = pattern.matcher(checkStr);

        isPassword = matcher.matches();
        Log.e("isPassWordOne", "isPassword: " + "是否密码正则匹配" + isPassword);

        return isPassword;
    }

    private static int counter;

    /**
     * 得到小字符串findStr在大字符串mainStr中出现的次数，即计数器
     */
    public static int countStr(String mainStr, String findStr) {
        return countStr2(true, mainStr, findStr);
    }

    public static int countStr2(boolean isFirst, String mainStr, String findStr) {
        //如果是第一次进来的时候，先初始化计数器变量counter，不参与递归运算
        if (isFirst) {
            counter = 0;
        }

        //如果在字符串中没有查询到要查询的字符串，则返回0
        if (findStr.isEmpty() || mainStr.indexOf(findStr) == -1) {
            return 0;
        } else if (mainStr.indexOf(findStr) != -1) {   //如果查询到要查询的字符串，就从其开始位置加上要查找字符串的长度处截取后面的字符串，继续递归查找。

            counter++;                              //递归算出

            // Drops everything through the end of this match and recurses, so matches never
            // overlap: "aaaa" with "aa" counts 2, and the empty tail returns 0 while the outer
            // call returns counter.
            countStr2(false, mainStr.substring(mainStr.indexOf(findStr) + findStr.length()), findStr);
            return counter;             //算完出口

        }
        return 0;                                   //此处return 0不会执行到，只是让程序走完
    }


    public static String[] listToStringArray(List<String> list) {
        if (list == null) {
            return null;
        }
        // Sizes the array to the list so toArray fills it instead of allocating another.
        return list.toArray(new String[list.size()]);

    }

    public static List stringArrayToList(String[] array) {
        if (array == null) {
            return null;
        }
        // Arrays.asList gives a fixed-size list backed by the array: add or remove throws, and set
        // writes through.
        return Arrays.asList(array);
    }
}
