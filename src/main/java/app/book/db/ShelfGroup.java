/*
 * Holds one row of the novelshelfgroup table and converts it between three forms: a ShelfBookEntry
 * record (fromRecord and toRecord), a database Cursor (readCursor) and ContentValues for writing
 * (toContentValues). Most fields map by name, but groupId travels as the entry's accountId,
 * groupDesc as its title and editTime as its updateTime.
 */
package app.book.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.reader.PluginObject;
import app.novel.shelfgroup.ui.ShelfBookEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShelfGroup implements PluginObject {

    public String groupId;
    public String uid;
    public String gidList;
    public String groupName;
    public String groupDesc;
    public long createTime;
    public long editTime;

    public static ShelfGroup fromRecord(ShelfBookEntry entry) {
        if (entry == null)
            return null;

        ShelfGroup group = new ShelfGroup();
        group.groupId = entry.accountId;
        group.uid = entry.uid;
        group.gidList = entry.gidList;
        group.groupName = entry.groupName;
        group.groupDesc = entry.title;
        group.createTime = entry.createTime;
        group.editTime = entry.updateTime;
        return group;
    }

    public ShelfBookEntry toRecord() {
        ShelfBookEntry entry = new ShelfBookEntry();
        entry.accountId = groupId;
        entry.uid = uid;
        entry.gidList = gidList;
        entry.groupName = groupName;
        entry.title = groupDesc;
        entry.createTime = createTime;
        entry.updateTime = editTime;
        return entry;
    }

    /**
     * Looks up each column by name, so a cursor with only some of the columns fills only those
     * fields and leaves the rest unchanged; a null cursor changes nothing.
     */
    public void readCursor(Cursor cursor) {
        if (cursor != null) {
            // Column names are copied into a list so indexOf can be used; a missing name gives -1,
            // which the 0 <= checks skip.
            List<String> columns = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
            int columnIndex = columns.indexOf("group_id");
            if (0 <= columnIndex)
                groupId = cursor.getString(columnIndex);

            columnIndex = columns.indexOf("uid");
            if (0 <= columnIndex)
                uid = cursor.getString(columnIndex);

            columnIndex = columns.indexOf("gid_list");
            if (0 <= columnIndex)
                gidList = cursor.getString(columnIndex);

            columnIndex = columns.indexOf("group_name");
            if (0 <= columnIndex)
                groupName = cursor.getString(columnIndex);

            columnIndex = columns.indexOf("group_desc");
            if (0 <= columnIndex)
                groupDesc = cursor.getString(columnIndex);

            columnIndex = columns.indexOf("create_time");
            if (0 <= columnIndex)
                createTime = cursor.getLong(columnIndex);

            columnIndex = columns.indexOf("edit_time");
            if (0 <= columnIndex)
                editTime = cursor.getLong(columnIndex);
        }
    }

    public String getTableName() {
        return "novelshelfgroup";
    }

    /**
     * Columns are left out rather than written as null. groupId, uid and groupName are omitted
     * when null or empty, but gidList and groupDesc only when null, so an empty string is still
     * written for those two.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(groupId))
            values.put("group_id", groupId);

        if (!TextUtils.isEmpty(uid))
            values.put("uid", uid);

        if (gidList != null)
            values.put("gid_list", gidList);

        if (!TextUtils.isEmpty(groupName))
            values.put("group_name", groupName);

        if (groupDesc != null)
            values.put("group_desc", groupDesc);

        // A time is written when it is zero or more. A negative value such as -1 omits the column,
        // while the default 0 is written.
        if (0 <= createTime)
            values.put("create_time", createTime);

        if (0 <= editTime)
            values.put("edit_time", editTime);
        return values;
    }

}
