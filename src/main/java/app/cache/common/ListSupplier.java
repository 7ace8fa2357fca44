/*
 * Supplies a new, empty, untyped list on each call.
 */
package app.cache.common;

import app.cache.provider.supplier.Supplier;

import java.util.ArrayList;

public class ListSupplier implements Supplier {

    @Override
    public Object get() {
        return new ArrayList();
    }
}
