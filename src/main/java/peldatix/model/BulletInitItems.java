/*
 * Opening bullet items that parse builds from initData, each with showType 3.
 */
package peldatix.model;

import java.util.List;

public class BulletInitItems {
    public List<BulletItem> items;
}
