package com.zalterel.Pesticides.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zalterel.Pesticides.Bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/** The map apps a pick-up point can be navigated with, and their coordinates. */
public class MapUtils {
    private static final String[][] MAPS = {
            {"com.baidu.BaiduMap", "百度地图"},
            {"com.autonavi.minimap", "高德地图"},
    };

    /** The installed map apps, each as an ItemBean with its package in detail and its name. */
    public static List<ItemBean> getMapApk(Context context) {
        List<ItemBean> list = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String[] map : MAPS) {
            try {
                pm.getPackageInfo(map[0], 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            ItemBean bean = new ItemBean();
            bean.setDetail(map[0]);
            bean.setName(map[1]);
            list.add(bean);
        }
        return list;
    }

    /** Converts a GCJ-02 (AMap) point to BD-09 (Baidu): {lat, lng}. */
    public static double[] gaoDeToBaidu(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
