package com.obrevel.sdk.download;

import java.io.Serializable;
import java.util.List;

/**
 * A choice question about the task's app.
 */
public class QuestionBean implements Serializable {
    /** Labels of the options, in order. */
    public static final String[] ANSWER_NO = {"A", "B", "C", "D", "E", "F", "G", "H"};

    public int qid;
    public String question;
    public List<AnswerBean> answers;
}
