package guide;

import app.search.guide.ServerUrls;

/**
 * Where the search result page's feedback form lives.
 */
public class AdUrlClickListener {

    public static String mFeedbackUrl = ServerUrls.base() + "/frontend/feedback/index.html";
}
