package com.lorreza.push.server;

/**
 * What a route answers: success with a payload (any object Gson turns into JSON, or a JSON text),
 * or an error with a code and message. The server puts it into the envelope of the route's kind.
 */
public class Reply {

    final boolean error;
    final String errCode;
    final String msg;
    final Object payload;
    final int status;
    /** The payload is a text sent as it is (not as a JSON value). */
    boolean text;

    private Reply(boolean error, String errCode, String msg, Object payload, int status) {
        this.error = error;
        this.errCode = errCode;
        this.msg = msg;
        this.payload = payload;
        this.status = status;
    }

    /** A success: errCode "0000", the code the app's checks take for one. */
    public static Reply ok(Object payload) {
        return new Reply(false, "0000", "success", payload, 200);
    }

    /** A success whose payload is a plain text (a key), which the app reads as it is. */
    public static Reply okText(String text) {
        Reply reply = ok(text);
        reply.text = true;
        return reply;
    }

    public static Reply error(String errCode, String msg) {
        return new Reply(true, errCode, msg, null, 200);
    }

    /**
     * An HTTP failure (the request does not reach a business answer).
     */
    public static Reply httpError(int status, String msg) {
        return new Reply(true, String.valueOf(status), msg, null, status);
    }
}
