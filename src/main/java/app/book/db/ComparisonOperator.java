package app.book.db;

/**
 * The comparisons of a SQL condition (app.db.cursor.SqlCondition); the conditions switch on the
 * ordinal, so the order is fixed: =, !=, &gt;, &gt;=, &lt;, &lt;=, BETWEEN, NOT BETWEEN, IN, NOT IN,
 * LIKE, NOT LIKE, IS NULL, IS NOT NULL.
 */
public enum ComparisonOperator {
    EQUAL,
    NOT_EQUAL,
    GREATER,
    GREATER_OR_EQUAL,
    LESS,
    LESS_OR_EQUAL,
    BETWEEN,
    NOT_BETWEEN,
    IN,
    NOT_IN,
    LIKE,
    NOT_LIKE,
    IS_NULL,
    IS_NOT_NULL
}
