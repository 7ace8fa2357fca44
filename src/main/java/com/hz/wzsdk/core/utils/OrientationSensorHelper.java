package com.hz.wzsdk.core.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public class OrientationSensorHelper {
    /*方向传感器 values[1] 与 values[2] 中绝对值较大者，两者相等时为 0*/
    public static int tiltMagnitude = 0;
    /*屏幕方向角度，取 0/90/180/270*/
    public static double screenAngle = 0;
    /*方向传感器 values[0]*/
    public static float gravityX = 0;

    public static void startOrientationListener(Context context) {
        try {
            OrientationEventListener orientationEventListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL){
                @Override
                public void onOrientationChanged(int orientation) {
                    int u = 0;
                    if(orientation>350||orientation<10){
                        u=0;
                    }
                    else if(orientation>80&&orientation<100){
                        u = 90;
                    }
                    else if(orientation>170&&orientation<190){
                        u = 180;
                    }
                    else if(orientation>260&&orientation<280){
                        u = 270;
                    }
                    screenAngle = u;
                }
            };
            if(orientationEventListener.canDetectOrientation()){
                orientationEventListener.enable();
            }
            else{
                orientationEventListener.disable();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void readSensorOnce(Context context) {
        //读一次传感器数据后注销监听
        startOrientationListener(context);
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.registerListener(new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent sensorEvent) {
                    float[] values = sensorEvent.values;
                    if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                        float x = sensorEvent.values[SensorManager.DATA_X];
                        float y = values[SensorManager.DATA_Y];
                        float z = values[SensorManager.DATA_Z];
                        int r = 0;
                        int iy = Math.abs((int) y);
                        int iz = Math.abs((int) z);
                        if(iy>iz){
                            r = iy;
                        }
                        else{
                            if(iy<iz){
                                r = iz;
                            }
                            else{
                                r= 0;
                            }
                        }
                        tiltMagnitude = r;
                        gravityX = x;
                        sensorManager.unregisterListener(this);
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int i) {



                }
            }, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

}
