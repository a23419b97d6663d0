/*
 * Validates input strings against fixed precompiled regular expressions and rates password
 * strength. Each check method hands its pattern and input to matches, which rejects null and
 * requires the whole string to fit. containSpecialChar instead searches for any single disallowed
 * character, and passwordStrong counts character classes.
 */
package hik.business.ga.hikan.common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Description: 输入格式校验（账号、密码、验证码、手机号、设备序列号、特殊字符）<br/>
 */
public class RegExUtil {

    // 账号：手机号、邮箱或字母数字组成的用户名
    private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z0-9_@.\\-]{1,32}$");
    // 密码：6-16位，可见ASCII字符，不含空格
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,16}$");
    // 短信验证码：4-6位数字
    private static final Pattern VALIDATE_CODE = Pattern.compile("^\\d{4,6}$");
    // 大陆手机号
    private static final Pattern PHONE_NO = Pattern.compile("^1[3-9]\\d{9}$");
    // 设备序列号：9位字母数字
    private static final Pattern DEVICE_SERIAL = Pattern.compile("^[A-Za-z0-9]{9}$");
    // 特殊字符：字母（含中文）、数字、空白、下划线、中划线以外的字符
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[^\\p{L}\\p{N}\\s_\\-]");

    public static boolean checkUserName(String userName) {
        return matches(USER_NAME, userName);
    }

    public static boolean checkPasswordFormat(String password) {
        return matches(PASSWORD, password);
    }

    public static boolean checkValidateCode(String validateCode) {
        return matches(VALIDATE_CODE, validateCode);
    }

    public static boolean isPhoneNoLegal(String phoneNo) {
        return matches(PHONE_NO, phoneNo);
    }

    public static boolean isDeviceSerialLegal(String deviceSerial) {
        return matches(DEVICE_SERIAL, deviceSerial);
    }

    public static boolean containSpecialChar(String content) {
        // Uses find, not matches, so one offending character anywhere is enough. For example,
        // "ab#1" is true because of '#', while letters, digits, whitespace, '_' and '-' alone give
        // false. Null or empty input gives false.
        return !TextUtils.isEmpty(content) && SPECIAL_CHAR.matcher(content).find();
    }

    /**
     * 密码强度：0 风险（短于6位或只有一类字符），1 弱（两类），2 中（三类），3 强（数字、小写、大写、符号四类）
     */
    public static int passwordStrong(String password) {
        // Length is checked before the classes, so a five-character password that has all four
        // classes still scores 0.
        if (password == null || password.length() < 6) {
            return 0;
        }
        // Each class (digit, lowercase, uppercase, anything else) adds at most one, however many
        // of its characters occur.
        int kinds = 0;
        if (Pattern.compile("\\d").matcher(password).find()) {
            kinds++;
        }
        if (Pattern.compile("[a-z]").matcher(password).find()) {
            kinds++;
        }
        if (Pattern.compile("[A-Z]").matcher(password).find()) {
            kinds++;
        }
        if (Pattern.compile("[^A-Za-z0-9]").matcher(password).find()) {
            kinds++;
        }
        // A password of six or more characters has at least one class, so the result runs from 0
        // to 3. For example, "abc123" has digits and lowercase, giving 2 - 1 = 1, and "Abc12#" has
        // all four, giving 3.
        return kinds - 1;
    }

    /**
     * Shared guard for the check methods: null returns false instead of throwing, and matches
     * requires the entire input to fit the pattern.
     */
    private static boolean matches(Pattern pattern, String input) {
        return input != null && pattern.matcher(input).matches();
    }
}
