/*
 * Stores and reads bookshelf groups through SimpleTask, converting each ShelfBookEntry into a
 * ShelfGroup row with ShelfGroup.fromRecord and back with toRecord. Every query is filtered by a
 * SqlCondition built from the uid, group_id or group_name columns; the combined uid-plus-name and
 * uid-plus-group filters add an AND clause and its argument to a fresh uid condition. Writes that
 * take a GroupRemoveResultHandler pass it to SimpleTask inside a callback object, and report
 * SqlQueryFactory.create(0) to it when an exception is thrown before SimpleTask takes over. Reads
 * catch every exception and return null, false or an empty list instead.
 */
package app.book.db;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import app.ad.inner.union.stats.UbcUtils;
import app.novel.detail.NovelLog;
import app.book.db.ComparisonOperator;
import app.db.cursor.SimpleTask;
import app.db.cursor.SqlQueryFactory;
import app.db.cursor.SqlCondition;
import app.novel.shelfgroup.ui.GroupRemoveResultHandler;
import app.novel.shelfgroup.ui.ShelfBookEntry;
import app.novel.reader.NovelUtils;

/**
 * Callers reach one shared object through getInstance; the constructor is not hidden, so other
 * instances can still be created.
 */
public class NovelShelfGroupManager {
    /**
     * Set once by getInstance and volatile, so a thread that reads it sees a fully built object.
     */
    public static volatile NovelShelfGroupManager instance = null;
    /**
     * Read once when the object is built; every SimpleTask.getInstance call in this class passes
     * this context.
     */
    public Context context = UbcUtils.getAppContext();

