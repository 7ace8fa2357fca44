package com.hz.ad.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.hz.ad.sdk.data.model.AdBizInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The ad stats store (hz_ad_stat.db): records are written, read back and removed by id. */
@RunWith(RobolectricTestRunner.class)
public class AdsStatDbTest {
    private AdStatDb db;

    @Before
    public void open() {
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AdStatDb.class, "hz_ad_stat.db")
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    private static AdBizInfo record(String adId, String node, String ecpm) {
        AdBizInfo info = new AdBizInfo();
        info.adType = "rewardedVideo";
        info.adId = adId;
        info.actionType = node;
        info.ecpm = ecpm;
        info.startStamp = 1000;
        info.endStamp = 1600;
        info.sourcePlaceId = "not stored";
        return info;
    }

    @Test
    public void recordsAreStoredWithFreshIdsAndDeletedById() {
        db.put(record("hz-1", "HZ_AD_STAT_NODE_SHOW", "12.5"));
        db.putList(Arrays.asList(record("hz-2", "HZ_AD_STAT_NODE_CLICK", null), record("hz-3", "HZ_AD_STAT_NODE_CLOSE", "")));

        List<AdBizInfo> stored = db.queryAll();
        assertEquals(3, stored.size());
        AdBizInfo first = stored.get(0);
        assertTrue(first.id > 0);
        assertEquals("hz-1", first.adId);
        assertEquals("HZ_AD_STAT_NODE_SHOW", first.actionType);
        assertEquals("12.5", first.ecpm);
        assertEquals(600, first.endStamp - first.startStamp);
        // Upload-only fields are not columns of the table.
        assertNull(first.sourcePlaceId);
        assertNull(stored.get(1).ecpm);

        db.deleteList(stored.subList(0, 2));
        List<AdBizInfo> left = db.queryAll();
        assertEquals(1, left.size());
        assertEquals("hz-3", left.get(0).adId);
    }
}
