package app.obrovia.core.net.http;

/** A JSON request body (the text of the object handed in). */
public class JsonBody {
    private final String json;

    public JsonBody(Object json) {
        this.json = String.valueOf(json);
    }

    @Override
    public String toString() {
        return json;
    }
}
