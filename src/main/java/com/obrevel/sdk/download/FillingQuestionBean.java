package com.obrevel.sdk.download;

import java.io.Serializable;

/**
 * A detail the user fills in after using the app (e.g. the nickname shown on a page), with a
 * picture showing where to find it.
 */
public class FillingQuestionBean implements Serializable {
    public String id;
    public String fillingTaskHint;
    public String fillingTaskRightAnswer;
    public String img;
}
