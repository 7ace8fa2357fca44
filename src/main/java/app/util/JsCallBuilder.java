/*
 * Turns a function name and arguments into a javascript: URL string that calls the function, with
 * most arguments written as escaped single-quoted string literals.
 */
package app.util;

public class JsCallBuilder
{


    /**
     * For example buildCall("f", "it's", "{\"a\":1}") gives javascript:f('it\'s',{"a":1}). A null
     * args array gives javascript:f(), while a single null argument gives javascript:f('').
     */
    public static String buildCall(String function, Object... args)
    {

        StringBuilder builder = new StringBuilder();
        builder.append("javascript:").append(function).append("(");
        if (args != null)
        {
            for (int i = 0; i < args.length; i++)
            {
                appendArgument(builder, args[i]);
                if (i != args.length - 1)
                    builder.append(",");
            }
        }


        builder.append(")");

        return builder.toString();
    }

    // Values starting with "{" are passed as JSON objects, everything else as a quoted string.
    public static void appendArgument(StringBuilder builder, Object data)
    {
        if (data == null)
            data = "";

        // Only the first character is checked, so " {...}" with a leading space is quoted as a
        // string.
        if (data.toString().startsWith("{"))
        {
            builder.append(data);
        } else
        {
            builder.append("'");
            appendEscaped(builder, data.toString());
            builder.append("'");
        }
    }

    private static void appendEscaped(StringBuilder builder, String value)
    {
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '\\': builder.append("\\\\"); break;
                case '\'': builder.append("\\'"); break;
                case '"': builder.append("\\\""); break;
                case '\n': builder.append("\\n"); break;
                case '\r': builder.append("\\r"); break;
                case '\t': builder.append("\\t"); break;
                case '\u2028': builder.append("\\u2028"); break;
                case '\u2029': builder.append("\\u2029"); break;
                default:
                    if (c < 0x20 || c == '<' || c == '>' || c == '%')
                        builder.append(String.format("\\u%04x", (int) c));
                    else
                        builder.append(c);
            }
        }
    }

}
