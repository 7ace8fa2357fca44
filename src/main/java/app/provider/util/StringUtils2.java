/*
 * Static helpers that build text by appending to a caller's StringBuilder or by plain
 * concatenation. A few also log the result, and two forward a key and value to the reader property
 * setter of ReaderManager. The class holds no state, and being abstract it is never instantiated.
 * Methods returning a String return the whole builder, including anything it held before. Methods
 * returning the builder allow chaining.
 */
package app.provider.util;

import android.util.Log;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ad.inner.union.stats.UbcUtils;

import org.json.JSONObject;

import app.book.db.SearchBoxDownloadDao;
import app.reader.ReaderManager;
import app.reader.tail.ReaderLog;

abstract public class StringUtils2 {

	/**
	 * The parentheses add the ints before appending, so i=2, j=3 appends "5", not "23". A sum past
	 * Integer.MAX_VALUE wraps negative.
	 */
	public static String appendIntSum(int i, int j, StringBuilder refName, String refId) {
		refName.append((i + j));
		refName.append(refId);
		return refName.toString();
	}

	public static String appendLong(StringBuilder refName, long j, String str) {
		refName.append(j);
		refName.append(str);
		return refName.toString();
	}

	/**
	 * The builder is changed in place, and the result also includes any text the caller put in it
	 * earlier.
	 */
	public static String appendWhereClause(SearchBoxDownloadDao searchBoxDownloadDao, StringBuilder sb) {
		sb.append(searchBoxDownloadDao.getUserWhereClause2());
		return sb.toString();
	}

	/**
	 * Logs the builder's full contents at debug level once the JSON text is appended.
	 */
	public static void logJson(JSONObject jSONObject, StringBuilder sb, String TAG) {
		sb.append(jSONObject.toString());
		Log.d(TAG, sb.toString());
	}

	/**
	 * Shifts refScale by f, scales the result by v and adds v2. For example, refScale 2, f 0.5, v
	 * 10, v2 1 gives (1.5 × 10) + 1 = 16.
	 */
	public static float scaleOffset(float refScale, float f, float v, float v2) {
		return ((refScale - f) * v) + v2;
	}

	public static String appendViewState(RecyclerView recyclerView, StringBuilder sb) {
		// The list's state as its error messages name it: the view, its adapter, layout and context.
		sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
				.append(", layout:").append(recyclerView.getLayoutManager())
				.append(", context:").append(recyclerView.getContext());
		// Returns everything in the builder, not only the view details appended just above.
		return sb.toString();
	}

	/**
	 * String concatenation turns a null failReason into the text "null".
	 */
	public static String concatObject(String str, Object failReason) {
		return str + failReason;
	}

	/**
	 * Uses name(), so any toString override on the enum is ignored.
	 */
	public static StringBuilder appendEnumEntry(Enum anEnum, StringBuilder sb, String str, int i, String str2) {
		sb.append(anEnum.name());
		sb.append(str);
		sb.append(i);
		sb.append(str2);
		return sb;
	}

	public static String concatLong(long j, String str) {
		return j + str;
	}

	/**
	 * Gets the ReaderManager from UbcUtils.getContext() and sets the given key and value on it.
	 */
	public static void applyReaderProperty(String key, String value) {
		ReaderManager.getInstance(UbcUtils.getContext()).setReaderProperty(key, value);
	}

	public static String appendObject(StringBuilder sb, Object obj, String str2) {
		sb.append(obj);
		sb.append(str2);
		return sb.toString();
	}

	public static void logIndexed(String str, int index, String TAG) {
		ReaderLog.debugWithTag(TAG, str + index);
	}

	public static String concatStrings(String str, String str2) {
		return str + str2;
	}

	/**
	 * An offset of 1 gives the last element. For a size of 5, offset 1 reads index 4. An offset of
	 * 0 or larger than the size makes List.get throw IndexOutOfBoundsException.
	 */
	public static <T> T getFromEnd(List<T> list, int offset) {
		return list.get(list.size() - offset);
	}

	public static void logConcat(String L, String t, String TAG) {
		Log.d(TAG, L + t);
	}

	public static String prefixInt(int prMax, String refPath) {
		return prMax + refPath;
	}

	public static String concatWithObject(String str, Object failReason, String str2) {
		return str + failReason + str2;
	}

	public static StringBuilder newBuilder(String cursor) {
		return new StringBuilder().append(cursor);
	}

	public static StringBuilder appendChar(StringBuilder sb, String str, char c, String str2) {
		sb.append(str);
		sb.append(c);
		sb.append(str2);
		return sb;
	}

	/**
	 * Same appends as appendEnumNameTo, but returns nothing.
	 */
	public static void appendEnumName(Enum anEnum, StringBuilder sb, String str) {
		sb.append(anEnum.name());
		sb.append(str);
	}

	public static StringBuilder appendEnumNameTo(Enum anEnum, StringBuilder sb, String str) {
		sb.append(anEnum.name());
		sb.append(str);
		return sb;
	}

	public static StringBuilder newBuilderTriple(String str, String str2, String str3) {
		return new StringBuilder().append(str).append(str2).append(str3);
	}

	/**
	 * Puts the caret after the last character. With empty text the length is 0, so it sits at the
	 * start.
	 */
	public static void moveCursorToEnd(EditText editText) {
		editText.setSelection(editText.getText().length());
	}

	public static StringBuilder newBuilderWithObject(String str, Object obj, String str2) {
		return new StringBuilder().append(str).append(obj).append(str2);
	}

	public static StringBuilder newBuilderWithInt(String str, int i, String str2) {
		return new StringBuilder().append(str).append(i).append(str2);
	}

	public static String joinThree(String str, String str2, String str3) {
		return str + str2 + str3;
	}

	public static StringBuilder newBuilderPair(String str, String str2) {
		return new StringBuilder().append(str).append(str2);
	}

	public static String concatIntSuffix(String str, int i) {
		return str + i;
	}

	public static String appendPair(StringBuilder refName, String str, String str2) {
		refName.append(str);
		refName.append(str2);
		return refName.toString();
	}

	public static String appendIntAndString(StringBuilder sb, int i, String str) {
		sb.append(i);
		sb.append(str);
		return sb.toString();
	}

	public static void appendFour(StringBuilder sb, String str, String str2, String str3, String str4) {
		sb.append(str);
		sb.append(str2);
		sb.append(str3);
		sb.append(str4);
	}

    /** Hands a host command to the open reader (ReaderHelper.handleHostAction reads it). */
    public static void sendEvent(String action, String value) {
        // Same as applyReaderProperty, except the ReaderManager comes from
        // UbcUtils.getAppContext() instead of getContext().
        ReaderManager.getInstance(UbcUtils.getAppContext()).setReaderProperty(action, value);
    }
}
