package com.yj.obrovia.data.zb_my_message;

import java.util.ArrayList;
import java.util.List;

/** A page of chat history: its rows and the id to ask for next. */
public class Zb_MessageHistoryUserToUserData {
    public int next_id;
    public List<Zb_MessageNewQuestionUserToUserData> rows = new ArrayList<>();
}
