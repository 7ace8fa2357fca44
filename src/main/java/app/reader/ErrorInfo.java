/*
 * Plain holder for an error's code, message and count.
 */
package app.reader;

public class ErrorInfo {
    public String code;
    public String message;
    public int count;
}
