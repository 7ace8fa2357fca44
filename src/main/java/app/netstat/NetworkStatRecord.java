/*
 * Holds the measurements of one network request, which callers fill in through public fields, and
 * renders them as a single log line. Timestamps and readOverTime start at -1 until set, and
 * lengths start at 0. toString prints the fields, derives three durations from the timestamps and
 * expands any exception into its full stack trace through getThrowableString.
 */
package app.netstat;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public class NetworkStatRecord {
    public String url;
    public String protocol;
    public String netType;
    public String localIp;
    public String remoteIp;
    public String headers;
    public String clientIp;
    public String clientIpv6;
    public String processName;

    public long startTs = -1;
    public long connTs = -1;
    public long responseTs = -1;
    public long finishTs = -1;
    public long failTs = -1;
    public long sendHeaderTs = -1;
    public long receiveHeaderTs = -1;
    public long dnsStartTs = -1;
    public long dnsEndTs = -1;
    /**
     * Created up front because toString calls dnsDetail.toString() with no null check, so
     * assigning null here would make toString throw.
     */
    public JSONObject dnsDetail = new JSONObject();
    public Exception exception;

    public long responseLength = 0;
    public long requestBodyLength = 0;
    public long realResponseLength = 0;
    public long readOverTime = -1;

    public boolean isConnReused;
    public int netEngine = -1;
    public int from = 0;
    public int subFrom = 0;
    public int ipStack;
    public boolean isVPNConnect;
    public boolean isProxyConnect;
    public int networkQuality;
    /**
     * Unlike dnsDetail, these may stay null; toString prints an empty string for them.
     */
    public JSONObject extraUserInfo;
    public JSONObject sdtProbeInfo;

    public int networkQualityFrom;
    public String httpDnsAreaInfo;
    public long httpDnsAreaUpdateTime;

    @Override
    public String toString() {
        // Durations are plain differences of the timestamps: startTs 100, connTs 130 and
        // responseTs 250 print connectConsume=30, responseConsume=120 and totalConsume=150. A
        // timestamp still at -1 enters the difference as -1.
        return "NetworkStatRecord" +
                "{" +
                ", netEngine=" + netEngine +
                "，url=" + url +
                ", protocol=" + protocol +
                ", netType=" + netType +
                ", startTs=" + startTs +
                ", connTs=" + connTs +
                ", dnsStartTs=" + dnsStartTs +
                ", dnsEndTs=" + dnsEndTs +
                ", dnsDetail=" + dnsDetail.toString() +
                ", responseTs=" + responseTs +
                ", sendHeaderTs=" + sendHeaderTs +
                ", receiveHeaderTs=" + receiveHeaderTs +
                ", finishTs=" + finishTs +
                ", failTs=" + failTs +
                ", responseLength=" + responseLength +
                ", requestBodyLength=" + requestBodyLength +
                ", remoteIP=" + remoteIp +
                ", localIP=" + localIp +
                ", connectConsume=" + (connTs - startTs) +
                ", responseConsume=" + (responseTs - connTs) +
                ", totalConsume=" + (responseTs - startTs) +
                ", headers=" + headers +
                ", excetion=" + getThrowableString(exception) +
                ", clientIP=" + clientIp +
                ", clientIPv6=" + clientIpv6 +
                ", isConnReused=" + (isConnReused ? "1" : "0") +
                ", realResponseLength=" + realResponseLength +
                ", readOverTime=" + readOverTime +
                ", from=" + from +
                ", subFrom=" + subFrom +
                ", extraUserInfo=" + (extraUserInfo != null ? extraUserInfo.toString() : "") +
                ", ipStack=" + ipStack +
                ", isVPNConnect=" + isVPNConnect +
                ", isProxyConnect=" + isProxyConnect +
                ", networkQuality=" + networkQuality +
                ", sdtProbeErrorCode=" + (sdtProbeInfo != null ? sdtProbeInfo.toString() : "") +
                ", networkQualityFrom=" + networkQualityFrom +
                ", httpDnsAreaInfo=" + httpDnsAreaInfo +
                ", httpDnsAreaUpdateTime=" + httpDnsAreaUpdateTime +
                ", processName=" + processName +
                '}';
    }

    /* package */ String getThrowableString(Throwable throwable) {
        // A missing exception prints as an empty string in toString.
        if (null == throwable) {
            return "";
        }

        PrintWriter printWriter = null;
        // printStackTrace writes the trace and every cause into the StringWriter, and the flush
        // makes sure all of it has reached the writer before it is read.
        try {
            StringWriter writer = new StringWriter();
            printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            printWriter.flush();

            return writer.toString();
        } finally {
            // The finally block closes the PrintWriter whether the trace was written or
            // printStackTrace threw.
            if (null != printWriter) {
                printWriter.close();
            }
        }
    }
}
