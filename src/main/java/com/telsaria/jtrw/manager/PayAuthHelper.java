/*
 * Runs Alipay payment and authorization through reflection, looking up the Alipay SDK classes by
 * name at run time. pay starts a worker thread that posts postPayStart to the UI thread, calls
 * payByAlipay and then posts postPayFinish or postPayError based on the returned status. auth runs
 * authByAlipay on its own thread and passes the result as JSON to an AuthResultNotifier. Both
 * reflection paths return the SDK's map on success, or a map whose only entry is a negative
 * resultStatus from -1 to -6 that names the kind of failure.
 */
package com.telsaria.jtrw.manager;

import app.sdk.core.json.JsonUtil2;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaria.jtrw.bean.AuthResult;
import com.telsaria.jtrw.bean.PayResult;
import com.telsaria.jtrw.impl.PayResultCallback;
import com.telsaria.jtrw.mzqjtrw.image.AuthResultNotifier;
import com.alnenix.support.Marker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class PayAuthHelper {


    /**
     * TextUtils.isEmpty treats both null and "" as empty.
     */
    public static boolean isEmptyString(String target) {
        return TextUtils.isEmpty(target);
    }


    public static void pay(final Activity activity, final String orderInfo, final PayResultCallback callback) {



        // A null or empty order string starts no thread and fires no callback, so the caller
        // receives no signal at all.
        if (!isEmptyString(orderInfo)) {
            final Thread payThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    // Callbacks are posted only while the activity exists and is not finishing. If
                    // it is null or finishing, the payment still runs, but postPayStart and the
                    // result callbacks are skipped.
                    if (activity!=null&&!activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.postPayStart();
                            }
                        });
                    }

                    // This call runs on the worker thread, off the UI thread. The map is final so
                    // the UI runnable below can read it.
                    final Map payResultMap = payByAlipay(activity, orderInfo);
                    if (activity!=null&&!activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != payResultMap) {
                                    PayResult payResult = new PayResult(payResultMap);
                                    String code = payResult.getResultStatus();
                                    // Only resultStatus "9000" counts as success. Every other
                                    // code, including the negative reflection codes, goes to
                                    // postPayError.
                                    if (TextUtils.equals(code, "9000")) {
                                        callback.postPayFinish();
                                    } else {
                                        //支付失败
                                        callback.postPayError(emptyIfNull(code));
                                    }
                                } else {
                                    // A null map from the SDK is reported as "-1", which
                                    // emptyIfNull passes through unchanged.
                                    callback.postPayError(emptyIfNull("-1"));
                                }
                            }
                        });
                    }
                }
            });
            payThread.setName(classNameOf(PayAuthHelper.class));
            payThread.start();
        }
    }


    public static Map payByAlipay(Activity activity, String orderInfo) {
        return doPayByAlipay(activity, orderInfo);
    }

    /**
     * Loads PayTask by name, builds it with the activity and invokes payV2(orderInfo, true). The
     * result is cast to Map without checking its contents.
     */
    private static Map<String, String> doPayByAlipay(Activity activity, String orderInfo){
        Map<String, String> errorMap = new HashMap<String, String>();
        try {

            Class classType = Class.forName("com.alipay.sdk.app.PayTask");

            Object instance;
            Class<?>[] methodParamsClass1 = new Class<?>[1];
            methodParamsClass1[0] = Activity.class;

            instance = classType.getConstructor(methodParamsClass1).newInstance(activity);
            {
                //01.取得类别里面的方法，要输入正确方法名称、输入参数。
                Class<?>[] methodParamsClass2 = new Class<?>[2];
                methodParamsClass2[0] = String.class;
                methodParamsClass2[1] = boolean.class;
                Method method = instance.getClass().getMethod("payV2", methodParamsClass2);
                //02.使用invoke传入具体参数，执行该方法。
                Object params1 = orderInfo;
                Object params2 = true;
                Object result = method.invoke(instance, params1, params2);
                return (Map) result;
            }
        } catch (IllegalAccessException e) {
            // Each caught failure gets its own status: -1 for access, -2 for instantiation, -3 for
            // an exception thrown inside the constructor or payV2, -4 for a missing constructor or
            // method, -5 for a class not found, and -6 for a null pointer. Other exceptions are
            // not caught here.
            e.printStackTrace();
            errorMap.put("resultStatus","-1");
        } catch (InstantiationException e) {
            e.printStackTrace();
            errorMap.put("resultStatus","-2");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            errorMap.put("resultStatus","-3");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            errorMap.put("resultStatus","-4");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            errorMap.put("resultStatus","-5");
        } catch (NullPointerException e){
            e.printStackTrace();
            errorMap.put("resultStatus","-6");
        }
        // Reached only after a caught exception, so the map then holds nothing but resultStatus.
        return errorMap;
    }

    public static void auth(final Activity activity, final String authInfo, final Marker notifierCast) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                // 调用授权接口，获取授权结果
                Map<String,String> alipayAuthResultMap = authByAlipay(activity, authInfo);
                // Without a notifier, the auth result is dropped. With one, the code casts it to
                // AuthResultNotifier.
                if (null != notifierCast) {
                    // A null SDK result sends the empty JSON object "{}" through invokeJs.
                    if (null == alipayAuthResultMap) {
                        AuthResultNotifier notifier = (AuthResultNotifier)notifierCast;
                        String content = "{}".concat("");
                        notifier.outer.invokeJs(notifier.novelStore,"{}");
                        return;
                    }
                    // Failure maps from doAuthByAlipay also reach this point, so the JSON may be
                    // built from a map that holds only a negative resultStatus.
                    AuthResult authResult = new AuthResult(alipayAuthResultMap, true);


                    // 授权结果转换为 JSON 字符串
                    String alipayAuthResult = JsonUtil2.objectToJson(authResult);
                    AuthResultNotifier notifier = (AuthResultNotifier)notifierCast;
                    String content = "" + alipayAuthResult;
                    notifier.outer.invokeJs(notifier.novelStore,alipayAuthResult);
                }
            }
        };

        // Unlike pay, this thread is not given a name, and invokeJs is called directly on it
        // instead of being posted to the UI thread.
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Returns "" for null or empty input, and the input itself otherwise.
     */
    public static String emptyIfNull(String target) {
        return isEmptyString(target) ? "" : target;
    }

    public static Map authByAlipay(Activity activity, String authInfo) {
        return doAuthByAlipay(activity, authInfo);
    }

    /**
     * Follows doPayByAlipay step for step with AuthTask and authV2, using the same negative status
     * codes.
     */
    private static Map<String, String> doAuthByAlipay(Activity activity, String authInfo){
        Map<String, String> errorMap = new HashMap<String, String>();
        try {

            Class classType = Class.forName("com.alipay.sdk.app.AuthTask");

            Object instance;
            Class<?>[] methodParamsClass1 = new Class<?>[1];
            methodParamsClass1[0] = Activity.class;

            instance = classType.getConstructor(methodParamsClass1).newInstance(activity);

            {
                //01.取得类别里面的方法，要输入正确方法名称、输入参数。
                Class<?>[] methodParamsClass2 = new Class<?>[2];
                methodParamsClass2[0] = String.class;
                methodParamsClass2[1] = boolean.class;
                Method method = instance.getClass().getMethod("authV2", methodParamsClass2);
                //02.使用invoke传入具体参数，执行该方法。
                Object params1 = authInfo;
                Object params2 = true;
                Object result = method.invoke(instance, params1, params2);
                return (Map) result;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            errorMap.put("resultStatus","-1");
        } catch (InstantiationException e) {
            e.printStackTrace();
            errorMap.put("resultStatus","-2");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            errorMap.put("resultStatus","-3");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            errorMap.put("resultStatus","-4");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            errorMap.put("resultStatus","-5");
        } catch (NullPointerException e){
            e.printStackTrace();
            errorMap.put("resultStatus","-6");
        }
        return errorMap;
    }

    public static String classNameOf(Class<?> clazz) {
        try {
            return "" + clazz.getClass().getName();
        } catch (Exception e) {
            return "thread-error";
        }
    }


}
