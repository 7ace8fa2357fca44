package com.yj.obrovia.data.zb_apply;

import java.util.ArrayList;
import java.util.List;

/** One message of an appeal's chat: who wrote it (user_type 1: the user), text, images and time. */
public class HistoryDTO {
    public int user_type;
    public String head_img = "";
    public String content = "";
    public List<String> img = new ArrayList<>();
    public String created_at = "";
}
