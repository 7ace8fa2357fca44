package com.alipay.sdk.m.r;

import android.text.TextUtils;

import com.alipay.sdk.fT3KRSu101fT3KRSu257u101.y5OKtu12cy5OKtu4b6u12c.fT3KRSu101fT3KRSu257u101;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QkW1eKu100QkW1eKu54du100 {

    public a_2 QkW1eKĀQkW1eKՍĀ;
    public String fT3KRSāfT3KRSɗā;
    public String[] GBDO2RĂGBDO2RʜĂ;

    public QkW1eKu100QkW1eKu54du100(String callName) {
        this.fT3KRSāfT3KRSɗā = callName;
    }

    public QkW1eKu100QkW1eKu54du100(String callName, a_2 callType) {
        this.fT3KRSāfT3KRSɗā = callName;
        this.QkW1eKĀQkW1eKՍĀ = callType;
    }

    public a_2 QkW1eKĀQkW1eKՍĀ() {
        return this.QkW1eKĀQkW1eKՍĀ;
    }

    public String WLftJXąWLftJXਘą() {
        return this.fT3KRSāfT3KRSɗā;
    }

    public String[] xdPXiXćxdPXiXਲ਼ć() {
        return this.GBDO2RĂGBDO2RʜĂ;
    }

    /**
     * A null or empty string gives null, not an empty array. Otherwise the call list is split on
     * ';'.
     */
    public static String[] gVZhzăgVZhzໍă(String calls) {
        if (!TextUtils.isEmpty(calls)) {
            return calls.split(";");
        }
        return null;
    }

    /**
     * Only the text between the first '(' and the last ')' is used. Without both, or in the wrong
     * order, this returns null. For example, "f('tid', 'k','v')" gives "'tid', 'k','v'", which
     * splits into "'tid", "k" and "v'" and ends as [tid, k, v].
     */
    public static String[] V6BllXĆV6BllXఃĆ(String calls) {
        List<String> argsList = new ArrayList<String>();
        String trimmedArgs;
        int a = calls.indexOf('(');
        int b = calls.lastIndexOf(')');
        if (a != -1 && b != -1 && b > a) {
            trimmedArgs = calls.substring(a + 1, b);
        } else {
            return null;
        }
        // A limit of -1 keeps trailing empty strings, so empty arguments still count.
        String[] split = trimmedArgs.split("' *, *'", -1);
        for (String arg : split) {
            arg = arg.trim();
            arg = arg.replaceAll("'", "");
            arg = arg.replaceAll("\"", "");
            argsList.add(arg);
        }

        return argsList.toArray(new String[]{});
    }

    /**
     * Returns an empty list when data is null or "name" is missing or empty. Entries that a_2.a
     * maps to None are dropped.
     */
    public static List<QkW1eKu100QkW1eKu54du100> fT3KRSāfT3KRSɗā(JSONObject data) {
        List<QkW1eKu100QkW1eKu54du100> calls = new ArrayList<QkW1eKu100QkW1eKu54du100>();

        if (data == null) {
            return calls;
        }

        String callsJSONStr = data.optString("name", "");
        String[] splitCalls = gVZhzăgVZhzໍă(callsJSONStr);
        if (splitCalls == null) {
            return calls;
        }
        for (int i = 0; i < splitCalls.length; i++) {
            a_2 callType = a_2.a(splitCalls[i]);
            if (callType == a_2.None) {
                continue;
            }
            QkW1eKu100QkW1eKu54du100 callInfo = new QkW1eKu100QkW1eKu54du100(splitCalls[i], callType);
            // The arguments are null when the entry has no parentheses.
            callInfo.GBDO2RĂGBDO2RʜĂ = V6BllXĆV6BllXఃĆ(splitCalls[i]);
            calls.add(callInfo);
        }

        return calls;
    }

    /**
     * 处理 tid 调用：参数为三个且第一个为 "tid" 时，保存后两个参数
     */
    public static void GBDO2RĂGBDO2RʜĂ(QkW1eKu100QkW1eKu54du100 callInfo) {
        String[] args = callInfo.xdPXiXćxdPXiXਲ਼ć();
        if (args.length != 3) {
            return;
        }
        if (TextUtils.equals("tid", args[0])) {
            com.alipay.sdk.fT3KRSu101fT3KRSu257u101.Yp55Qu12eYp55Qub6cu12e.QkW1eKu100QkW1eKu54du100 storage =
                    com.alipay.sdk.fT3KRSu101fT3KRSu257u101.Yp55Qu12eYp55Qub6cu12e.QkW1eKu100QkW1eKu54du100
                            .QkW1eKĀQkW1eKՍĀ(fT3KRSu101fT3KRSu257u101.WLftJXąWLftJXਘą()
                                    .GBDO2RĂGBDO2RʜĂ());
            // The pair is stored only when both the key and the value are non-empty.
            if (!TextUtils.isEmpty(args[1]) && !TextUtils.isEmpty(args[2])) {
                storage.GBDO2RĂGBDO2RʜĂ(args[1], args[2]);
            }
        }
    }


}
