package lormetix.sdk.AdTarget.DeviceRisk.DeviceInfoHelper;

import app.risk.core.RiskStatistics.AccountLoginRequest.RiskConfigManager;

import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.McUrl;
import com.hz.sdk.core.utils.MmkvStore;
import com.hz.sdk.core.utils.Logger2;
import com.hz.sdk.core.task.TaskExecutor;
import com.hzapp.risk.sdk.entity.LocationBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Process-wide singleton that keeps the device's city name and city code. loadLocation restores
 * the last cached result from "LOCATION_KEY" at once, then updateLocation runs on an IO thread. It
 * queries the ipJson endpoint first and falls back to /v3/ip, accepting a result only if it has
 * both a city and a code. The day of the year is stored under "location_time", so a new network
 * fetch happens once that day changes. After every update attempt, successful or not,
 * RiskConfigManager.updateCityRisk runs. isCityInList matches the current city code against a
 * rule's city list.
 */
public class LocationManager2 {

    private final static LocationManager2 instance = new LocationManager2();
    private String customCity;
    /**
     * Written on the caller's thread by loadLocation and on an IO thread by updateLocation.
     */
    private LocationBean location;

    private boolean isLocationExpired() {
        // Compares day-of-year only: saved 45 and today 46 means expired. The default 0 never
        // equals a real day (1–366), so the first run is always expired. The same day number a
        // year later counts as fresh.
        int saveDay = MmkvStore.getDefault().getIntOrDefault("location_time", 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        Logger2.log("risk_sdk", "saveDay: " + saveDay + "  currentDay: " + currentDay);
        if (saveDay != currentDay) {
            return true;
        } else {
            return false;
        }
    }

    private void saveLocationDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        //保存今日日期,今年第几天
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        MmkvStore.getDefault().putInt("location_time", currentDay);
    }

    /**
     * 判断定位信息是否有效
     */
    private boolean isValidLocation(LocationBean location) {
        // Both city and city code must be non-empty.
        if (location == null) {
            return false;
        }
        if (StringUtils.isEmpty(location.getCity()) ||
                StringUtils.isEmpty(location.getCityCode())) {
            return false;
        }
        return true;
    }

