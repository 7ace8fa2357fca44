/*
 * Boolean callback that ConditionalClickListener checks; returning true suppresses the click.
 */
package app.sdk.support.click;

public interface ClickCondition {
    boolean call();
}