    /**
     * The whole null check runs under the class lock, so concurrent first calls create exactly one
     * object and all later calls return it.
     */
    public static NovelShelfGroupManager getInstance() {
        synchronized (NovelShelfGroupManager.class) {
            if (instance == null) {
                synchronized (NovelShelfGroupManager.class) {
                    if (instance == null) {
                        instance = new NovelShelfGroupManager();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * An empty id, a zero count and any thrown exception all give false, so callers cannot tell a
     * failed count from a group that does not exist.
     */
    public boolean existsByGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        try {
            SqlCondition buildGroupIdCondition = buildGroupIdCondition(groupId);
            return SimpleTask.getInstance(this.context).count(ShelfGroup.class, buildGroupIdCondition) != 0;
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logError("NovelShelfGroup-->", e);
            return false;
        }
    }

    /**
     * Null data returns before the handler is called, and so does a null result from fromRecord,
     * which skips the insert as well; only a thrown exception reaches the handler, with
     * SqlQueryFactory.create(0).
     */
    public void asyncAddGroup(ShelfBookEntry data, GroupRemoveResultHandler handler) {
        if (data == null) {
            return;
        }
        try {
            NovelLog.logDebug("NovelShelfGroup-->", "asyncAddGroup: " + data.toString());
            ShelfGroup dbData = ShelfGroup.fromRecord(data);
            if (dbData != null) {
                // The handler travels inside CallbackNotifier along with this manager, so the
                // outcome of the insert reaches it only through SimpleTask.
                SimpleTask.getInstance(this.context).insert2(ShelfGroup.class, dbData.toContentValues(), new CallbackNotifier(this, handler));
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logError("NovelShelfGroup-->", e);
            if (handler != null) {
                handler.showRemoveResult(SqlQueryFactory.create(0));
            }
        }
    }

    /**
     * No null check here: null data throws at the logging line, and that exception, like any
     * other, is only printed and is never reported. Rows are matched by comparing group_id with
     * data.accountId.
     */
    public void updateGroup(ShelfBookEntry data) {
        try {
            NovelLog.logDebug("NovelShelfGroup-->", "updateGroup: " + data.toString());
            ShelfGroup dbData = ShelfGroup.fromRecord(data);
            SqlCondition whereClause = buildGroupIdCondition(data.accountId);
            ContentValues values = dbData.toContentValues();
            // The column values to write travel inside the SqlCondition. Its values map must exist
            // before putAll.
            if (whereClause.values == null) {
                whereClause.values = new ContentValues();
            }
            whereClause.values.putAll(values);
            // The callback is null, so nothing is told whether the update changed any rows.
            SimpleTask.getInstance(this.context).update(ShelfGroup.class, whereClause, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike updateGroup, this narrows the match to rows whose uid equals NovelUtils.getCuid() as
     * well as a group_id equal to data.accountId, and reports through BookCallbackTask.
     */
    public void asyncUpdateGroup(ShelfBookEntry data, GroupRemoveResultHandler handler) {
        if (data == null) {
            return;
        }
        try {
            NovelLog.logDebug("NovelShelfGroup-->", "asyncUpdateBook: " + data.toString());
            ShelfGroup dbData = ShelfGroup.fromRecord(data);
            SqlCondition whereClause = buildUidGroupCondition(NovelUtils.getCuid(), data.accountId);
            ContentValues values = dbData.toContentValues();
            // The values map may be null on a fresh condition; the new column values are merged in
            // after the where clause is built.
            if (whereClause.values == null) {
                whereClause.values = new ContentValues();
            }
            whereClause.values.putAll(values);
            SimpleTask.getInstance(this.context).update(ShelfGroup.class, whereClause, new BookCallbackTask(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logError("NovelShelfGroup-->", e);
            if (handler != null) {
                handler.showRemoveResult(SqlQueryFactory.create(0));
            }
        }
    }

    /**
     * Same steps as asyncAddGroup but with no handler: a null result from fromRecord or a failed
     * insert is only logged.
     */
    public void addNewGroup(ShelfBookEntry data) {
        if (data == null) {
            return;
        }
        try {
            NovelLog.logDebug("NovelShelfGroup-->", "addNewGroup: " + data.toString());
            ShelfGroup dbData = ShelfGroup.fromRecord(data);
            if (dbData != null) {
                SimpleTask.getInstance(this.context).insert2(ShelfGroup.class, dbData.toContentValues(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logError("NovelShelfGroup-->", e);
        }
    }

    /**
     * Only groupId is checked for emptiness; an empty or null uid is still passed into the uid
     * condition.
     */
    public void asyncDeleteGroup(String uid, String groupId, GroupRemoveResultHandler handler) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        try {
            NovelLog.logDebug("NovelShelfGroup-->", "asyncDeleteGroup: " + groupId);
            SqlCondition whereClause = buildUidGroupCondition(uid, groupId);
            SimpleTask.getInstance(this.context).delete(ShelfGroup.class, whereClause, new TipAlertNotifyTask(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logError("NovelShelfGroup-->", e);
            if (handler != null) {
                handler.showRemoveResult(SqlQueryFactory.create(0));
            }
        }
    }

    /**
     * Matches group_name across every uid and returns the first non-null row converted, or null
     * when nothing matches. A null list from query2 throws at isEmpty, is caught, and also yields
     * null.
     */
    public ShelfBookEntry getGroupByName(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return null;
        }
        ShelfBookEntry record = null;
        try {
            SqlCondition whereClause = new SqlCondition("group_name", ComparisonOperator.EQUAL, groupName);
            List<ShelfGroup> dbRet = SimpleTask.getInstance(this.context).query2(ShelfGroup.class, whereClause);
            if (dbRet.isEmpty()) {
                return null;
            }
            // Null entries are skipped, so a leading null row does not hide a later valid one.
            Iterator<ShelfGroup> it = dbRet.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ShelfGroup bean = it.next();
                if (bean != null) {
                    record = bean.toRecord();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logError("NovelShelfGroup-->", e);
        }
        return record;
    }

    /**
     * Only the first element is looked at: if it is null the result is null even when later rows
     * exist.
     */
    public ShelfBookEntry getGroupByGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        ShelfBookEntry record = null;
        try {
            SqlCondition whereClause = buildGroupIdCondition(groupId);
            List<ShelfGroup> dbRet = SimpleTask.getInstance(this.context).query2(ShelfGroup.class, whereClause);
            if (!dbRet.isEmpty()) {
                ShelfGroup bean = dbRet.get(0);
                if (bean != null) {
                    record = bean.toRecord();
                    NovelLog.logDebug("NovelShelfGroup-->", "getGroupByGroupId: " + record.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logError("NovelShelfGroup-->", e);
        }
        return record;
    }

    /**
     * Builds "uid ... AND ( group_name = ? )" with arguments [uid, groupName], then returns the
     * first row's record or null. An empty name returns null before any query runs.
     */
    public ShelfBookEntry getGroupByUidAndName(String uid, String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return null;
        }
        ShelfBookEntry record = null;
        try {
            SqlCondition whereClause = buildUidCondition(uid);
            ComparisonOperator operator = ComparisonOperator.EQUAL;
            String[] args = {groupName};
            StringBuilder condition = new StringBuilder().append("group_name");
            String operatorSql;
            // SQL fragment for the comparison operator
            switch (operator.ordinal()) {
                case 0:
                    operatorSql = " = ?";
                    break;
                case 1:
                    operatorSql = " != ?";
                    break;
                case 2:
                    operatorSql = " > ?";
                    break;
                case 3:
                    operatorSql = " >= ?";
                    break;
                case 4:
                    operatorSql = " < ?";
                    break;
                case 5:
                    operatorSql = " <= ?";
                    break;
                case 6:
                    operatorSql = " BETWEEN ? AND ?";
                    break;
                case 7:
                    operatorSql = " NOT BETWEEN ? AND ?";
                    break;
                case 8:
                    operatorSql = " IN ?";
                    break;
                case 9:
                    operatorSql = " NOT IN ?";
                    break;
                case 10:
                    operatorSql = " LIKE ?";
                    break;
                case 11:
                    operatorSql = " NOT LIKE ?";
                    break;
                case 12:
                    operatorSql = " IS NULL";
                    break;
                case 13:
                    operatorSql = " IS NOT NULL";
                    break;
                default:
                    operatorSql = "";
                    break;
            }
            condition.append(operatorSql);
            Vector<String> argList = new Vector<>();
            argList.addAll(Arrays.asList(args));
            // append the condition to the uid clause with AND
            whereClause.clause.append(" AND ");
            whereClause.clause.append(" (");
            whereClause.clause.append(condition.toString());
            whereClause.clause.append(") ");
            // A condition may start with no argument list, so one is created before the name is
            // added.
            if (whereClause.args == null) {
                whereClause.args = new Vector<>();
            }
            for (String arg : argList) {
                whereClause.args.add(arg);
            }
            List<ShelfGroup> dbRet = SimpleTask.getInstance(this.context).query2(ShelfGroup.class, whereClause);
            if (!dbRet.isEmpty()) {
                ShelfGroup bean = dbRet.get(0);
                if (bean != null) {
                    record = bean.toRecord();
                    NovelLog.logDebug("NovelShelfGroup-->", "getGroupByUidAndName: " + record.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logError("NovelShelfGroup-->", e);
        }
        return record;
    }

    /**
     * An empty uid returns null, while no matching rows or an error returns an empty list, so
     * callers must handle both.
     */
    public List<ShelfBookEntry> getAllGroupsByUid(String uid) {
        List<ShelfBookEntry> data = new ArrayList<>();
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        try {
            SqlCondition whereClause = buildUidCondition(uid);
            List<ShelfGroup> dbRet = SimpleTask.getInstance(this.context).query2(ShelfGroup.class, whereClause);
            if (dbRet != null && !dbRet.isEmpty()) {
                // Replaces the list made at the start; it is still empty at this point, so nothing
                // is lost.
                data = new ArrayList<>();
                for (int i = 0; i < dbRet.size(); i++) {
                    ShelfGroup bean = dbRet.get(i);
                    if (bean != null) {
                        ShelfBookEntry record = bean.toRecord();
                        NovelLog.logDebug("NovelShelfGroup-->", "getAllGroupsByUid: " + record.toString());
                        // Groups with an empty name are dropped from the result, though they stay
                        // in the table.
                        if (!TextUtils.isEmpty(record.groupName)) {
                            data.add(record);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logError("NovelShelfGroup-->", e);
        }
        return data;
    }

    /**
     * Gives null both when no group has this id and when the lookup fails.
     */
    public String getGroupName(String groupId) {
        ShelfBookEntry record = getGroupByGroupId(groupId);
        if (record != null) {
            return record.groupName;
        }
        return null;
    }

    /**
     * Each call builds a fresh SqlCondition, so conditions appended later never leak into other
     * queries.
     */
    public final SqlCondition buildUidCondition(String uid) {
        return new SqlCondition("uid", ComparisonOperator.EQUAL, uid);
    }

    /**
     * A fresh condition on each call, so updateGroup can merge its column values into it without
     * touching any other query.
     */
    public final SqlCondition buildGroupIdCondition(String groupId) {
        return new SqlCondition("group_id", ComparisonOperator.EQUAL, groupId);
    }

    /**
     * For uid "u1" and groupId "g7" this gives the uid test followed by " AND  (group_id = ?) ",
     * with "g7" appended after the uid's argument. Both callers in this class use it to limit a
     * write to one user's group.
     */
    public final SqlCondition buildUidGroupCondition(String uid, String groupId) {
        SqlCondition whereClause = buildUidCondition(uid);
        ComparisonOperator operator = ComparisonOperator.EQUAL;
        String[] args = {groupId};
        StringBuilder condition = new StringBuilder().append("group_id");
        String operatorSql;
        // SQL fragment for the comparison operator
        switch (operator.ordinal()) {
            case 0:
                operatorSql = " = ?";
                break;
            case 1:
                operatorSql = " != ?";
                break;
            case 2:
                operatorSql = " > ?";
                break;
            case 3:
                operatorSql = " >= ?";
                break;
            case 4:
                operatorSql = " < ?";
                break;
            case 5:
                operatorSql = " <= ?";
                break;
            case 6:
                operatorSql = " BETWEEN ? AND ?";
                break;
            case 7:
                operatorSql = " NOT BETWEEN ? AND ?";
                break;
            case 8:
                operatorSql = " IN ?";
                break;
            case 9:
                operatorSql = " NOT IN ?";
                break;
            case 10:
                operatorSql = " LIKE ?";
                break;
            case 11:
                operatorSql = " NOT LIKE ?";
                break;
            case 12:
                operatorSql = " IS NULL";
                break;
            case 13:
                operatorSql = " IS NOT NULL";
                break;
            default:
                operatorSql = "";
                break;
        }
        condition.append(operatorSql);
        Vector<String> argList = new Vector<>();
        argList.addAll(Arrays.asList(args));
        // append the condition to the uid clause with AND
        whereClause.clause.append(" AND ");
        whereClause.clause.append(" (");
        whereClause.clause.append(condition.toString());
        whereClause.clause.append(") ");
        if (whereClause.args == null) {
            whereClause.args = new Vector<>();
        }
        for (String arg : argList) {
            whereClause.args.add(arg);
        }
        return whereClause;
    }
}
