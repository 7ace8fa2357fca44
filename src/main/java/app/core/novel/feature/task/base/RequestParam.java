package app.core.novel.feature.task.base;

/**
 * A named request parameter sent as text; a null value becomes "", so name "page" with null prints
 * "page=".
 */
public final class RequestParam<V> {
    public final String name;
    public final V value;

    @Override
    public String toString() {
        return new StringBuilder(this.name).append('=').append(getValueString()).toString();
    }

    public String getValueString() {
        return this.value == null ? "" : this.value.toString();
    }

    public RequestParam(String name, V value) {
        this.name = name;
        this.value = value;
    }
}
