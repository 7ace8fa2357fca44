/*
 * Applies parsed commands to the tap-zone settings in BookDetailParams. A zone command keys
 * actions by its integer x and y, storing action in the primary map and action2 in the secondary
 * map. A tapZones command sets the vertical and horizontal zone values from v and h.
 */
package app.reader.control;

import lib.core.base.support.parser.AdTargetImpl;
import lib.core.base.support.parser.AttributeMap;

public class ZoneTapHandler extends AdTargetImpl {

    public final BookDetailParams params;

    /**
     * The holder is not kept.
     */
    public ZoneTapHandler(BookDetailParams state, AdHolder holder) {
        this.params = state;
    }

    @Override
    public boolean handleCommand(String cmd, AttributeMap utils) {
        // Any error is swallowed: a missing or non-numeric x or y stores no action, and a bad v
        // stops h from being applied.
        try {
            if ("zone".equals(cmd)) {
                IntPair pair = new IntPair(Integer.parseInt(utils.getParam("x")), Integer.parseInt(utils.getParam("y")));
                String action1 = utils.getParam("action");
                String action2 = utils.getParam("action2");
                if (action1 != null) {
                    BookDetailParams.getZoneActions(params).put(pair, BookDetailParams.createZoneAction(params, pair, true, action1));
                }
                if (action2 != null) {
                    BookDetailParams.getSecondaryZoneActions(params).put(pair, BookDetailParams.createZoneAction(params, pair, false, action2));
                }
            }
            else if ("tapZones".equals(cmd)) {
                String vertical = utils.getParam("v");
                if (vertical != null) {
                    BookDetailParams.getVerticalTapZone(params).setValue(Integer.parseInt(vertical));
                }
                String horizontal = utils.getParam("h");
                if (horizontal != null) {
                    BookDetailParams.getHorizontalTapZone(params).setValue(Integer.parseInt(horizontal));
                }
            }
        } catch (Throwable t) {
        }
        // Returns false for every command, whether it was handled or not.
        return false;
    }
}
