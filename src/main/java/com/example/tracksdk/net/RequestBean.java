package com.example.tracksdk.net;

/**
 * Gson uses these field names as JSON keys, so renaming a field changes the uploaded payload.
 */
public class RequestBean
{
    //id
    public long id;
    public int appCode;
    // 应用名称
    public String appName;
    //系统版本号
    public int userSystem;
    //用户名
    public String userName;
    //请求的时间
    public long collectTime;
    //在当前页面的停留时间
    public long strandTime;
    //在当前页面跳转或者点击事件的类型
    public int functionType;
    //方法的名称
    public String functionName;
    //方法的返回参数
    public String functionDetail;
    //纬度
    public String latitude;
    //经度
    public String longitude;

}
