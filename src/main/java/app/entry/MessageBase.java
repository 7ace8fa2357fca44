/*
 * Empty abstract base class that has no members or behaviour of its own.
 */
package app.entry;

public abstract class MessageBase {
}
