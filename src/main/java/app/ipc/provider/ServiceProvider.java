/*
 * Holds the ContentProvider logic that a host provider delegates to, passing its own URI match
 * code. A query with code 1 returns a cursor over the MarkerStore markers, and batches are applied
 * to wrappedProvider. File opens fail with FileNotFoundException, and enforceAccess rejects
 * callers from other processes unless mode is 3.
 */
package app.ipc.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Process;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import app.ipc.MarkerCursor;
import app.ipc.MarkerStore;
import app.provider.util.StringUtils2;

/**
 * ContentProvider的逻辑实现，由持有的ContentProvider调用
 */
public class ServiceProvider {

    /**
     * Target of every applyBatch operation, so it must be set before applyBatch runs.
     */
    public ContentProvider wrappedProvider;

    public final int limit;
    public final int mode;
    public ServiceProvider(){
        mode = 0;
        limit = 100;
    }

    public AssetFileDescriptor openAssetFile(int uriMatcher, Uri uri, String mode){
        openFile(uriMatcher,uri,mode);
        throw null;
    }

    public ContentProviderResult[] applyBatch(ArrayList operations)
            throws OperationApplicationException {
        // Each result is stored at its own index, and the array is passed to later operations so
        // they can refer back to earlier results. An empty list yields an empty array.
        int numOperations = operations.size();
        final ContentProviderResult[] results =
                new ContentProviderResult[numOperations];
        for (int i = 0; i < numOperations; i++) {
            results[i] =     ((ContentProviderOperation)operations.get(i)).apply(wrappedProvider,results, i);
        }
        return results;
    }
    public void enforceAccess(Uri uri, int mode) {
        // Mode 3 skips the check. Any other mode requires the caller's uid to equal this process's
        // uid.
        if (mode == 3) {
            return;
        }
        if (Binder.getCallingUid() != Process.myUid()) {
            throw new SecurityException();
        }
    }
    public ParcelFileDescriptor openFile(int uriMatcher, Uri uri, String mode) {
        // sneakyThrow lets the checked FileNotFoundException leave a method that declares no
        // checked exceptions.
        throw sneakyThrow(new FileNotFoundException(StringUtils2.appendObject(new StringBuilder("No files supported by provider at "), uri, "")));
    }

    public boolean call(String method, String arg, Bundle extras) {
        // Only the method name "_get_service_handler" returns true; arg and extras are not read.
        return "_get_service_handler".equals(method);
    }
    public boolean onCreate() {
        return false;
    }

    public Cursor query(int uriMatcher, Uri uri, String[] strings, String s, String[] strings1, String s1) {
        // Match code 1 is the marker query; every other code returns null.
        if(uriMatcher == 1)
            return new MarkerCursor(MarkerStore.getMarkers());
        return null;
    }

    public Uri insert(int uriMatcher, Uri uri, ContentValues values) {
        return null;
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    // 抛出受检异常而无需在方法签名中声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
