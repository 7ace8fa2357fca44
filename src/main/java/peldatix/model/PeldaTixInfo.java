/*
 * Bundles the four bullet parts that parse builds from peldaTix and stores as holder.info.
 */
package peldatix.model;

public class PeldaTixInfo {



    public BulletOperation operation;
    public BulletInputButtons inputButtons;
    public BulletInitItems initItems;
    public BulletItemGroups itemGroups;



    public BulletInputButtons getInputButtons() {
        return inputButtons;
    }


}
