package app.book.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import app.ad.inner.union.stats.UbcUtils;
import sdk.core.common.util.io.cursor.CursorUtils;
import ad.response.OfflineUrlRecord;
import ad.response.OnlineBookInfo;
import app.download.provider.DownloadColumn;
import app.download.provider.DownloadContract;
import app.download.provider.UrlCodec;

public class SearchBoxDownloadDao

{
	/**
	 * Projection for the download provider query; queryFinishedDownloads looks these names up by
	 * getColumnIndex, which returns -1 for a name left out here.
	 */
	public static final String[] DOWNLOAD_COLUMNS = new String[] {
			"_id", 
			"title",
			"mimetype", 
			"total_bytes",
			"status",
			"current_bytes", 
			"lastmod", 
			"_data", 
			"extra_info"};

	public boolean dirty = false;
	public SQLiteOpenHelper dbHelper;

	  /**
	   * Collects finished, visible, non-deleted downloads of resolved type 6, joined with the
	   * per-download reading data from queryByDownloadId.
	   */
	  public ArrayList<OfflineUrlRecord> queryFinishedDownloads() {
		    ArrayList localArrayList = new ArrayList();
		    // Selection arguments are bound as strings, so the numeric filters are converted here.
		    String status = Integer.toString(200);
		    String isVisibleInDownloadsUi = Integer.toString(1);
		    String deleted = Integer.toString(1);
		    Cursor offlineInfo = null;
		    try
		    {
		      // Only rows with status 200 and visible flag 1 whose deleted flag is not 1 are
		      // returned, newest lastmod first; the result list keeps that order.
		      offlineInfo = UbcUtils.getAppContext().getContentResolver().query(DownloadContract.CONTENT_URI, DOWNLOAD_COLUMNS, "status= ? AND is_visible_in_downloads_ui= ? AND deleted!= ?", new String[] { status, isVisibleInDownloadsUi, deleted }, "lastmod DESC");
		      // A null or empty cursor yields an empty list, never null.
		      if ((offlineInfo != null) && (offlineInfo.getCount() > 0))
		      {
		        int idColumn = offlineInfo.getColumnIndex("_id");
		        int mimetypeColumn = offlineInfo.getColumnIndex("mimetype");
		        int totalbytesColumn = offlineInfo.getColumnIndex("total_bytes");
		        int filenameColumn = offlineInfo.getColumnIndex("_data");
		        int titleColumn = offlineInfo.getColumnIndex("title");
		        int lasmodColumn = offlineInfo.getColumnIndex("lastmod");
		        offlineInfo.moveToFirst();
		        do
		        {
		          String mimetype = offlineInfo.getString(mimetypeColumn);
		          String title = offlineInfo.getString(titleColumn);
		          // Inside this do-while, continue jumps to the moveToNext() condition, so rows
		          // whose resolved type is not 6 are skipped rather than retried.
		          if (UrlCodec.resolveType(UrlCodec.decode(title), mimetype) != 6) {
		            continue;
		          }
		          OfflineUrlRecord localAdOfflineUrlInfo = new OfflineUrlRecord();
		          long downloadId = offlineInfo.getLong(idColumn);
		          Cursor cursor = null;
		          try
		          {
		            cursor = queryByDownloadId(downloadId);
		            if ((cursor != null) && (cursor.moveToFirst()))
		            {
		              localAdOfflineUrlInfo.progress = cursor.getFloat(cursor.getColumnIndex(DownloadColumn.viewprogress.name()));
		              localAdOfflineUrlInfo.viewPosition = cursor.getString(cursor.getColumnIndex(DownloadColumn.viewposition.name()));
		              localAdOfflineUrlInfo.gid = cursor.getLong(cursor.getColumnIndex(DownloadColumn.gid.name()));
		              localAdOfflineUrlInfo.author = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookauthor.name()));
		              localAdOfflineUrlInfo.coverUrl = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookcoverurl.name()));
		              localAdOfflineUrlInfo.free = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookfree.name()));
		              localAdOfflineUrlInfo.txtId = cursor.getString(cursor.getColumnIndex(DownloadColumn.txtid.name()));
		            }
		            else
		            {
		              localAdOfflineUrlInfo.progress = -1.0F;
		              localAdOfflineUrlInfo.viewPosition = "";
		            }
		            localAdOfflineUrlInfo.totalBytes = offlineInfo.getLong(totalbytesColumn);
		            localAdOfflineUrlInfo.title = title;
		            localAdOfflineUrlInfo.filePath = offlineInfo.getString(filenameColumn);
		            localAdOfflineUrlInfo.lastMod = offlineInfo.getLong(lasmodColumn);
		            localAdOfflineUrlInfo.downloadId = downloadId;
		            localArrayList.add(localAdOfflineUrlInfo);
		          }
		          catch (Exception localException)
		          {
		            if (UbcUtils.DEBUG) {
		              localException.printStackTrace();
		            }
		          }
		          finally
		          {
		            // The per-row cursor is closed on every iteration, whether the row was added,
		            // skipped or failed.
		            CursorUtils.closeCursor(cursor);
		          }
		        }
		        while (offlineInfo.moveToNext());
		      }
		    }
		    catch (Exception localException)
		    {
		      // An outer failure is printed regardless of DEBUG, and any rows gathered before it
		      // are still returned.
		      localException.printStackTrace();
		    }
		    finally
		    {
		      CursorUtils.closeCursor(offlineInfo);
		    }
		    return localArrayList;
		  }
	
	/**
	 * Marks this DAO dirty, then hands the save to runTask through a DownloadStateUpdate with mode
	 * 1.
	 */
	public void saveBookDownload(final OnlineBookInfo info){
		dirty = true;
		dirty = true;
		runTask(
			new DownloadStateUpdate(this,info,1),
			null);
	}
	
	/**
	 * Returns every searchboxdownload row for the given gid whose booktype is 0 or 1, mapped to
	 * OnlineBookInfo; an empty list if none match or the query fails.
	 */
	public ArrayList<OnlineBookInfo> queryBooksByGid(long  gid)
	 {
	     Cursor cursor = null;
		 ArrayList<OnlineBookInfo> list = new ArrayList();
		 OnlineBookInfo novelInfo = null;
	     SQLiteDatabase db = null;
	     try
	     {
	       db = dbHelper.getReadableDatabase();
	       db.beginTransaction();
	       StringBuilder sb = new StringBuilder();
	       sb.append("select * from searchboxdownload");
	       sb.append(" where ").append(DownloadColumn.booktype.name()).append(" in ( ")
				.append(0).append(",").append(1).append(")");
	       sb.append(" AND ").append(DownloadColumn.gid.name()).append(" = ?");
	      
	       // Whatever getUserWhereClause2 returns is appended verbatim after the gid condition.
	       String selectionSql = sb.append(getUserWhereClause2()).toString();
	       cursor = db.rawQuery(selectionSql, new String[] { String.valueOf(gid) });
	       // Only the rawQuery call sits inside the transaction; the rows are read from the cursor
	       // after endTransaction.
	       db.setTransactionSuccessful();
	     }
	     catch (SQLException e)
	     {
	       e.printStackTrace();
	     }
	     finally
	     {
	       // db is null only if getReadableDatabase threw, in which case there is no transaction
	       // to end.
	       if (db != null) {
	         db.endTransaction();
	       }
	     }
	     try{
	    	     if ((cursor != null) && (cursor.getCount() > 0))
	    	       {
	    	         int gidColumn = cursor.getColumnIndex(DownloadColumn.gid.name());
	    	         int booktypeColumn = cursor.getColumnIndex(DownloadColumn.booktype.name());
	    	         int bookcoverurlColumn = cursor.getColumnIndex(DownloadColumn.bookcoverurl.name());
	    	         int booknameColumn = cursor.getColumnIndex(DownloadColumn.bookname.name());
	    	         int bookneednewColumn = cursor.getColumnIndex(DownloadColumn.bookneednewtime.name());
	    	         int booknewchapterColumn = cursor.getColumnIndex(DownloadColumn.booknewchapter.name());
	    	         int bookupdatetimelumn = cursor.getColumnIndex(DownloadColumn.bookupdatetime.name());
	    	         int viewpositionColumn = cursor.getColumnIndex(DownloadColumn.viewposition.name());
	    	         int booksrcColumn = cursor.getColumnIndex(DownloadColumn.booksrc.name());
	    	         int bookdownloadinfoColumn = cursor.getColumnIndex(DownloadColumn.bookdownloadinfo.name());
	    	         int isreadColumn = cursor.getColumnIndex(DownloadColumn.is_read.name());
	    	         int viewprogressColumn = cursor.getColumnIndex(DownloadColumn.viewprogress.name());
	    	         int bookauthorColumn = cursor.getColumnIndex(DownloadColumn.bookauthor.name());
	    	         int bookneedColumn = cursor.getColumnIndex(DownloadColumn.bookneednew.name());
	    	         int bookcurrentchpterColumn = cursor.getColumnIndex(DownloadColumn.bookcurrentchapter.name());
	    	         int bookreadtimeColumn = cursor.getColumnIndex(DownloadColumn.bookreadtime.name());
	    	         int bookaccesstimeColumn = cursor.getColumnIndex(DownloadColumn.bookaccesstime.name());
	    		   int lastCidColumn = cursor.getColumnIndex(DownloadColumn.lastcid.name());
	    		   int lastChapterColumn = cursor.getColumnIndex(DownloadColumn.lastchapter.name());
	    		   int flagColumn = cursor.getColumnIndex(DownloadColumn.attachment.name());
	    		   int bookTitleColumn = cursor.getColumnIndex(DownloadColumn.bookfree.name());
	    		   int updateNoteColumn = cursor.getColumnIndex(DownloadColumn.txtid.name());
	    		   int subTitleColumn = cursor.getColumnIndex(DownloadColumn.uid.name());
	    		   int chapterUrlColumn = cursor.getColumnIndex(DownloadColumn.operatestatus.name());
	    		   int syncTimeColumn = cursor.getColumnIndex(DownloadColumn.operatetime.name());
	    		   int sourceIdColumn = cursor.getColumnIndex(DownloadColumn.currentcid.name());
	    		   int progressColumn = cursor.getColumnIndex(DownloadColumn.chapterprogress.name());
	    		
	    		 
	    	         cursor.moveToFirst();
	    	         do
	    	         {  
	    	           novelInfo = new OnlineBookInfo();
	    	           novelInfo.gid = cursor.getLong(gidColumn);
	    	           novelInfo.chapterCount = cursor.getInt(booktypeColumn);
	    	           novelInfo.bookName = cursor.getString(booknameColumn);
	    	           novelInfo.novelUpdateTime = cursor.getInt(bookneednewColumn);
	    	           novelInfo.newChapter = cursor.getString(booknewchapterColumn);
	    	           novelInfo.coverUrl = cursor.getString(bookcoverurlColumn);
	    	           novelInfo.updateTime = cursor.getLong(bookupdatetimelumn);
	    	           novelInfo.novelSrc = cursor.getString(booksrcColumn);
	    	           novelInfo.viewPosition = cursor.getString(viewpositionColumn);
	    	           // Any is_read value other than 1, including 0 or a NULL read back as 0,
	    	           // counts as not read.
	    	           novelInfo.notRead = (cursor.getInt(isreadColumn) != 1);
	    	           novelInfo.rating = cursor.getFloat(viewprogressColumn);
	    	           novelInfo.author = cursor.getString(bookauthorColumn);
	    	           novelInfo.status = cursor.getInt(bookneedColumn);
	    	           novelInfo.currentChapter = cursor.getString(bookcurrentchpterColumn);
	    	           novelInfo.fetchTime = cursor.getLong(bookreadtimeColumn);
	    	           novelInfo.accessTime = cursor.getLong(bookaccesstimeColumn);
	    	           novelInfo.downloadInfo = cursor.getString(bookdownloadinfoColumn);
	    	           novelInfo.lastCid = cursor.getString(lastCidColumn);
	    	           novelInfo.tag = cursor.getString(lastChapterColumn);
	    	           novelInfo.flag= cursor.getString(flagColumn);
	    	           novelInfo.novelTitle = cursor.getString(bookTitleColumn);
	    	           novelInfo.updateNote = cursor.getString(updateNoteColumn);
	    	           novelInfo.subtitle = cursor.getString(subTitleColumn);
	    	           novelInfo.chapterUrl = cursor.getString(chapterUrlColumn);
	    	           novelInfo.syncTime = cursor.getLong(syncTimeColumn);
	    	           novelInfo.sourceId = cursor.getString(sourceIdColumn);
	    	           novelInfo.progress = cursor.getFloat(progressColumn);
	    	           list.add(novelInfo);   
	    	         } while (cursor.moveToNext());
	    	       }
	       }
	       catch (Exception e)
	       {
	         if (UbcUtils.DEBUG) {
	           e.printStackTrace();
	         }
	       }
	       finally
	       {
	         // Closed whether mapping finished or failed; a row that throws stops the loop, and
	         // rows added before it are still returned.
	         CursorUtils.closeCursor(cursor);
	       }		
			return list;
	  }
}
