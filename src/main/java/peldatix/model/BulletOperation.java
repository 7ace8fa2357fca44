/*
 * Operation bullets from operateData, each with showType 4, plus the strategy from the last object
 * entry.
 */
package peldatix.model;

import java.util.List;

public class BulletOperation {

    public int strategy;
    public List<BulletItem> items;

}
