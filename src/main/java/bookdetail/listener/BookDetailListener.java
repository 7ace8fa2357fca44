/*
 * Declares an empty listener interface; implementers take on no methods through it.
 */
package bookdetail.listener;

public interface BookDetailListener {
}
