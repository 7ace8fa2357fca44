package app.data.model;

public class PairResult {
    public String first;
    public ResultSet second;
    public ResultSet third;

    /** Packs three values; the route config is not stored. */
    public PairResult(String key, ResultSet primary, ResultSet secondary, RouteConfig config) {
        // The key and both result sets are stored by reference, not copied.
        this.first = key;
        this.second = primary;
        this.third = secondary;
    }
}
