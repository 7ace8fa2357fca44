/*
 * Reads CPU details from /proc/cpuinfo, cpu0's cpufreq sysfs nodes and a few vendor files through
 * static helpers, most of which catch read errors and return null, an empty list, zero or the
 * exception text instead of throwing. readCpuInfoField is the shared "name : value" parser behind
 * isAarch64 and getCpuPartName. The min and max frequency readers keep their results in static
 * fields shared by all instances. populateInfo gathers the part name, a 32/64-bit flag, the serial
 * and both frequency limits into novelStore as strings.
 */
package com.selnoto.deviceinfo;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CPU信息类，读取 /proc/cpuinfo 与 cpu0 的 cpufreq 节点。
 */
public class CpuInfo extends BaseInfo {

    /** 用于16进制数的标示前缀 */
    public static final String HEX_PREFIX_UPPER = "0X";
    public static final String HEX_PREFIX_LOWER = "0x";

    private static final String MARKER = "VFDR9i\u0108VFDR9i\u0b3f\u0108";
    public static final String ABI_AARCH64 = "aarch64";
    /**
     * Caches for getCpuMinFreq and getCpuMaxFreq. Zero also means "not read yet", so a read that
     * failed and stored 0 is tried again on the next call.
     */
    private static long cachedMinFreq, cachedMaxFreq;

