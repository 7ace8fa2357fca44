/*
 * Empty abstract base with no members.
 */
package app.reader.callback;

public abstract class ReaderComponent {
}
