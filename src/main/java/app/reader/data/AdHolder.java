/*
 * Empty class with no fields or methods in this package.
 */
package app.reader.data;

public class AdHolder {
}
