package app.cache.cache.runtime.lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.cache.provider.supplier.Supplier;

/** Collects suppliers of lists and builds one list of all their items, in the order added. */
public class ProviderList {
    private final List<Supplier> suppliers = new ArrayList<>();

    public static ProviderList scheme() {
        return new ProviderList();
    }

    public ProviderList add(Supplier supplier) {
        if (supplier != null) {
            suppliers.add(supplier);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> build() {
        List<T> items = new ArrayList<>();
        for (Supplier supplier : suppliers) {
            Object value = supplier.get();
            if (value instanceof Collection) {
                items.addAll((Collection<T>) value);
            } else if (value != null) {
                items.add((T) value);
            }
        }
        return items;
    }
}
