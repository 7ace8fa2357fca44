/*
 * Declares an empty abstract class with no fields, constructors or methods of its own.
 */
package app.reader.model;

public abstract class AbstractStub {
}
