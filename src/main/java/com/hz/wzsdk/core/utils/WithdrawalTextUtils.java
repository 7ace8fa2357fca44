package com.hz.wzsdk.core.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalTextUtils {
    public static String formatFloat(float floatV, int toArea) {
        String result = "" + toArea + "";
        String valueStr = String.format(result, floatV);
        StringBuilder sbf = new StringBuilder();
        sbf.append(".");
        for (int i = 0; i < toArea; i++) {
            sbf.append("0");
        }
        if (valueStr != null && -1 != valueStr.indexOf(sbf.toString())) {
            valueStr = valueStr.replace(sbf.toString(), "");
        }
        return valueStr;
    }

    public static String formatFloatPlain(float floatV) {
        String result = "";
        String valueStr = String.format(result, floatV);
        return valueStr;
    }

    public static String formatFloatDefault(float floatV) {
        String result = "";
        String valueStr = String.format(result, floatV);
        return valueStr;
    }

    public static String buildWithdrawalMessage(int gold, float amount, WithdrawalConfigBean localConfig, int messageType) {{
        MineInfo mineInfo = new MineInfo();
        mineInfo.setGold(gold);
        mineInfo.setAmount(amount);
        return buildWithdrawalMessage(mineInfo, localConfig, messageType);
    }

    }

    public static String parseAndFormat(String value) {
        try {
            float withdrawalAmount = Float.parseFloat(value);
            String valueMatter = formatAmountTrimmed(withdrawalAmount);
            return valueMatter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String buildWithdrawalMessage(MineInfo userSetting, WithdrawalConfigBean localConfig) {
        return buildWithdrawalMessage(userSetting, localConfig, 2);
    }

    public static String formatAmountTrimmed(float amount) {
        String amountMatter = String.format("%.2f", amount);
        if (amountMatter != null && -1 != amountMatter.indexOf(".00")) {
            amountMatter = amountMatter.replace(".00", "");
        }
        return amountMatter;
    }

    public static String formatAmountWithUnit(float amount, String unit) {
        String amountMatter = formatFloatDefault(amount);
        if (amount > 10000) {
            amountMatter = formatFloatDefault(amount / 10000);
            unit="";
        }
        else if (amount > 1000) {
            amountMatter = amountMatter.substring(0, amountMatter.indexOf("."));
        }
        if (amountMatter != null && -1 != amountMatter.indexOf(".0")) {
            amountMatter = amountMatter.replace(".0", "");
        }
        if (!TextUtils.isEmpty(unit)) {
        return new StringBuffer().append(amountMatter).append(unit).toString();}
        return amountMatter;
    }

    public static String buildWithdrawalMessage(MineInfo userSetting, WithdrawalConfigBean localConfig, int messageType) {
        StringBuffer sb = new StringBuffer();
        Map<String, String> map = buildWithdrawalMap(userSetting, localConfig);
        if (!TextUtils.isEmpty(map.get("withdrawalAmount"))) {
            if (messageType == 1) {
                if (!TextUtils.isEmpty(map.get("diffAmount"))) {
                    sb.append(String.format("还差%s金币,可提现%s元", map.get("diffGold"), map.get("withdrawalAmount")));
                } else {
                    sb.append(String.format("恭喜,您可以提现%s元了", map.get("withdrawalAmount")));
                }
            } else {
                if (!TextUtils.isEmpty(map.get("diffGold"))) {
                    sb.append(String.format("再赚%s元,可提现%s元", map.get("diffAmount"), map.get("withdrawalAmount")));
                }
                else {
                    sb.append(String.format("恭喜,您可以提现%s元了", map.get("withdrawalAmount")));
                }
            }
        }
        return sb.toString();
    }

    /**
     * @param userSetting 用户信息
     * @param localConfig 本地提现档位
     */
    public static Map<String, String> buildWithdrawalMap(MineInfo userSetting, WithdrawalConfigBean localConfig) {
        Map<String, String> map = new HashMap<>();
        try {
            if (userSetting == null || localConfig == null) {
                Log.e("", userSetting + "" + localConfig);
                return map;
            }

            //转化为元
            int gold = userSetting.getGold();
            int goldY = gold / 100;
            float goldYuanF = new java.math.BigDecimal(goldY / 100.0f + "").add(new java.math.BigDecimal(userSetting.getAmount() + "")).floatValue();

            List<Float> configList = new ArrayList<>();
            if (localConfig != null) {
                for (WithdrawalConfigBean.WithdrawalModeBean item : localConfig.getList()) {
                    if (-1 == configList.indexOf(item.getAmount())) {
                        configList.add(item.getAmount());
                    }
                }
            }
            if (configList.size() > 0) {
                Collections.sort(configList);
                if (configList.get(0) > 2.0f) {
                    return map;
                }
                if (goldYuanF >= configList.get(configList.size() - 1)) {
                    map.put("withdrawalAmount", formatAmountTrimmed(configList.get(configList.size() - 1)));
                } else if (goldYuanF > configList.get(0)) {
                    for (int i = 0; i < configList.size(); i++) {
                        if (goldYuanF < configList.get(i)) {
                            map.put("withdrawalAmount", formatAmountTrimmed(configList.get(i - 1)));
                            break;
                        } else if (goldYuanF == configList.get(i)) {
                            map.put("withdrawalAmount", formatAmountTrimmed(configList.get(i)));
                            break;
                        }
                    }
                } else {
                    if (goldYuanF == configList.get(0)) {
                        map.put("withdrawalAmount", formatAmountTrimmed(configList.get(0)));
                    } else {
                        int diffGold = (int) ((configList.get(0) - userSetting.getAmount()) * 10000.0f);
                        map.put("withdrawalAmount", formatAmountTrimmed(configList.get(0)));
                        map.put("diffAmount", formatAmountTrimmed(configList.get(0) - goldYuanF));
                        map.put("diffGold", "" + Math.abs(diffGold - gold));
                    }
                }
            } else {
                map.put("withdrawalAmount", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }
}
