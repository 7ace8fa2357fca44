/*
 * Declares a class with no fields, constructors or methods.
 */
package app.novel.reader;

public class EmptyHolder {}
