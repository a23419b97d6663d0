package com.example.tracksdk.location;

import android.location.Location;

/**
 * Location 辅助工具类
 */
public class LocationUtil {

    /** 一分钟 */
    private static final int A_MINUTE = 1000 * 60;

    /**
     * 通过下列规则，确认当前定位的Location 点是否优于之前定位的Location 点：
     * <ol>
     * <li>如果之前定位点为null，直接返回true。
     * <li>计算新定位Location 点和之前定位Location 点的时间差，大于两分钟的为比较新的。
     * 反之，小于两分钟的定位信息更旧。
     * <li>计算新定位Location 点和之前定位Location 点的精度差，大于0时，精度下降了，反之精度上升。
     * <li>依据上述信息, 即新点比较新，又比较精准，则优于之前定位的Location。
     * <li>新的定位Location 点是否比之前定位的点精度高
     * <li>新的定位Location 点是否比之前定位的点旧
     * <li>两个定位Location 点是否来自同一个定位源 Provider
     * </ol>
     * @param location
     *            当前定位Location 点
     * @param currentBestLocation
     *            之前定位Location 点
     * @return true 当前定位的Location 点优于之前定位的Location 点，反之false
     */
    public static boolean isBetterLocation(Location location, Location currentBestLocation) {
        // Only the previous best may be null; a null location fails at getTime.
        if (currentBestLocation == null) {
            // 如果之前定位点为空，直接返回true
            return true;
        }

        // 计算新定位Location 点和之前定位Location 点的时间差
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        // A_MINUTE * 2 is 120000 ms, so a fix taken 130000 ms after the current best wins without
        // comparing accuracy.
        boolean isSignificantlyNewer = timeDelta > A_MINUTE * 2;
        boolean isSignificantlyOlder = timeDelta < -A_MINUTE * 2;
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) {
            // 如果新的定位Location 点比之前定位Location 点新出两分钟, 直接返回true
            return true;
        } else if (isSignificantlyOlder) {
            // 如果新的定位Location 点比之前定位Location 点旧两分钟, 直接返回false
            return false;
        }

        // 计算新定位Location 点和之前定位Location 点的精度差
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        // 精度大于零,精度下降了
        boolean isLessAccurate = accuracyDelta > 0;
        // 精度小于零,精度上升了
        boolean isMoreAccurate = accuracyDelta < 0;
        // 精度下降超过200米
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // 通过判断provider是否一致
        boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());
        if (isMoreAccurate) {
            // 新的定位Location 点精度更高, 返回true
            return true;
        } else if (isNewer && !isLessAccurate) {
            // 新的点较新，并且精度不能更差
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            // 新点较新，精度稍差（不超过200米）, 并且provide相同
            return true;
        }
        // Reached when the fix is not newer, or is newer but less accurate by more than 200 meters
        // or from another provider.
        return false;
    }

    /**
     * 通过Provider 判断两个定位Location 是不是同一个源。
     *
     * @param provider1
     *            定位Location 的provider
     * @param provider2
     *            定位Location 的provider
     * @return true provider一致, false provider不一致
     */
    public static boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            // Two null providers count as the same source.
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    /**
     * 判断LocatioN是否比系统慢两分钟
     * @param location
     *            定位Location 点
     * @return true 比系统慢两分钟 false 未超过2分钟
     */
    public static boolean isLocationTooOld(Location location){
        // A missing fix is treated as stale.
        if (location == null) {
            return true;
        }
        long now = System.currentTimeMillis();
        long deltaTime = now - location.getTime();
        // Uses the device wall clock, so a fix stamped in the future gives a negative delta and is
        // never too old.
        boolean result = deltaTime > 1000 * 60 * 2;
        return result;
    }


}
