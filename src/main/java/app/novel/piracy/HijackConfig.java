/*
 * Maps hijack settings from JSON, where the "novel" object carries "hijackid" and "hijackgid".
 * getGidIfIdSet returns the gid only when an id is also present; getGid returns it whenever it is
 * set. Both return null when there is no novel entry.
 */
package app.novel.piracy;

import app.novel.reader.common.json.JsonKeys.JsonKey;

public class HijackConfig {
    @JsonKey("novel")
    public HijackEntry novelInfo;

    public class HijackEntry {
        @JsonKey("hijackid")
        public String id;
        @JsonKey("hijackgid")
        public String gid;
    }

    public String getGidIfIdSet() {
        HijackEntry hijackEntry = this.novelInfo;
        if (hijackEntry != null && hijackEntry.id != null) {
            return this.novelInfo.gid;
        }
        return null;
    }

    public String getGid() {
        HijackEntry hijackEntry = this.novelInfo;
        if (hijackEntry != null && hijackEntry.gid != null) {
            return this.novelInfo.gid;
        }
        return null;
    }
}
