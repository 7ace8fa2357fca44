package com.yj.obrovia.data.zb_my_message;

/** One chat message between the user and a publisher. */
public class Zb_MessageNewQuestionUserToUserData {
    public String id = "";
    public String message = "";
    public String img = "";
    public String created_at = "";
    public String user_id = "";
    public com.yj.obrovia.data.zb_taskdetails.UserDTO user = new com.yj.obrovia.data.zb_taskdetails.UserDTO();
}
