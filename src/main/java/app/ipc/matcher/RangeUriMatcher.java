/*
 * A UriMatcher that accepts an addURI registration only when its code lies in the inclusive range
 * minCode to maxCode, and throws IllegalArgumentException otherwise.
 */
package app.ipc.matcher;

import android.content.UriMatcher;

import app.provider.util.StringUtils2;

/**
 * 限定code范围的UriMatcher
 */
public class RangeUriMatcher extends UriMatcher {
	public int minCode;
	public int maxCode;
	public RangeUriMatcher(int code) {
		super(code);
	}

	@Override
    public void addURI(String authority, String path, int code) {
        // Both bounds are inclusive and start at 0: with minCode 1 and maxCode 5, codes 1 and 5
        // register while 6 throws.
        if(code>=minCode && code <= maxCode) {
			super.addURI(authority,path,code);
		} else  throw new IllegalArgumentException(
				StringUtils2.newBuilder("The minCode is : ").
						append(minCode).
						append("The maxCode is : ").
						append(maxCode).
						append("The error code is : ").
						append(code).toString());
    }
}
