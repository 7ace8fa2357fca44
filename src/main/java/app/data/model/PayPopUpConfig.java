package app.data.model;

import java.io.Serializable;

/**
 * The shelf's money-saving (VIP) tip as the shelf sync reply gives it ("payPopUp" and
 * "payPopUpConf"): its words, the covers of up to three books, how many books it names, the VIP
 * scheme, and whether the reader is VIP.
 */
public class PayPopUpConfig implements Serializable {
    public boolean isVip;
    public boolean cleanY;
    public String title;
    public String content;
    public String btnText;
    public int count;
    public String vipCmd;
    public String cover1;
    public String cover2;
    public String cover3;
}
