/*
 * Renders an EventValue as comma-separated key=value text. The order is arg1, arg2, arg3, the map
 * entries in HashMap iteration order, then page. Empty fixed fields are skipped, but map entries
 * are always written, even "k=null".
 */
package com.github.norderel.android.analytics;

import android.text.TextUtils;

import java.util.Map;

public final class EventValueFormatter {
    private EventValueFormatter() {
    }

    public static String format(EventValue eventValue) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(eventValue.getArg1())) {
            sb.append("arg1=").append(eventValue.getArg1()).append(",");
        }
        if (!TextUtils.isEmpty(eventValue.getArg2())) {
            sb.append("arg2=").append(eventValue.getArg2()).append(",");
        }
        if (!TextUtils.isEmpty(eventValue.getArg3())) {
            sb.append("arg3=").append(eventValue.getArg3()).append(",");
        }
        if (!eventValue.getArgs().isEmpty()) {
            for (Map.Entry<String, String> entry : eventValue.getArgs().entrySet()) {
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append(",");
            }
        }
        if (!TextUtils.isEmpty(eventValue.getPage())) {
            sb.append("page=").append(eventValue.getPage()).append(",");
        }
        // Drops the trailing comma. For example, "arg1=a,page=home," becomes "arg1=a,page=home",
        // and an event with nothing set gives "".
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : sb.toString();
    }
}
