/*
 * An abstract base type with no members, so it adds no behaviour to subclasses.
 */
package app.novel.newuser;

public abstract class NewUserTaskBase {
}