    /**
     * 根据ip请求获取具体地址
     */
    private LocationBean requestLocationByIp() {
        StringBuilder result = new StringBuilder();
        try {
            // The IP lookups go to the API server of the setting (McUrl.BASE_API_URL), not to the
            // lookup services' own hosts.
            URL localURL = new URL(McUrl.BASE_API_URL + "/v3/ip?key=YOUR_AMAP_KEY&");
            // Both lookups use 2-second connect and read timeouts; a timeout or non-2xx response
            // throws and is caught below, returning null.
            URLConnection connection = localURL.openConnection();
            HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
            httpURLConnection.setReadTimeout(2000);
            httpURLConnection.setConnectTimeout(2000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()))) {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
            } finally {
                // Disconnects whether or not reading succeeded; the reader itself is closed by
                // try-with-resources.
                httpURLConnection.disconnect();
            }
            String locationTxt = result.toString();
            Log.d("alex","location2=>"+ locationTxt);
            if (!StringUtils.isEmpty(locationTxt)) {
                JSONObject jsonObject = new JSONObject(locationTxt);
                // getString throws JSONException when the key is absent; the catch below turns
                // that into null.
                String city = jsonObject.getString("city");
                String cityCode = jsonObject.getString("adcode");
                // Returns null only when both values are empty; a bean with just one of them is
                // still cached below and then rejected by isValidLocation in updateLocation.
                if (StringUtils.isEmpty(city) && StringUtils.isEmpty(cityCode)) {
                    return null;
                } else {
                    LocationBean locationBean = new LocationBean();
                    locationBean.setCity(city);
                    locationBean.setCityCode(cityCode);
                    Log.d("alex","locationBean=>"+ locationBean.toString());
                    MmkvStore.getDefault().putString2("LOCATION_KEY", JsonUtil.toJson(locationBean));
                    return locationBean;
                }
            }
        } catch (Exception e) {
            Log.d("alex","location2=>"+ e.getMessage());
        }

        return null;
    }


    public static LocationManager2 getInstance(){
        return instance;
    }


    /**
     * Reads the body as GBK and caches the raw text under "LOCATION_KEY" before parsing it. Text
     * that parses to an invalid bean therefore stays cached, and loadLocation will read it back
     * later.
     */
    private LocationBean requestLocationByPconline() {
        StringBuilder result = new StringBuilder();
        try {
            URL localURL = new URL(McUrl.BASE_API_URL + "/ipJson.jsp?json=true");
            URLConnection connection = localURL.openConnection();
            HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
            httpURLConnection.setReadTimeout(2000);
            httpURLConnection.setConnectTimeout(2000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("Charset", "GBK");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "GBK"))) {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
            } finally {
                httpURLConnection.disconnect();
            }
            String locationTxt = result.toString();
            Log.d("alex","location=>"+ locationTxt);
            if (!StringUtils.isEmpty(locationTxt)) {
                MmkvStore.getDefault().putString2("LOCATION_KEY", locationTxt);
                return JsonUtil.fromJson(locationTxt, LocationBean.class);
            }
        } catch (Exception e) {
            Log.d("alex","location=>"+ e.getMessage());
        }

        return null;
    }

    private void updateLocation(boolean isForce){
        try{
            // Fetches when nothing is held, when forced, or when the stored day differs from
            // today; otherwise keeps the current location.
            if (location== null||isForce||isLocationExpired()) {
                Logger2.log("risk_sdk","网络获取地理位置");
                LocationBean locationBean = requestLocationByPconline();
                if (isValidLocation(locationBean)) {
                    location = locationBean;
                    saveLocationDay();
                } else {
                    LocationBean ipBean = requestLocationByIp();
                    if (isValidLocation(ipBean)) {
                        location = ipBean;
                        saveLocationDay();
                    }
                }
            }
        }catch (Exception e){
            Logger2.log("risk_sdk", e.getMessage());
        }finally {
            Logger2.logEnd("risk_sdk", "LocationMgr updateCityRiskConfig");
            // In finally, so the city risk is re-evaluated after every call, even when no fetch
            // was needed or an exception occurred.
            RiskConfigManager.getInstance().updateCityRisk();
        }

    }

    public String getLocationText() {
        if (location == null) {
            return "";
        }

        // Two spaces separate name and code, e.g. "X  123".
        return location.getCity() + "  " + location.getCityCode();
    }

    public void loadLocation(boolean isForce) {
        // The cached value is parsed synchronously, so location is already set before the async
        // update runs. That update therefore skips the network unless forced or expired.
        String locationTxt = MmkvStore.getDefault().getStringOrDefault("LOCATION_KEY", "");
        if (!StringUtils.isEmpty(locationTxt)) {
            location = JsonUtil.fromJson(locationTxt, LocationBean.class);
        }
        TaskExecutor.getInstance().runOnIo(() -> updateLocation(isForce));
    }

    public void refreshLocation() {
        // Non-forced: a network fetch happens only when nothing is cached or the saved day has
        // passed.
        loadLocation(false);
    }

    public void setCustomCity(String city){
        customCity = city;
    }

    public boolean isCityInList(List<String> cityList) {
        //添加自定义城市
        if(!TextUtils.isEmpty(customCity)) {
            // Adds to the caller's list on every call, even when false is returned later. Repeated
            // calls add the custom city again, and an unmodifiable list would throw.
            cityList.add(customCity);
        }

        if (location == null) {
            return false;
        }

        String cityMatch = null;
        // Only the city code is matched, so list entries, including the custom city, count only if
        // they equal the code; the city name is only logged.
        if (!StringUtils.isEmpty(location.getCityCode())) {
            cityMatch = location.getCityCode();
        }
        Logger2.log("risk_sdk", "city   " + location.getCity() + "  " + location.getCityCode());
        // Without a city code nothing can match, so the result is false.
        if (StringUtils.isEmpty(cityMatch)) {
            return false;
        }

        if (cityList.contains(cityMatch)) {
            return true;
        }

        return false;
    }

}
