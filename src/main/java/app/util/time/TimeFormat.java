/*
 * Turns a millisecond duration into text in one of three forms chosen by a type code: whole
 * minutes, a 00:MM:SS clock, or whole seconds.
 */
package app.util.time;

public class TimeFormat {

    /**
     * 多少分钟
     */
    public final static int MINUTES = 0;
    /**
     * 00:00:00
     */
    public final static int TIME_00_00_00 = 1;
    /**
     * 多少秒
     */
    public final static int SECONDS = 2;

    /**
     * 时间格式化
     *
     * @param duration 毫秒
     * @param type     格式类型
     */
    public static String formatDuration(Long duration, int type) {
        // An unrecognised type code returns this empty string.
        String result = "";
        //毫秒转换成分，秒的变量
        long minutes = duration / 1000 / 60;
        // Seconds within the current minute, e.g. 125000 ms gives minutes 2 and seconds 5.
        long seconds = (duration % 60000) / 1000;
        long totalSeconds = duration / 1000;

        if (type == MINUTES) {
            result = String.valueOf(minutes);
        } else if (type == TIME_00_00_00) {
            // The hour part is fixed at 00, so 65 minutes shows as 00:65:SS; 125000 ms becomes
            // 00:02:05.
            if (minutes >= 10) {
                result = "00:" + minutes + ":";
            } else {
                result = "00:0" + minutes + ":";
            }

            if (seconds >= 10) {
                result += seconds;
            } else if (seconds < 10) {
                result += "0" + seconds;
            }
        } else if (type == SECONDS) {
            result = String.valueOf(totalSeconds);
        }


        return result;
    }

}
