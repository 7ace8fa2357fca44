/*
 * Empty abstract base type with no fields or methods.
 */
package ad.response;

public abstract class BaseResponse {
}
