package hik.business.ga.hikan.common.base;

import android.content.Context;

/**
 * Hikan的application接口
 */
public interface IHikanApplication {
    /**
     * 设置App的类型
     *
     * @param appType 个人:1  企业:0  工程应用:2
     */
    void setAppType(int appType);

    /**
     * 获取当前APP的类型
     *
     * @return App的类型
     */
    int getAppType();

    /**
     * 解耦，跳转到portalActivity
     *
     * @param context
     */
    void gotoPortalActivity(Context context);
}
