/*
 * Routes an AdCache request through a fixed sequence of steps and leaves the chosen result JSON in
 * its result field. handle first records the URI in a short time-limited queue, may swap in a
 * "senior" request, and rewrites the URI through the static redirects map. It then tries a holder
 * registered under the request's action name, then the inherited dispatch, then a "backup" URI.
 * Last, it merges the results, retries the senior request on a 301/302, and reports the status.
 * The static registries are filled once, under the class lock, by the first constructor call and
 * are shared by every instance.
 */
package app.cache.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.cache.runtime.lists.ProviderList;
import app.cache.common.result.DispatchHelper;
import app.ad.inner.union.ubc.UbcStatsManager;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class SchemeDispatcher extends BaseDispatcher {

    public static final String TAG = SchemeDispatcher.class.getSimpleName();
    public static final boolean DEBUG = DispatchHelper.BoxShareConfig.DEBUG;

    /**
     * Shared by all instances; the constructor feeds it each chain from chainList only while its
     * scheme is still empty.
     */
    public static DispatchModel.RecentUri recentUri = new DispatchModel.RecentUri();
    /**
     * Maps a holder name to its class, filled only while empty, so only the first construction
     * populates it.
     */
    public static HashMap<String, Class<? extends BaseDispatcher>> dispatcherClasses = new HashMap<>();
    public static HashMap<String, String> redirects = new HashMap<>();
    /**
     * handle trims this queue to about ten entries; the concurrent queue lets offer and poll run
     * outside the class lock.
     */
    public static Queue<TimedEntry> recentUris = new ConcurrentLinkedQueue<>();
    public static List<BaseDispatcher> dispatcherList;
    public static List<DispatchModel.DispatchChain> chainList;

    static {
        // Two separate builders: the first yields chainList, the second yields dispatcherList.
        ProviderList currentChain1 = ProviderList.scheme();
        currentChain1.add(new ListSupplier());
        ProviderList currentChain2 = ProviderList.scheme();
        currentChain2.add(new DefaultSinks());
        dispatcherList =  currentChain2.build();
        chainList = currentChain1.build();
    }

    public static void init() {
    }

    public SchemeDispatcher() {
        // Locking on the class guards the static maps, so concurrent first constructions cannot
        // both fill them.
        synchronized (SchemeDispatcher.class) {
            //init normal dispatch
            if (dispatcherList != null) {
                if (dispatcherClasses.isEmpty()) {
                    for (BaseDispatcher holder : dispatcherList) {
                        // On a duplicate name the first class stays registered; in DEBUG builds
                        // the duplicate throws instead.
                        if (dispatcherClasses.get(holder.getName()) == null) {
                            dispatcherClasses.put(holder.getName(), holder.getClass());
                        } else {
                            if (DEBUG) {
                                throw new IllegalArgumentException("duplicate schemeDispatcher name:" + holder.getName());
                            }
                        }
                    }
                }
            }

            //init scheme chain
            if (chainList != null) {
                if (recentUri.scheme.isEmpty()) {
                    for (DispatchModel.DispatchChain chain : chainList) {
                        recentUri.scheme(chain);
                    }
                }
            }
        }
    }

    @Override
    public boolean preHandle(Context context, AdCache adCache, EventLogger chain) {
        // Declines with status 302, which handle treats as "try the next chain".
        adCache.result = DispatchHelper.Stats.result(null, 302);
        return false;
    }

    @Override
    public String getName() {
        return "dispatcher_not_first_level";
    }

    @Override
    public Class<? extends BaseDispatcher> getDispatcherClass(String name) {
        return dispatcherClasses.get(name);
    }

    @Override
    public boolean handle(Context context, AdCache adCache, EventLogger chain) {
        boolean hasSucceed = false;
        try {
            //collect recent Uris
            if (adCache.uri != null) {
                // Below ten entries, the head is dropped only if it is more than ten minutes
                // (600000 ms) old; at ten or more, the head is always dropped. Example: with 3
                // entries and an 11-minute-old head, one is removed and one added, leaving 3.
                if (recentUris.size() < 10) {
                    TimedEntry head = recentUris.peek();
                    boolean outOfTime = null != head && Math.abs(System.currentTimeMillis() - head.timestamp) > (10 * 60 * 1000);
                    if (outOfTime) {
                        recentUris.poll();
                    }
                } else {
                    recentUris.poll();
                }
                recentUris.offer(new TimedEntry(adCache.uri.toString(), System.currentTimeMillis()));
            }
        } catch (Exception e) {
            // Collection failures are swallowed so routing still proceeds.
            if (DEBUG) {
                Log.d(TAG, e.getMessage());
            }
        }

        AdCache senior = null;
        // The original request, minus its senior parameter, is kept for a later fallback, and
        // processing continues with the senior URI and the same type.
        if (adCache.getParam("senior") != null) {
            String seniorUri = adCache.getParam("senior");
            senior = adCache.clone();
            senior.removeParam("senior");
            adCache = new AdCache(Uri.parse(seniorUri), adCache.type);
        }

        // Example: an internal URI with path "/foo/bar" gives key "foo/bar"; otherwise host "a"
        // and path "/b" give "a/b".
        String key = "";
        if (adCache.uri != null) {
            if (DispatchHelper.Stats.isInternal(adCache.uri)) {
                String path = adCache.uri.getPath();
                if (null != path && path.length() > 1) {
                    key = adCache.uri.getPath().substring(1);
                } else {
                    key = adCache.uri.getHost() + adCache.uri.getPath();
                }
            } else {
                key = adCache.uri.getHost() + adCache.uri.getPath();
            }
        }

        if (redirects.get(key) != null) {
            String name = redirects.get(key);
            Uri uri = adCache.uri;
            if (uri != null && key != null && name != null) {
                String stringUri = uri.toString();
                // replace swaps every occurrence of the key in the whole URI string, not just in
                // the path.
                String uriRedirect = stringUri.replace(key, name);
                if (!TextUtils.isEmpty(uriRedirect)) {
                    adCache.uri = Uri.parse(uriRedirect);
                    adCache.redirectUri = DispatchHelper.Stats.normalize(adCache.uri);
                }
            }
        }

        // Runs after the redirect, so the rewritten URI is the one recorded.
        recentUri.record(context, adCache, chain);

        //dispatch by name
        AdCache nameCache = adCache.clone();
        // The clone lets the named holder change its copy without touching adCache, which the
        // later steps still use.
        String name = nameCache.getAction(true);
        if (!TextUtils.isEmpty(name)) {
            BaseDispatcher dispatcher = holders.get(name);
            if (dispatcher != null) {
                hasSucceed = dispatcher.handle(context, nameCache, chain);

                if (nameCache.result != null) {
                    int status = nameCache.result.optInt("status", -1);
                    // 301/302 fall through to the generic dispatch; any other status ends handling
                    // here, and a nonzero one is reported first.
                    if (status == 301 || status == 302) {
                        //next chain
                    } else {
                        if (status != 0) {
                            DispatchHelper.Stats.report(chain, nameCache, nameCache.result);
                        }
                        adCache.result = nameCache.result;
                        return hasSucceed;
                    }
                } else {
                    // With no result, success returns at once, and failure falls through to the
                    // generic dispatch.
                    if (hasSucceed) {
                        return true;
                    }
                }
            }
        }

        //dispatch next node
        if (!canHandle(context, adCache)) {
            // A request this dispatcher cannot handle gets 401 and skips dispatch.
            adCache.result = DispatchHelper.Stats.result(null, 401);
        } else {
            hasSucceed = dispatch(context, adCache, chain);
        }

        //dispatch backup node
        if (!hasSucceed) {
            // The backup URI is handled recursively, and its request replaces adCache, so the
            // merge below reads the backup's result.
            if (adCache.getParam("backup") != null) {
                String backupUri = adCache.getParam("backup");
                AdCache backup = new AdCache(Uri.parse(backupUri), nameCache.type);
                hasSucceed = handle(context, backup, chain);
                adCache = backup;
            }
        }

        //merge cloud chain
        JSONObject cloudNode = nameCache.result;
        if (cloudNode != null) {
            if (adCache.result != null) {
                int backStatus = cloudNode.optInt("status", -1);
                int frontStatus = adCache.result.optInt("status", -1);
                // Merge: when the named holder gave 302 and the later step gave 301, the 302 is
                // kept; otherwise a later result wins whenever one exists.
                if (backStatus == 302 && frontStatus == 301) {
                    cloudNode = nameCache.result;
                } else {
                    cloudNode = adCache.result;
                }
            }
        } else {
            cloudNode = adCache.result;
        }

        if (!hasSucceed || adCache.result != null) {
            if (cloudNode != null) {
                int status = cloudNode.optInt("status", -1);
                if (status == 301 || status == 302) {
                    // The senior fallback's return value is returned directly, and this request's
                    // result is left unset.
                    if (senior != null) {
                        return handle(context, senior, chain);
                    }
                    // removeParam takes "upgrade" off the request, so the event fires at most once
                    // per request.
                    if (adCache.getParam("upgrade") != null && adCache.getParam("upgrade").equals("1")) {
                        Uri redirectUri = adCache.uri;
                        // removeParam both takes "upgrade" off the request and returns its value.
                        // The report is sent only when no handled is set.
                        if (TextUtils.equals(adCache.removeParam("upgrade"), "1") && !adCache.handled) {
                            UbcStatsManager ubcMgr = CursorCloser.getInstance();
                            JSONObject params = new JSONObject();
                            try {
                                params.put("scheme", redirectUri == null ? "null" : redirectUri.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (ubcMgr.getUbcManager() != null) {
                                ubcMgr.getUbcManager().onEvent("328", params.toString());
                            }
                        }
                    }
                }
                //report stats
                if (status > 0) {
                    DispatchHelper.Stats.report(chain, adCache, cloudNode);
                }
            }
        }

        adCache.result = cloudNode;
        return hasSucceed;
    }

    @Override
    public boolean canHandle(Context context, AdCache adCache) {
        // Any request with a URI passes when its type is "inside" or "outside", or whenever the
        // inherited type flag is true.
        return adCache != null && adCache.uri != null
                && (TextUtils.equals(adCache.type, "inside")
                || TextUtils.equals(adCache.type, "outside")
                || type
        );
    }

    /**
     * Unlike the static registries, holders are per instance; addHolder ignores empty names and
     * null holders, and a repeated name replaces the earlier holder.
     */
    public HashMap<String, BaseDispatcher> holders = new HashMap<>();

    public void addHolder(String name, BaseDispatcher adDispatchHolder) {
        if (!TextUtils.isEmpty(name) && adDispatchHolder != null) {
            holders.put(name, adDispatchHolder);
        }
    }

}
