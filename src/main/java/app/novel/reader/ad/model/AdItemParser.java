package app.novel.reader.ad.model;

import java.util.ArrayList;
import java.util.Collections;

import ad.response.AdInfo;
import app.novel.reader.ad.fetch.source.SourceAd;
import app.novel.reader.ad.fetch.source.SourceItem;
import app.novel.reader.ad.fetch.source.SourceResponse;
import app.novel.reader.ad.fetch.source.SourceSlot;
import app.novel.reader.ad.response.AdResponse;

/**
 * Turns one ad creative into the reader's ad info, the way AdResponse.convert turns a reply's
 * material.
 */
public final class AdItemParser {
    private AdItemParser() {
    }

    public static AdInfo parse(SourceAd sourceAd) {
        SourceSlot slot = new SourceSlot();
        slot.content = sourceAd;
        SourceItem item = new SourceItem();
        item.info = Collections.singletonList(slot);
        SourceResponse response = new SourceResponse();
        response.material = Collections.singletonList(item);
        response.extra = new ArrayList<>();
        AdResponse converted = AdResponse.convert(response);
        return converted == null || converted.items == null || converted.items.isEmpty() ? null : converted.items.get(0);
    }
}
