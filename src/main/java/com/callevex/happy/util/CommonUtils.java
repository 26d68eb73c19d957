/*
 * Static helpers for phone-number validation, launching activities, shortening counts with Chinese
 * unit suffixes and null-tolerant string checks; the class cannot be instantiated. The activity
 * launchers log and swallow any exception instead of propagating it.
 */
package com.callevex.happy.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.norderel.android.logger.Logger;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class CommonUtils {
    private CommonUtils() {
    }

    /* 检测手机号码是否正确 */
    public static boolean isValidPhone(String phone) {
        String telRegex = "^((13[0-9])|(15[0-35-9])|(18[0235-9])|(17[0-8])|(147))\\d{8}$";
        return Pattern.compile(telRegex).matcher(phone).matches();
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /**
     * A null bundle launches without extras.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        try {
            Intent intent = new Intent(context, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        } catch (Exception ex) {
            Logger.error(ex, ex.getMessage());
        }
    }

    public static void startActivityForResult(Fragment fragment, Class<?> cls, Bundle bundle, int requestCode) {
        try {
            Intent intent = new Intent(fragment.getContext(), cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception ex) {
            Logger.error(ex, ex.getMessage());
        }
    }

    /**
     * Parses the input as a double; unparseable input returns an empty string. Below 10000 the
     * plain number is returned without a trailing .0, e.g. "9999" gives 9999. From 10000 up to
     * 100000000, the value is divided by 10000, formatted to one decimal and given 万, e.g. 12345
     * gives 1.2万 and 99999 rounds to 10万.
     */
    public static String formatCount(String in) {
        try {
            Double count = Double.valueOf(in);
            String result = "";
            if (count < 10 * 1000) {
                result = count + "";
                if (result.endsWith(".0")) {
                    return result.substring(0, result.length() - 2);
                } else {
                    return result;
                }
            } else if (count >= 10 * 1000 && count < 100 * 1000) {
                double num = count / (10 * 1000);
                result = new DecimalFormat("0.0").format(num);
                if (result.endsWith(".0")) {
                    return result.substring(0, result.length() - 2) + "万";
                } else {
                    return result + "万";
                }
            } else if (count >= 100 * 1000 && count < 10 * 10 * 1000 * 1000) {
                double num = count / (10 * 1000);
                result = new DecimalFormat("0.0").format(num);
                if (result.endsWith(".0")) {
                    return result.substring(0, result.length() - 2) + "万";
                } else {
                    return result + "万";
                }
            } else if (count >= 10 * 10 * 1000 * 1000 && count < 10 * 10 * 10 * 1000 * 1000) {
                double num = count / (10 * 1000) / (10 * 1000);
                result = new DecimalFormat("0.0").format(num);
                if (result.endsWith(".0")) {
                    return result.substring(0, result.length() - 2) + "亿";
                } else {
                    return result + "亿";
                }
            } else if (count >= 10 * 10 * 10 * 1000 * 1000) {
                return (int) (count / (10 * 10 * 1000 * 1000) + 0.5) + "亿";
            } else {
                return result;
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Also treats the literal text null, in any case, as empty; whitespace alone is not empty
     * here, unlike isBlank.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || s.equalsIgnoreCase("null");
    }

    public static boolean isBlank(String s) {
        return s == null || "".equals(s.trim());
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
