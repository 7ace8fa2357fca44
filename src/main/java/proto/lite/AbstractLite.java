/*
 * Empty abstract base type that declares no members or behavior.
 */
package proto.lite;

public abstract class AbstractLite {

}
