/*
 * Turns the semicolon-separated call list in a JSON object's "name" field into CallInfo records,
 * each holding the raw call text, a type from a_2 and the arguments quoted between its outermost
 * parentheses. parseCalls drives the work: splitCallList breaks up the string, a_2.a gives each
 * piece its type, pieces typed a_2.None are dropped, and parseArgs fills args. handleTidCall then
 * acts on one parsed record, saving its second and third arguments to a storage object when the
 * first argument is "tid".
 */
package com.alipay.sdk.m.r;

import android.text.TextUtils;

import com.alipay.sdk.fT3KRSu101fT3KRSu257u101.y5OKtu12cy5OKtu4b6u12c.fT3KRSu101fT3KRSu257u101;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CallInfo {

    public a_2 callType;
    public String callName;
    public String[] args;

    public CallInfo(String callName) {
        this.callName = callName;
    }

    public CallInfo(String callName, a_2 callType) {
        this.callName = callName;
        this.callType = callType;
    }

    public a_2 getCallType() {
        return this.callType;
    }

    public String getCallName() {
        return this.callName;
    }

    public String[] getArgs() {
        return this.args;
    }

    /**
     * Null or empty input gives null, not an empty array. String.split drops trailing empty
     * pieces, so "a();" yields one element, while an empty piece between two semicolons is kept.
     */
    public static String[] splitCallList(String calls) {
        if (!TextUtils.isEmpty(calls)) {
            return calls.split(";");
        }
        return null;
    }

    public static String[] parseArgs(String calls) {
        List<String> argsList = new ArrayList<String>();
        String trimmedArgs;
        // The first '(' and the last ')' bound the arguments, so any parentheses inside stay in
        // the text. For example, "f('a','b')" gives "'a','b'". A missing or out-of-order bracket
        // returns null.
        int a = calls.indexOf('(');
        int b = calls.lastIndexOf(')');
        if (a != -1 && b != -1 && b > a) {
            trimmedArgs = calls.substring(a + 1, b);
        } else {
            return null;
        }
        // Splits on quote, optional spaces, comma, optional spaces, quote, so "'a' , 'b'" becomes
        // "'a" and "b'". The limit of -1 keeps trailing empty parts, and "()" gives one empty
        // string. A comma outside quotes does not split.
        String[] split = trimmedArgs.split("' *, *'", -1);
        for (String arg : split) {
            arg = arg.trim();
            // Removes the quotes left at the piece edges, and also any single or double quotes
            // inside an argument.
            arg = arg.replaceAll("'", "");
            arg = arg.replaceAll("\"", "");
            argsList.add(arg);
        }

        return argsList.toArray(new String[]{});
    }

    public static List<CallInfo> parseCalls(JSONObject data) {
        List<CallInfo> calls = new ArrayList<CallInfo>();

        if (data == null) {
            return calls;
        }

        String callsJSONStr = data.optString("name", "");
        String[] splitCalls = splitCallList(callsJSONStr);
        if (splitCalls == null) {
            return calls;
        }
        for (int i = 0; i < splitCalls.length; i++) {
            a_2 callType = a_2.a(splitCalls[i]);
            // Calls whose type is a_2.None never reach the result list, so a string with only such
            // calls returns an empty list.
            if (callType == a_2.None) {
                continue;
            }
            CallInfo callInfo = new CallInfo(splitCalls[i], callType);
            callInfo.args = parseArgs(splitCalls[i]);
            calls.add(callInfo);
        }

        return calls;
    }

    /**
     * 处理 tid 调用：参数为三个且第一个为 "tid" 时，保存后两个参数
     */
    public static void handleTidCall(CallInfo callInfo) {
        String[] args = callInfo.getArgs();
        // Acts only on exactly three arguments, such as "'tid','k','v'".
        if (args.length != 3) {
            return;
        }
        if (TextUtils.equals("tid", args[0])) {
            com.alipay.sdk.fT3KRSu101fT3KRSu257u101.Yp55Qu12eYp55Qub6cu12e.QkW1eKu100QkW1eKu54du100 storage =
                    com.alipay.sdk.fT3KRSu101fT3KRSu257u101.Yp55Qu12eYp55Qub6cu12e.QkW1eKu100QkW1eKu54du100
                            .QkW1eKĀQkW1eKՍĀ(fT3KRSu101fT3KRSu257u101.WLftJXąWLftJXਘą()
                                    .GBDO2RĂGBDO2RʜĂ());
            // Both values must be non-empty before they are stored.
            if (!TextUtils.isEmpty(args[1]) && !TextUtils.isEmpty(args[2])) {
                storage.GBDO2RĂGBDO2RʜĂ(args[1], args[2]);
            }
        }
    }


}
