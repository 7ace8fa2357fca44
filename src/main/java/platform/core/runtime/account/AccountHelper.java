package platform.core.runtime.account;

import app.novel.reader.NovelUtils;

/** The signed-in account as the novel requests send it (empty for a guest). */
public abstract class AccountHelper {
    public static String getSession() {
        return NovelUtils.getCurrentAccount();
    }
}
