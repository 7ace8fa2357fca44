/*
 * Builds and runs the reader's payment network tasks: price lookup, auto-buy, purchase of several
 * chapters, whole-book buy info, buy task and order-result query, each wired to a callback before
 * execute(). A single shared instance also keeps the current pay context, which setPayContext and
 * the public fields hold and loadPayment reads to decide which request to resend. Several loaders
 * derive a missing chapter id from the reader card's extra JSON and resolve buyMode -1 from the
 * book's stored query status.
 */
package novel.pay.preview;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import app.novel.detail.QueryTask;
import app.novel.reader.NovelUtils;
import app.novel.task.BuyChapterTask;
import app.novel.task.BuyChapterTaskByIds;
import app.novel.task.BuyInfoTask;
import app.novel.task.BuyPriceTask;
import app.novel.task.NovelBuyResultTask;
import app.novel.task.NovelBuyTask;
import app.core.novel.feature.task.base.Callback2;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.novel.task.core.PayRequestHelper;
import app.reader.ReaderCardData;
import app.reader.ReaderManager;
import app.tts.tone.ToneMenuController;
import ad.response.BonusInfo;
import ad.response.BuyInfoParser;
import ad.response.BuyOrderData;
import ad.response.ChapterInfo;
import ad.response.MultiBuyInfo;
import novel.voice.flags.PlaybackFlags;

public final class PayPreviewManager2 {
    /**
     * Created lazily by getInstance and shared by all callers.
     */
    public static PayPreviewManager2 instance;
    public ContentValues contentValues = new ContentValues();

    
    public void loadReaderInfo(Context context,long bookId, String chapterId, int buyAll, int autoState, Callback2<BuyInfoParser> callback) {
        NovelBaseTask buyPriceTask = new BuyPriceTask(bookId,chapterId,"reader",buyAll,autoState);
        buyPriceTask.callback = callback;
        buyPriceTask.execute();
    }

    /**
     * Passes the same visibility flag to the tone menu and to PlaybackFlags.pausedByGuide, so both
     * follow whether the preview is shown.
     */
    public void updatePreviewState(boolean isShowing) {
        ToneMenuController.getInstance().notifyMenuVisible(isShowing);
        PlaybackFlags.pausedByGuide = isShowing;
    }
    
