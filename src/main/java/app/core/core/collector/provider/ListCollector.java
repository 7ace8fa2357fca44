package app.core.core.collector.provider;

import java.util.ArrayList;
import java.util.List;

/** Collects the items that its providers list, in the order the providers were added. */
public class ListCollector<T> {

    /** Lists some items for a collector. */
    public interface Provider<T> {
        List<T> provide();
    }

    private final List<Provider<T>> providers = new ArrayList<>();

    public static <T> ListCollector<T> create() {
        return new ListCollector<>();
    }

    public void addProvider(Provider<T> provider) {
        if (provider != null) {
            providers.add(provider);
        }
    }

    public List<T> getList() {
        List<T> list = new ArrayList<>();
        for (Provider<T> provider : providers) {
            List<T> items = provider.provide();
            if (items != null) {
                list.addAll(items);
            }
        }
        return list;
    }
}
