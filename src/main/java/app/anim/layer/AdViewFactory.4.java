package app.anim.layer;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.JsonReader;
import com.example.novelaarmerge.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import app.novel.reader.data.link.model.LinkItem;
import app.novel.reader.data.ubc.core.StatsProvider;
import app.ad.inner.novel.callback.handler.DefaultBridgeHandler;
import app.ad.inner.novel.callback.handler.NullBridgeHandler;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.union.ubc.UbcStatsManager;
import base.base.sdk.anim.render.base.base.LinkData;
import base.base.sdk.anim.render.widget.animation.callback.impl.EmptyValueCallback;
import base.base.sdk.anim.render.widget.animation.callback.impl.StaticValueCallback;
import base.base.sdk.anim.render.widget.animation.value.AnimatedDrawable;
import base.base.sdk.anim.render.widget.animation.value.AnimationProperty;
import base.base.sdk.anim.render.widget.animation.value.CommentLoader;
import base.base.sdk.anim.render.widget.animation.value.content.LayerPath;
import base.base.sdk.anim.render.widget.animation.value.content.property.ChapterItem;
import base.base.sdk.anim.render.widget.animation.value.content.property.IndexedItem;
import base.base.sdk.anim.render.widget.animation.value.content.property.PageItem;
import base.base.sdk.anim.render.widget.animation.value.content.property.ScaledItem;
import base.base.sdk.anim.render.widget.animation.value.parser.ChapterItemParser;
import base.base.sdk.anim.render.widget.animation.value.parser.IndexedItemParser;
import base.base.sdk.anim.render.widget.animation.value.parser.PageItemParser;
import base.base.sdk.anim.render.widget.animation.value.parser.ScaledItemParser;
import base.base.sdk.anim.render.widget.animation.value.utils.DisplayUtils;
import app.stats.report.PageType;
import base.base.sdk.common.model.ConfigLoader;
import app.reader.BookInfo;
import app.reader.data.ReaderRepositoryHolder;
import ad.response.AppCard;
import app.novel.shelfgroup.ui.ShelfBookEntry;
import app.novel.shelfgroup.ui.ShelfGroup;

/**
 * Static helpers shared by the reader: stats events, drawable tinting, link and shelf-group data,
 * and parsing of animation values.
 */
public abstract class AdViewFactory {

	public static String cachedText;

	public static String getConfigText() {
		new ConfigLoader();
		return null;
	}

