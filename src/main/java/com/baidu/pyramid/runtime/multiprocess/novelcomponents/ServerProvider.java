/*
 * Content provider that sends every call to one of several ServiceProvider objects, each owning a
 * range of integer codes from mode to limit. State is built lazily by initialize on the first
 * entry point, not in onCreate; the authority, matcher and sorted service list are then shared by
 * all calls. Each call maps its URI to a code with the matcher, finds the owning service by binary
 * search, runs enforceAccess with an operation number, then delegates or answers itself. Unmatched
 * URIs raise IllegalArgumentException in the single-URI methods but are skipped in applyBatch.
 */
package com.baidu.pyramid.runtime.multiprocess.novelcomponents;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ipc.matcher.RangeUriMatcher;
import app.ipc.provider.ServiceProvider;

public class ServerProvider extends ContentProvider {
    public volatile boolean initialized = false;
    public final Object initLock = new Object();
    public RangeUriMatcher uriMatcher;
    public String authority;
    public ArrayList<ServiceProvider> services;

    /**
     * Double-checked under initLock. The flag is set before the work starts, so a call that
     * re-enters from createServices or a service's onCreate passes straight through instead of
     * building the state again.
     */
    private final void initialize() {
        if (!this.initialized) {
            synchronized (this.initLock) {
                if (!this.initialized) {
                    this.initialized = true;
                    String newAuthority = this.getAuthority();
                    if (newAuthority == null) {
                        throw new IllegalStateException();
                    } else {
                        this.authority = newAuthority;
                        this.uriMatcher = new RangeUriMatcher(-1);
                        this.services = new ArrayList();
                        // Services go in one by one through addService, so an overlapping range
                        // aborts initialization with IllegalArgumentException.
                        List createdServices = this.createServices();
                        if (createdServices != null) {
                            Iterator createdIterator = createdServices.iterator();

                            while (createdIterator.hasNext()) {
                                ServiceProvider service = (ServiceProvider) createdIterator.next();
                                this.addService(service);
                                // The matcher's range fields are set to this service's codes just
                                // before the path is registered, so each registration happens
                                // while that service's range is in place; moving addURI above
                                // these assignments changes which range it sees.
                                RangeUriMatcher matcher = this.uriMatcher;
                                matcher.minCode = service.mode;
                                matcher.maxCode = service.limit;
                                matcher.addURI(this.authority, "ipc_manager/method/get_service_handler", 1);
                            }
                        }

                        // onCreate runs only after every service has been added, in ascending
                        // range order, so no service is created while the list is still changing.
                        Iterator serviceIterator = this.services.iterator();

                        while (serviceIterator.hasNext()) {
                            ServiceProvider service = (ServiceProvider) serviceIterator.next();
                            service.onCreate();
                        }
                    }
                }
            }
        }

    }