    /**
     * /proc/cpuinfo 的 Processor 字段含有 aarch64 时返回 true。
     */
    public static boolean isAarch64() {
        // Stays null if the field is missing or the read fails, so the method then returns false.
        String processor = null;
        try {
            // The match is case-sensitive and must cover the whole line, so only a line starting
            // with "Processor" counts, not a lowercase "processor : 0" line.
            processor = readCpuInfoField("Processor");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return processor != null && processor.contains(ABI_AARCH64);
    }

    public static String readFirstCpuinfoLine() {
        FileReader fr;
        try {
            fr = new FileReader("/proc/cpuinfo");
            String source;
            try {
                source = new BufferedReader(fr).readLine();
            } finally {
                fr.close();
            }
            // The limit of 2 splits only at the first colon followed by whitespace. For example,
            // "processor\t: 0" gives ["processor\t", "0"] and "0" is returned. A first line
            // without such a colon leaves one element, so the index below throws an exception that
            // the two catch blocks do not handle.
            String string[] = source.split(":\\s+", 2);
            for (int i = 0; i < string.length; i++) {
            }
            return string[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns every line of /proc/cpuinfo in order. If the file is missing, the list holds only
     * the exception's text, and other IO errors return whatever lines were read before the
     * failure.
     */
    public static List<String> readCpuInfoLines() {
        List<String> cpuInfoList = new ArrayList<>();
        FileReader fr;
        BufferedReader br = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);
            String text;
            while ((text = br.readLine()) != null)
                cpuInfoList.add(text);
            br.close();
        } catch (FileNotFoundException e) {
            cpuInfoList.add(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cpuInfoList;
    }

    public static String readCpuInfoField(String fieldName) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
        // fieldName is placed into the regex as it is, and matches() needs the whole line to fit.
        // The first matching line wins and null means no line matched. For example, "CPU part\t:
        // 0xd03" yields group 1 "0xd03".
        Pattern pattern = Pattern.compile(fieldName + "\\s*:\\s*(.*)");
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = pattern.matcher(line);
                if (m.matches()) {
                    return m.group(1);
                }
            }
        } finally {
            reader.close();
        }
        return null;
    }

    /**
     * 根据 /proc/cpuinfo 的 CPU part 返回核心名称，未知时返回其16进制值，出错返回空串。
     */
    public static String getCpuPartName() {
        String cpuabis = "";
        try {
            String fieldName = "CPU part";
            Integer part;
            String str;
            // A null result from readCpuInfoField makes startsWith throw, and the catch below
            // turns that into "".
            if ((str = readCpuInfoField(fieldName)).startsWith(HEX_PREFIX_LOWER) || str.startsWith(HEX_PREFIX_UPPER)) {
                str = str.substring(2);
            }

            // Parses the remaining digits as hexadecimal. For example, "0xd03" becomes "d03",
            // which equals 0xd03 and selects its case.
            switch (part = Integer.valueOf(str, 16)) {
                case 0xc20: cpuabis = "ARM Cortex-M0"; break;
                case 0xc21: cpuabis = "ARM Cortex-M1"; break;
                case 0xc23: cpuabis = "ARM Cortex-M3"; break;
                case 0xc24: cpuabis = "ARM Cortex-M4"; break;
                case 0xc14: cpuabis = "ARM Cortex-R4"; break;
                case 0xc15: cpuabis = "ARM Cortex-R5"; break;
                case 0xc05: cpuabis = "ARM Cortex-A5"; break;
                case 0xc07: cpuabis = "ARM Cortex-A7"; break;
                case 0xc08: cpuabis = "ARM Cortex-A8"; break;
                case 0xc09: cpuabis = "ARM Cortex-A9"; break;
                case 0xc0c: cpuabis = "ARM Cortex-A12"; break;
                case 0xc0f: cpuabis = "ARM Cortex-A15"; break;
                case 0xc0e: cpuabis = "ARM Cortex-A17"; break;
                case 0xd03: cpuabis = "ARM Cortex-A53"; break;
                case 0xd07: cpuabis = "ARM Cortex-A57"; break;
                case 0x920: cpuabis = "ARM ARM920T"; break;
                case 0x926: cpuabis = "ARM ARM926EJ"; break;
                case 0xb36: cpuabis = "ARM ARM1136"; break;
                case 0xb56: cpuabis = "ARM ARM1156"; break;
                case 0xb76: cpuabis = "ARM ARM1176"; break;
                case 0x08: cpuabis = "NVIDIA Tegra K1"; break;
                case 0x4d: cpuabis = "Qualcomm Snapdragon S4"; break;
                case 0x0f: cpuabis = "Qualcomm Snapdragon S1/S2"; break;
                case 0x2d: cpuabis = "Qualcomm Snapdragon S2/S3"; break;
                case 0x6f: cpuabis = "Qualcomm Snapdragon 200/400/600/800"; break;
                // Any code not listed comes back in hex with a lowercase prefix. For example, part
                // 0xd05 gives "0xd05", because toHexString drops leading zeros and the prefix is
                // added back.
                default: cpuabis = "0x" + Integer.toHexString(part.intValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Covers a missing field, a non-hex value and IO errors alike, so callers only ever
            // see a name, a hex string or "".
            cpuabis = "";
        }
        return cpuabis;
    }

    public static int getProcessorCount() {
        try {
            // Returns 0 only if this call throws.
            return Runtime.getRuntime().availableProcessors();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns two files in sequence, each preceded by its path as a header line.
     */
    public static List<String> readPerfConfigLines() {
        List<String> content = new ArrayList<>();
        FileReader fr = null;
        BufferedReader br = null;
        try {
            // The reader is opened before the first header is added, so if this file is missing
            // the list holds only the exception text and the second file is never read.
            fr = new FileReader("/system/vendor/etc/perfservscntbl.txt");
            br = new BufferedReader(fr);
            String string;
            content.add("/system/vendor/etc/perfservscntbl.txt");
            while ((string = br.readLine()) != null)
                content.add(string);
            br.close();
            // Here the header is added before opening, so a missing second file leaves its path
            // followed by the exception text.
            content.add("/system/vendor/etc/perf_whitelist_cfg.xml");
            fr = new FileReader("/system/vendor/etc/perf_whitelist_cfg.xml");
            br = new BufferedReader(fr);
                    while ((string = br.readLine()) != null) {
                        content.add(string);
                    }
            br.close();
        } catch (FileNotFoundException e) {
            content.add(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // Closes the last reader again, which also covers a failure partway through reading.
            // Closing a reader that is already closed has no effect.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * Reads every line of the per-cluster OPP index node under /proc/cpufreq. A missing node gives
     * a one-element list with the exception text.
     */
    public static List<String> getMtkOppIndexes() {
        List<String> content = new ArrayList<>();
        FileReader fr;
        BufferedReader br = null;
        try {
            fr = new FileReader("/proc/cpufreq/MT_CPU_DVFS_LL/cpufreq_oppidx");
            br = new BufferedReader(fr);
            String string;
            while ((string = br.readLine()) != null)
                content.add(string);
            br.close();
        } catch (FileNotFoundException e) {

            content.add(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * Returns the raw first line of cpu0's available governors (despite the local variable's
     * name), or null if the file is empty or unreadable.
     */
    public static String readGovernorLine() {
        String currentFreq = null;
        FileReader fr;
        BufferedReader br = null;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors");
            br = new BufferedReader(fr);
            String string;
            if ((string = br.readLine()) != null)
                currentFreq = string;

            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return currentFreq;
    }

    /**
     * Returns the governor cpu0 is using now. Unlike the neighbouring readers it catches every
     * Exception, so any failure gives null.
     */
    public static String getCurrentGovernor() {
        String currentFreq = null;
        FileReader fr;
        BufferedReader br = null;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor");
            br = new BufferedReader(fr);
            String string;
            if ((string = br.readLine()) != null)
                currentFreq = string;

            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentFreq;
    }

    /** 比如 [userspace, performance, schedutil, powersave] */
    public static List<String> getAvailableGovernors() {
        List<String> governorList = new ArrayList<>();
        FileReader fr;
        BufferedReader br = null;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors");
            br = new BufferedReader(fr);
            String string;
            if ((string = br.readLine()) != null) {
                // Splits on runs of whitespace. For example, "userspace performance schedutil
                // powersave " gives four names, because split drops trailing empty strings.
                // Leading whitespace would add an empty first entry.
                String[] stringArray = string.split("\\s+");
                for (String s : stringArray)
                    governorList.add(s);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return governorList;
    }

    /**
     * Same parse as getAvailableGovernors, but the result is a raw array and is null when the file
     * is empty or unreadable.
     */
    public static String[] getAvailableGovernorArray() {
        String[] stringArray = null;
        FileReader fr;
        BufferedReader br = null;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors");
            br = new BufferedReader(fr);
            String string;
            if ((string = br.readLine()) != null) {
                stringArray = string.split("\\s+");
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringArray;
    }


    /**
     * 扫描cpu频率
     */
    public static List<Integer> getScalingFrequencies() {
        List<Integer> frequencies = new ArrayList<>();
        FileReader fr;
        BufferedReader br = null;
        try {
            // cpufreq lists these values in kHz on a single line.
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies");
            br = new BufferedReader(fr);
            String string;
            if ((string = br.readLine()) != null) {
                String[] stringArray = string.split("\\s+");
                for (String s : stringArray)
                    frequencies.add(Integer.parseInt(s));
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return frequencies;
    }

    /**
     * Leaves the frequencies as unparsed strings, so no number check is made. The result is null
     * when nothing was read.
     */
    public static String[] getScalingFrequencyArray() {
        String[] stringArray = null;
        FileReader fr;
        BufferedReader br = null;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies");
            br = new BufferedReader(fr);
            String string;
            if ((string = br.readLine()) != null) {
                stringArray = string.split("\\s+");
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringArray;
    }

    public static List<Long> getScalingFrequenciesLong() {
        List<Long> frequencies = new ArrayList<>();
        FileReader fr;
        BufferedReader br = null;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies");
            br = new BufferedReader(fr);
            String string;
            if ((string = br.readLine()) != null) {
                String[] stringArray = string.split("\\s+");
                for (String s : stringArray)
                    frequencies.add(Long.parseLong(s));
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return frequencies;
    }


    /**
     * Raw first line of the available frequencies, or null.
     */
    public static String getScalingFrequencyLine() {
        String currentFreq = null;
        FileReader fr;
        BufferedReader br = null;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies");
            br = new BufferedReader(fr);
            String string;
            if ((string = br.readLine()) != null)
                currentFreq = string;
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return currentFreq;
    }

    public static String getSerialNumber() {
        String serialADD = "0000000000000000";
        try {
            String name = "cat /proc/cpuinfo";
            // Reads /proc/cpuinfo through a child process rather than a FileReader. The process is
            // destroyed in the finally block below.
            Process process = Runtime.getRuntime().exec(name);
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(inputStreamReader);
            try {
                for (int i=1;;i++) {
                    String str = input.readLine();
                    if (str!= null) {
                        // Matches "Serial" anywhere in the line and keeps the trimmed text after
                        // the first colon. For example, "Serial\t\t: abc123" gives "abc123".
                        // Reaching the end of the output returns the default value.
                        if (str.indexOf("Serial")>-1) {
                            serialADD =str.substring(str.indexOf(":")+1,str.length()).trim();
                            break;
                        }
                    }else return serialADD;
                }
            } finally {
                process.destroy();
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return serialADD;
    }

    @Override
    public void populateInfo() {
        novelStore.put("cpuAbis", getCpuPartName());
        // Stores the negation of isAarch64, so the value is "true" whenever the Processor field
        // lacks "aarch64" or could not be read.
        novelStore.put("cpu32or64", String.valueOf(!isAarch64()));
        novelStore.put("cpuSerialNum", getSerialNumber());
        // Both frequency getters return cached values after their first non-zero read, so repeated
        // populateInfo calls do not re-read sysfs.
        novelStore.put("cpuMaxFred", String.valueOf(getCpuMaxFreq()));
        novelStore.put("cpuMinFred", String.valueOf(getCpuMinFreq()));
    }

    /**
     * 读取失败时返回0，结果会被缓存
     */
    public static long getCpuMinFreq() {
        long minFreq = 0;
        // Returns the cached value without touching the file. A stored 0 does not count as cached.
        if (cachedMinFreq!=0)
            return cachedMinFreq;
        FileReader fr;
        BufferedReader br = null;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
            br = new BufferedReader(fr);
            String string;
            if ((string = br.readLine()) != null)
                minFreq = Long.parseLong(string);
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        cachedMinFreq = minFreq;
        return minFreq;
    }

    /**
     * 读取失败时返回0，结果会被缓存
     */
    public static long getCpuMaxFreq() {
        long maxFreq = 0;
        // Same cache rule as getCpuMinFreq: only a non-zero value is reused.
        if (cachedMaxFreq!=0)
            return cachedMaxFreq;
        FileReader fr;
        BufferedReader br = null;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            br = new BufferedReader(fr);
            String string;
            if ((string = br.readLine()) != null)
                maxFreq = Long.parseLong(string);
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failed read stores 0, which keeps the cache empty so the next call reads the file
        // again.
        cachedMaxFreq = maxFreq;
        return maxFreq;
    }

}