    public void loadAutoBuy(Context context,String buyType,long bookId ,ReaderCardData chapterInfo,int buyMode) {
        // Scope sent with the request: "all" for whole book, "one" for a single chapter
        String buyScope = "all";
        // Example: buyType "chapter" sends "one", "all" sends "all", and any other value,
        // including null, sends an empty scope.
        if(!TextUtils.equals("all", buyType)){
            if(TextUtils.equals("chapter", buyType)){
                buyScope = "one";
            }else{
                buyScope = "";
            }
        }
        // -1 means the caller gave no mode; it is read from the book's stored status, and if that
        // is not a number the exception is printed and -1 is sent as is.
        if(buyMode == -1){
            String status = QueryTask.getInstance().queryStatus(bookId);
            try {
                buyMode = Integer.valueOf(status);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        String chapterId = "";
        if(chapterInfo != null){
            
            // The id comes from the "cid" key of the card's extra JSON, falling back to
            // actionInfo.bookTitle when that is empty; with no card it stays empty.
            chapterId = NovelUtils.getJsonString(chapterInfo.extra,"cid");
            if(TextUtils.isEmpty(chapterId) && chapterInfo.actionInfo != null){
                chapterId = chapterInfo.actionInfo.bookTitle;
            }
            
        }
        NovelBaseTask task = new BuyChapterTask(bookId, chapterId, "reader", buyType, buyScope, buyMode);
        task.callback = new PayResultCallback2(this);
        task.execute();
    }

    public void loadBuyChapter(Context context, long bookId, String chapterId, ReaderCardData chapterInfo,
            int buyNum, int buyMode){
        // A caller-supplied id wins; only an empty one is derived from the card, and with no card
        // it becomes an empty string rather than staying null.
        if (TextUtils.isEmpty(chapterId)) {
            if (chapterInfo != null) {
                chapterId = NovelUtils.getJsonString(chapterInfo.extra, "cid");
                if (TextUtils.isEmpty(chapterId) && chapterInfo.actionInfo != null) {
                    chapterId = chapterInfo.actionInfo.bookTitle;
                }
            } else {
                chapterId = "";
            }
        }
        if(buyMode == -1){
            String status = QueryTask.getInstance().queryStatus(bookId);
            try {
                buyMode = Integer.valueOf(status);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Requests buyNum chapters for chapterId in the "chapter" scope; results go to
        // PayResultCallback, not the PayResultCallback2 used by auto-buy.
        BuyChapterTaskByIds request = new BuyChapterTaskByIds(bookId, chapterId, "buy", "chapter", buyNum, buyMode);
        request.callback = new PayResultCallback(this);
        request.execute();
    }
    
    public void loadBookPreview(Context context, long bookId) {
        NovelBaseTask buyInfoTask2 = new BuyInfoTask(bookId);
        buyInfoTask2.callback = new NovelPayCallback(this);
        buyInfoTask2.execute();
    }
    
    public void loadBuyTask(Context context, long bookId, String chapterId, int buyMode, Callback2<MultiBuyInfo> callback) {
        NovelBaseTask buyTaskById = new NovelBuyTask(bookId, chapterId, "reader", buyMode);
        buyTaskById.callback = callback;
        buyTaskById.execute();
    }
    
    /**
     * A null order is ignored; otherwise the order is queried by id and source, and the order
     * itself is handed to the result callback.
     */
    public final void requestPayPreview(BuyOrderData payData){
        if(payData != null){
            NovelBaseTask task = new NovelBuyResultTask(payData.orderId, payData.source);
            task.callback = new ChapterBuyResultCallback(this,payData);
            task.execute();
        }
        
    }
    
    /**
     * Returns false only when the reader's current chapter has a "status_code" of 103; a missing
     * chapter, a missing or non-numeric code, or any failure calling the reader yields true.
     */
    public boolean canPreview(Context context){
        try {
            ReaderCardData chapterInfo = (ReaderCardData) ReaderManager.getInstance(context).callReaderMethod("getCurrentChapter", new Object[0]);
            if(chapterInfo != null){
                String errno = NovelUtils.getJsonString(chapterInfo.extra, "status_code");
                if(Integer.valueOf(errno).intValue() == 103)
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    
    /**
     * Both the method and the inner block take a lock, so at most one instance is ever created.
     */
    public static synchronized PayPreviewManager2 getInstance(){
        if(instance  == null){
            synchronized (PayPreviewManager2.class) {
                if(instance == null){
                    instance = new PayPreviewManager2();
                }
               
            }
        }
        return instance;
    }
    
    /**
     * Pay context read by loadPayment; setPayContext fills bookId, chapterInfo and chapterId,
     * while payMode and buyCount have no setter here and are read as they stand.
     */
    public int payMode;
    public long bookId;
    public ReaderCardData chapterInfo;
    public String chapterId;
    public int buyCount;
    public void loadPayment(Context context){
        // Mode 0 resends auto-buy, 1 the purchase of buyCount chapters with the id derived from
        // chapterInfo, and 2 the whole-book info; any other mode sends nothing, and the -1 buyMode
        // makes each loader look the mode up.
        if(payMode == 0){
            
            loadAutoBuy(context,chapterId,bookId,chapterInfo,-1);
        }else if(payMode == 1){
            
            loadBuyChapter(context,bookId,"",chapterInfo,buyCount,-1);
        }else if(payMode == 2){
            
            loadBookPreview(context,bookId);
        }
    }
    
    /** Loads the payment of the chapter again, in the current pay mode. */
    public void reloadBuyChapter(String chapterId) {
        // An empty id keeps the stored chapterId; the reload always runs with the application
        // context.
        if (!TextUtils.isEmpty(chapterId)) {
            this.chapterId = chapterId;
        }
        loadPayment(app.ad.inner.union.stats.UbcUtils.getAppContext());
    }

    public void payChapter(String chapterId, String paySource,Float price,String payChannel,PayCallback payCallback){
        // The caller's PayCallback is wrapped twice, once for pay status and once as the general
        // callback, and both wrappers also hold this manager.
        PayRequestHelper.pay(chapterId, paySource, price, payChannel,new ChapterPayStatusCallback(this,payCallback), new PayCallbackAdapter(this,payCallback));
    }
    
    public PayCallback callback;
    /**
     * Null is ignored; otherwise the content summary is parsed as buy info and the button icon is
     * copied into the icon URL.
     */
    public void applyPaymentResult(ChapterInfo chapterInfo) {
        if (chapterInfo != null) {
            ChapterInfo.parseBuyInfo(chapterInfo.getContentSummary());
            chapterInfo.setIconUrl(chapterInfo.getButtonIcon());
        }
    }
    
    public void setPayContext(ReaderCardData chapterInfo, String chapterId,long bookId){
        this.chapterInfo = chapterInfo;
        this.chapterId = chapterId;
        this.bookId = bookId;
    }

    public boolean isPayPreviewShowing(Context context) {
        Object result = ReaderManager.getInstance(context).callReaderMethod("isPayPreviewShowing", new Object[0]);
        if(result != null ){
            // A null result counts as not showing; a non-Boolean result would throw
            // ClassCastException at this cast.
            return ((Boolean)result).booleanValue();
        }
        return false;
    }

    /**
     * Null is ignored; status 1 reloads the whole-book info for the stored bookId, and any other
     * status is passed to callback when one is set.
     */
    public void handleBuyResult(BonusInfo bonusInfo) {
        if (bonusInfo == null) {
            return;
        }
        if (bonusInfo.status == 1) {
            loadBookPreview(null, bookId);
        } else {
            if (callback != null) {
                callback.setResult(bonusInfo);
            }
        }
    }
}
