/*
 * Carries a single text string and has no logic of its own.
 */
package ad.response;

public class TextHolder {

    public String text;
}
