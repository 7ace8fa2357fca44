package app.obrovia.core.net.http.callback;

/** The answer of one request of {@link app.obrovia.core.net.http.Http}: HTTP status and body text. */
public class ApiResponse<S, F> {
    private final int code;
    private final String text;
    public final String data;

    public ApiResponse(int code, String text) {
        this.code = code;
        this.text = text;
        this.data = text;
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    /** The body text. */
    public String body() {
        return text;
    }

    public String result() {
        return text;
    }

    public String succeed() {
        return text;
    }

    public String data() {
        return text;
    }

    public String getData() {
        return text;
    }
}