	/**
	 * Sends one reader event to the stats manager under the page "reader". The last argument goes
	 * into ext as "gid".
	 */
	public static void reportReaderEvent(String action, int originId, String lollipopcat1act) {
		// An originId of 0 means nothing is reported.
		if (originId == 0) {
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("from", "novel");
			jsonObject.put("page", "reader");
			jsonObject.put("value", action);
			JSONObject extObject = new JSONObject();
			extObject.put("gid", lollipopcat1act);
			// ext is stored as a JSON string, not as a nested object.
			jsonObject.put("ext", extObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		UbcStatsManager statsManager = StatsProvider.getStatsManager();
		String content = statsManager.buildEventContent(jsonObject.toString());
		// The content is built first; with no ubc instance the event is dropped without notice.
		if (statsManager.getUbc() != null) {
			statsManager.getUbc().onEvent("686", content);
		}
	}

	public static void tintDrawable(Context context, Drawable drawable, int alpha) {
		PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
		if (context != null && drawable != null) {
			int color = getTintColor();
			// Only 0 to 254 scale the tint's own alpha, as alpha * given / 255 with integer
			// division; 200 with 128 gives 100. Negative values and 255 or more leave the tint
			// unchanged.
			if (alpha >= 0 && alpha < 255) {
				color = Color.argb(Color.alpha(color) * alpha / 255, Color.red(color), Color.green(color), Color.blue(color));
			}
			if (drawable instanceof AnimatedDrawable) {
				AnimatedDrawable animatedDrawable = (AnimatedDrawable) drawable;
				// "**" matches every layer, so the filter covers the whole animation.
				LayerPath allLayers = new LayerPath("**");
				ColorFilter filter = AnimationProperty.COLOR_FILTER;
				animatedDrawable.addValueCallback(allLayers, filter, new EmptyValueCallback());
				PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, mode);
				animatedDrawable.addValueCallback(new LayerPath("**"), filter, new StaticValueCallback(colorFilter));
			} else {
				drawable.setColorFilter(color, mode);
			}
		}
	}

	public static boolean isConfigEnabled() {
		new ConfigLoader();
		return false;
	}

	public static LinkItem createLinkItem(String key, String source, String title, String displayName,
			String name, String description, Uri uri, String extra) {
		LinkData data = new LinkData();
		data.key = key;
		data.source = source;
		data.title = title;
		// A null or empty displayName falls back to name.
		data.displayName = TextUtils.isEmpty(displayName) ? name : displayName;
		data.name = name;
		data.description = description;
		data.uri = uri;
		data.extra = extra;
		return new LinkItem(data);
	}

	public static String getSourceTag(boolean hijack) {
		String from ;
		// hijack true always gives "novel"; otherwise the current book's hijacked flag decides.
		if (hijack) {
			from = "novel";
		} else {
			BookInfo repository = ReaderRepositoryHolder.repository.bookInfo;
			if (repository != null && repository.hijacked) {
				from = "novel_hijack";
			} else {
				// 默认
				from = "novel_encode";
			}

		}
		return from;
	}


	/**
	 * Changes the given group in place and returns the same object. The tag is cleared to an empty
	 * string.
	 */
	public static ShelfGroup fillEmptyGroupInfo(ShelfGroup shelfGroup, ShelfBookEntry entry) {
		String desc = UbcUtils.getAppContext().getResources().getString(R.string.novel_shelf_group_empty_desc);
		shelfGroup.name = entry.name;
		shelfGroup.tag = "";
		shelfGroup.description = desc;
		return shelfGroup;
	}

	/**
	 * Maps each id from asIdList to its entry's gid. A null list gives null, not an empty map.
	 */
	public static HashMap<String, String> mapIdsBySource(List<ShelfBookEntry> l) {
		if (l == null) {
			return null;
		}
		HashMap<String, String> dest = new HashMap<>();
		for (ShelfBookEntry entry : l) {
			String gid = entry.gid;
			String accountMemo = entry.bookIds;
			// Entries with no gid or no ids are skipped.
			if (TextUtils.isEmpty(gid) || TextUtils.isEmpty(accountMemo)) {
				continue;
			}
			// Ids are separated by ";".
			String[] idList = accountMemo.split(";");
			for (String s : asIdList(idList)) {
				// If an id appears in several entries, the gid of the later entry wins.
				dest.put(s, gid);
			}
		}
		return dest;
	}

	public static ScaledItem readScaledItem(JsonReader jr, CommentLoader comm, boolean isImage) throws IOException {
		// Density scaling applies only when isImage is set; otherwise values keep a scale of 1.0.
		return new ScaledItem(parseValues(jr, comm, isImage ? DisplayUtils.getDensityScale() : 1.0f, ScaledItemParser.INSTANCE));
	}

	public static IndexedItem readIndexedItem(JsonReader jr, CommentLoader comm, int index) throws IOException {
		return new IndexedItem(parseValues(jr, comm, 1.0f, new IndexedItemParser(index)));
	}

	public static PageItem readPageItem(JsonReader jr, CommentLoader comm) throws IOException {
		// Page values are always scaled by screen density. Indexed and chapter values never are.
		return new PageItem(parseValues(jr, comm, DisplayUtils.getDensityScale(), PageItemParser.INSTANCE));
	}

	public static ChapterItem readChapterItem(JsonReader jr, CommentLoader comm) throws IOException {
		return new ChapterItem(parseValues(jr, comm, 1.0f, ChapterItemParser.INSTANCE));
	}

	public static NullBridgeHandler createBridgeHandler(AppCard appCard, String parentID) {
		// A null card gives null. A card without videoInfo gives an empty handler.
		if (appCard == null) {
			return null;
		}
		NullBridgeHandler result = new NullBridgeHandler();
		AppCard.VideoInfo v = appCard.videoInfo;
		if (v != null) {
			String providerId = v.providerId;
			String imgSrc = v.imageUrl;
			List<DefaultBridgeHandler> ls = new ArrayList<>(1);
			DefaultBridgeHandler df = new DefaultBridgeHandler();
			String movieInfo = v.movieInfo;
			String mobilePlayUrl = v.mobilePlayUrl;
			String cardType = appCard.type;
			String videoIframeUrl = v.videoIframeUrl;
			String phoneIframeUrl = v.phoneIframeUrl;
			String queryUrl = v.queryUrl;
			ls.add(df);
			String videoUrl = v.videoUrl;
			String videoKey = v.videoKey;
			String cardStyle = v.cardStyle;
			String bannerButtonContent = v.bannerButtonContent;
			String category = appCard.category;
			if ("largeVideoDownload".equals(appCard.type)) {
				String image = appCard.image;
				String title = appCard.title;
				String description = appCard.description;
				String packageName = appCard.packageName;
				String downloadUrl = appCard.downloadUrl;
				new ArrayList<>();
				if (TextUtils.isEmpty(null)) {
					String placeType = PageType.NOVELDETAIL.key;
				}
				throw null;
			}
		}
		return result;
	}
}
