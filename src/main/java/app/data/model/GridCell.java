/*
 * Grid position given by level, row and column that can be reduced to a text key.
 */
package app.data.model;

public class GridCell {
    public int column;
    public int level;
    public int row;

    /**
     * Joins level and row with an underscore, so level 2, row 5 gives "2_5". Column is left out,
     * so cells in one row share a key.
     */
    public String toKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.level);
        sb.append("_");
        sb.append(this.row);
        return sb.toString();
    }
}