    // Keeps services ordered by code range; rejects a range that reaches into the following service.
    public final void addService(ServiceProvider sp) {
        if (sp.mode > sp.limit) {
            throw new IllegalArgumentException();
        } else {
            // Example with [0,9] and [20,29] listed: adding [10,15] gives index 1 because 10 > 9,
            // and 15 < 20, so it goes between them. Adding [5,12] keeps index 0, and 12 >= 0
            // rejects it. A range equal to an existing one is rejected the same way.
            int index = 0;

            for (int i = 0; i < this.services.size(); i++) {
                ServiceProvider existing = this.services.get(i);
                if (sp.mode > existing.limit) {
                    index = i + 1;
                }
            }

            if (index < this.services.size()) {
                ServiceProvider next = this.services.get(index);
                if (sp.limit >= next.mode) {
                    throw new IllegalArgumentException();
                }
            }

            this.services.add(index, sp);
        }
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        this.ensureInitialized();
        ContentProviderResult[] allContentProviderResult;
        if (operations == null) {
            allContentProviderResult = null;
        } else {
            // Operations are grouped per service. Ones with no URI or no owning service are
            // dropped without error, and each kept one has its access checked with operation 0.
            HashMap map = new HashMap();
            Iterator operationIterator = operations.iterator();

            ArrayList allResult;
            while (operationIterator.hasNext()) {
                ContentProviderOperation operation = (ContentProviderOperation) operationIterator.next();
                Uri uri = operation.getUri();
                if (uri == null) {
                    continue;
                }

                ServiceProvider service = this.findService(this.uriMatcher.match(uri));
                if (service == null) {
                    continue;
                }

                service.enforceAccess(uri, 0);
                allResult = (ArrayList) map.get(service);
                if (allResult == null) {
                    allResult = new ArrayList();
                    map.put(service, allResult);
                }

                allResult.add(operation);
            }

            // Results are joined service by service in HashMap iteration order, so their positions
            // need not match the input operations.
            ArrayList results = new ArrayList();
            Iterator entryIterator = map.entrySet().iterator();

            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                Object[] serviceResults = ((ServiceProvider) entry.getKey()).applyBatch((ArrayList) entry.getValue());

                for (int i = 0; i < serviceResults.length; ++i) {
                    Object result = serviceResults[i];
                    results.add(result);
                }
            }

            // When no service returned anything, the whole original list, including dropped
            // operations, goes to the base implementation, which applies each operation through
            // this provider's own insert, update, delete and query.
            if (results.size() > 0) {
                allContentProviderResult = new ContentProviderResult[results.size()];
                results.toArray(allContentProviderResult);
            } else {
                allContentProviderResult = super.applyBatch(operations);
            }
        }

        return allContentProviderResult;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // Initializes before the base attach so the services exist. Each service without a
        // wrappedProvider then gets this provider; a value already set is left alone.
        this.ensureInitialized();
        Iterator it = this.services.iterator();

        while (it.hasNext()) {
            ServiceProvider service = (ServiceProvider) it.next();
            if (service.wrappedProvider == null) {
                service.wrappedProvider = this;
            }
        }

        super.attachInfo(context, info);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        this.ensureInitialized();
        int match = uriMatcher.match(uri);
        ServiceProvider service = findService(match);
        if (service == null) {
            throw new IllegalArgumentException();
        } else {
            // Access is checked once for the whole array. Each value is then inserted separately,
            // and the return is the array length whatever the individual inserts did.
            service.enforceAccess(uri, 6);
            int length = values.length;

            for (int i = 0; i < length; ++i) {
                service.insert(match, uri, values[i]);
            }

            return length;
        }
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        this.ensureInitialized();
        // Asks each service in range order and stops at the first whose call returns true. If none
        // accepts, null comes back without any access check.
        Iterator serviceIterator = this.services.iterator();

        ServiceProvider service;
        do {
            if (!serviceIterator.hasNext()) {
                return null;
            }

            service = (ServiceProvider) serviceIterator.next();
        } while (!service.call(method, arg, extras));

