/*
 * Two text helpers for display: one lays out JSON text with line breaks and tab indentation, the
 * other turns backslash escape sequences back into characters. Both scan the input one character
 * at a time without parsing it as JSON.
 */
package com.hz.wzsdk.common.http;

public class JsonTextUtils {

    /**
     * 格式化 json文本，可根据需求进行修改。
     *
     * @param jsonStr 原始 json 文本
     * @return 按照要求处理过的格式化文本
     */
    public static String formatJson(String jsonStr) {
        // Null or empty input gives an empty string. The scan does not track quotes, so a brace,
        // bracket or comma inside a string value is laid out like structure. For example,
        // {"a":1,"b":[2]} becomes {, tab "a":1, tab "b":[, two tabs 2, tab ], then }, each on its
        // own line.
        if (null == jsonStr || "".equals(jsonStr)) return "";
        StringBuilder sb = new StringBuilder();
        char last = '\0';
        char current = '\0';
        int indent = 0;
        for (int i = 0; i < jsonStr.length(); i++) {
            last = current;
            current = jsonStr.charAt(i);
            switch (current) {
                case '{':
                case '[':
                    sb.append(current);
                    sb.append('\n');
                    indent++;
                    appendIndent(sb, indent);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    // With unbalanced closers indent can go below zero, and appendIndent then
                    // writes no tabs.
                    indent--;
                    appendIndent(sb, indent);
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    // 关于此处 last == '\\' 的处理，关系到该处理类对于含有转义字符字段值的处理
                    // 如在下面res字段中的值当中含有 \ 和 \n两个转义字符，因这两个转义值本身就是字符串
                    // 就不应该对这些字符串做格式化处理了
                    // {
                    //   "retcode": 0,
                    //   "rls": "null",
                    //   "res": ""qid\":1643,\"cid\":1643,\"uic\":53,\"dic\":3.0,\"opt\":\[\"有一天\\n\",\"有一天\"\]}]"
                    // }
                    if (last != '\\') {
                        sb.append('\n');
                        appendIndent(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
            }
        }

        return sb.toString();
    }

    /**
     * 添加缩进（制表符）
     *
     * @param sb
     * @param indent
     */
    private static void appendIndent(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    /**
     * 将 \\uxxxx 及 \\t、\\r、\\n、\\f 等转义序列还原为字符
     *
     * @param unicodeStr
     * @return
     */
    public static String unescapeUnicode(String unicodeStr) {

        // A null argument throws NullPointerException at length().
        final int len = unicodeStr.length();
        final StringBuffer buf = new StringBuffer(len);
        int i = 0;
        char ch;

        // process unicode
        while (i < len) {

            ch = unicodeStr.charAt(i++);
            if (ch == '\\') {
                // A backslash as the last character throws instead of being kept.
                if (i >= len) throw new IllegalArgumentException("Malformed escape at end of input.");
                ch = unicodeStr.charAt(i++);
                if (ch == 'u') {

                    // handle unicode
                    int value = 0;
                    for (int j = 0; j < 4; j++) {
                        if (i >= len) throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        ch = unicodeStr.charAt(i++);
                        switch (ch) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + ch - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + ch - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + ch - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    // The cast keeps the 16-bit value, so each escape yields one UTF-16 unit, and
                    // a surrogate pair needs two escapes.
                    buf.append((char) value);
                } else {
                    // Only t, r, n and f are mapped; any other escaped character is kept and the
                    // backslash dropped, so \\ gives \, \" gives " and \b gives plain b.
                    if (ch == 't') {
                        ch = '\t';
                    } else if (ch == 'r') {
                        ch = '\r';
                    } else if (ch == 'n') {
                        ch = '\n';
                    } else if (ch == 'f') {
                        ch = '\f';
                    }
                    buf.append(ch);
                }
            } else {
                buf.append(ch);
            }
        }
        return buf.toString();
    }
}
