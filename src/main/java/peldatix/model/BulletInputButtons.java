/*
 * Input button texts that parse reads from inputBtnData, kept in array order.
 */
package peldatix.model;

import java.util.List;

public class BulletInputButtons {
    public List<String> buttonTexts;
}