        // Access is checked with no URI. Only _get_service_handler produces a bundle; any other
        // accepted method still returns null.
        service.enforceAccess((Uri) null, 3);
        if ("_get_service_handler".equals(method)) {
            return base.app.activity.util.ActivityStack.getServiceHandler();
        }

        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        this.ensureInitialized();
        ServiceProvider service = this.findService(this.uriMatcher.match(uri));
        if (service == null) {
            throw new IllegalArgumentException();
        } else {
            // After the access check nothing is removed and the count returned is 0.
            service.enforceAccess(uri, 5);
            return 0;
        }
    }

    // Binary search for the service whose code range contains the given code.
    public final ServiceProvider findService(int key) {
        // Relies on the order kept by addService. With [0,9],[10,15],[20,29] and key 12, mid 1
        // holds it at once. Key 17 moves low to 2, then high to 1, and null comes back because 17
        // lies in a gap.
        int low = 0;

        for (int high = this.services.size() - 1; low <= high; ) {
            int mid = (low + high) / 2;
            ServiceProvider service = this.services.get(mid);
            if (key >= service.mode && key <= service.limit) {
                return service;
            }

            if (key < service.mode) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }

        return null;
    }

    @Override
    public String getType(Uri uri) {
        this.ensureInitialized();
        ServiceProvider service = this.findService(this.uriMatcher.match(uri));
        if (service == null) {
            throw new IllegalArgumentException();
        } else {
            // No MIME type is given for any matched URI; the call only performs the access check.
            service.enforceAccess(uri, 4);
            return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        this.ensureInitialized();
        int match = this.uriMatcher.match(uri);
        ServiceProvider service = this.findService(match);
        if (service == null) {
            throw new IllegalArgumentException();
        } else {
            // The service's insert result is not passed back; callers get null.
            service.enforceAccess(uri, 1);
            service.insert(match, uri, values);
            return null;
        }
    }

    @Override
    public boolean onCreate() {
        // Returns true without initializing; setup waits for the first call that goes through
        // ensureInitialized.
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.ensureInitialized();
        super.onConfigurationChanged(newConfig);
        // Services are notified after the base class, in range order.
        Iterator it = this.services.iterator();

        while (it.hasNext()) {
            ServiceProvider service = (ServiceProvider) it.next();
            service.onConfigurationChanged(newConfig);
        }

    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        this.ensureInitialized();
        int match = this.uriMatcher.match(uri);
        ServiceProvider service = this.findService(match);
        if (service != null) {
            // Both file methods use access operation 7.
            service.enforceAccess(uri, 7);
            return service.openAssetFile(match, uri, mode);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        this.ensureInitialized();
        int match = this.uriMatcher.match(uri);
        ServiceProvider service = this.findService(match);
        if (service != null) {
            service.enforceAccess(uri, 7);
            return service.openFile(match, uri, mode);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        this.ensureInitialized();
        int match = this.uriMatcher.match(uri);
        ServiceProvider service = this.findService(match);
        if (service == null) {
            throw new IllegalArgumentException();
        } else {
            // Reads use the same access operation 0 as applyBatch.
            service.enforceAccess(uri, 0);
            return service.query(match, uri, projection, selection, selectionArgs, sortOrder);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        this.ensureInitialized();
        ServiceProvider service = this.findService(this.uriMatcher.match(uri));
        if (service == null) {
            throw new IllegalArgumentException();
        } else {
            // Like delete, only the access check runs and 0 rows are reported.
            service.enforceAccess(uri, 2);
            return 0;
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode, CancellationSignal signal) {
        this.ensureInitialized();
        int match = this.uriMatcher.match(uri);
        ServiceProvider service = this.findService(match);
        if (service != null) {
            // The CancellationSignal is not passed on; this overload behaves like the two-argument
            // one.
            service.enforceAccess(uri, 7);
            return service.openAssetFile(match, uri, mode);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        this.ensureInitialized();
        int match = this.uriMatcher.match(uri);
        ServiceProvider service = this.findService(match);
        if (service == null) {
            throw new IllegalArgumentException();
        } else {
            // The cancellation signal is ignored; the query runs as in the five-argument overload.
            service.enforceAccess(uri, 0);
            return service.query(match, uri, projection, selection, selectionArgs, sortOrder);
        }
    }

    public String getAuthority() {
        return buildAuthority();
    }

    public final void ensureInitialized() {
        this.initialize();
    }

    public List<ServiceProvider> createServices() {
        ArrayList serviceList = new ArrayList();
        // The default list holds one plain ServiceProvider; overriding this method changes which
        // services initialize registers.
        this.getAuthority();
        serviceList.add(0, new ServiceProvider());
        return serviceList;
    }

    public static String buildAuthority() {
        // Package name plus a fixed suffix, e.g. com.example.app gives
        // com.example.app.provider.ipc.server; without an application context the result is empty
        // rather than null, so initialize does not throw.
        return base.app.activity.util.ActivityStack.appContext == null ? "" : base.app.activity.util.ActivityStack.appContext.getPackageName() + ".provider.ipc.server";
    }

}
