package app.novel.reader.base.util.data.material;

import java.util.List;

import app.novel.ad.video.AdExtra;
import app.novel.ad.video.AdInfo;
import app.novel.ad.video.AdSource;

/**
 * The content of a reader ad built from a typed ad answer: its common part (title, jump url,
 * images), its monitor links, its reward part and its video duration. It stands as the ad's
 * content info, whose JSON-read blocks stay null here.
 */
public class SourceInfo extends AdSource.SourceInfo {
    public AdInfo.SourceExtra extra;
    public List<AdInfo.SourceLink> links;
    public AdExtra adExtra;
    public AdInfo.SourceDuration duration;

    public SourceInfo() {
        super(null);
    }
}
