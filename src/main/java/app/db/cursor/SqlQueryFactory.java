/*
 * Holds no state; create returns a fresh instance each time.
 */
package app.db.cursor;

public final class SqlQueryFactory {

    public SqlQueryFactory() {
        super();
    }

    public static SqlQueryFactory create(int programId) {
        SqlQueryFactory factory = new SqlQueryFactory();

        return factory;
    }

}
