/*
 * Builds a WHERE clause for one column and one comparison, and keeps the positional arguments
 * alongside it. The constructor appends the operator text with as many ? placeholders as it needs,
 * and getArgs returns the collected values in order for SQLiteDatabase calls. values is not set
 * here; update operations read it.
 */
package app.db.cursor;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import app.book.db.ComparisonOperator;

public class SqlCondition {

    public ContentValues values;
    public Vector<String> args;
    public StringBuilder clause;

    public SqlCondition(String column, ComparisonOperator comparison, String... params) {
        clause = new StringBuilder();
        clause.append(column);
        String op = "";
        // Matches on ordinal, so the cases must follow ComparisonOperator's declaration order; an
        // ordinal past 13 leaves op empty and the clause is the bare column.
        switch (comparison.ordinal()) {
            case 0:
                op = " = ?";
                break;
            case 1:
                op = " != ?";
                break;
            case 2:
                op = " > ?";
                break;
            case 3:
                op = " >= ?";
                break;
            case 4:
                op = " < ?";
                break;
            case 5:
                op = " <= ?";
                break;
            case 6:
                // Two placeholders, so params should give the low bound and then the high bound.
                op = " BETWEEN ? AND ?";
                break;
            case 7:
                op = " NOT BETWEEN ? AND ?";
                break;
            case 8:
                // One placeholder per param: three params give "column IN (?, ?, ?)", and the same
                // three values are added to args below.
                op = " IN (" + TextUtils.join(", ", Collections.nCopies(params.length, "?")) + ")";
                break;
            case 9:
                op = " NOT IN (" + TextUtils.join(", ", Collections.nCopies(params.length, "?")) + ")";
                break;
            case 10:
                op = " LIKE ?";
                break;
            case 11:
                op = " NOT LIKE ?";
                break;
            case 12:
                // IS NULL and IS NOT NULL take no placeholder, so params should be empty or the
                // argument count will not match the clause.
                op = " IS NULL";
                break;
            case 13:
                op = " IS NOT NULL";
                break;
        }
        clause.append(op);

        // args is still null in a newly built object, so this always creates the list.
        if (args == null) {
            args = new Vector<>();
        }

        // Params are added in the order given, which is the order the ? placeholders bind.
        args.addAll(Arrays.asList(params));
    }

    public String[] getArgs() {
        // Copies the Vector into a new array of its size; for example two args give a String[2] in
        // insertion order.
        final String[] param = new String[args.size()];
        args.copyInto(param);
        return param;
    }
}
