/*
 * Builds tracking records for clicks and page loads and passes each one as a string map to
 * ActionHelp.dataCollection. Device and app values are read once, when the class is first loaded,
 * and every record shares them. The page fields come from BaseActivityStack's last and current
 * activity names at the moment of the call. Both public entry points go through collect and differ
 * only in the pos code and the pc text.
 */
package com.android.wasu.enjoytv.datacollection;

import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.utils.DeviceHelper;
import com.android.wasu.enjoytv.constant.ConstantValues;
import com.classic.core.activity.BaseActivityStack;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.DateUtil;

import java.util.HashMap;

public final class DCUtils {

    private static final String TAG = DCUtils.class.getSimpleName();

    /**
     * Read once at class initialisation, so every record carries the same device id for the life
     * of the process.
     */
    private static final String stbid = DeviceHelper.getUUID();

    private static final String projectName = WasuApplication.getContext().getPackageName();

    private static final String dept = "0";

    private static final String area = WasuApplication.getSpUtil().getStringValue(
            "sp_location_key", "");

    /**
     * 系统
     */
    private static final String soft = DeviceHelper.getOSVersion();

    /**
     * 软件版本号
     */
    private static final String ui = DeviceHelper.getSoftVersionName();

    private static final String hardware = DeviceHelper.getHardware();

    public static void collectClick(String pc) {
        LogUtil.d(TAG, "点击：" + pc);
        // pos "0" marks a click. The previous activity name fills both rp and rpcode, the current
        // one fills both cp and cpcode, and pc carries the clicked item text.
        collect("0", BaseActivityStack.lastActivityName, BaseActivityStack.lastActivityName,
                BaseActivityStack.currentActivityName, BaseActivityStack.currentActivityName, pc);
    }

    public static void collectPageLoad() {
        // pos "1" marks a page load, which is sent with an empty pc.
        collect("1", BaseActivityStack.lastActivityName, BaseActivityStack.lastActivityName,
                BaseActivityStack.currentActivityName, BaseActivityStack.currentActivityName, "");
    }

    private static void collect(String pos, String rp, String rpCode, String cp, String cpCode,
            String pc) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("stbid", stbid);
        param.put("dept", dept);
        param.put("projectName", projectName);
        // Area is read from ConstantValues on each call, so a changed city code shows up in the
        // next record.
        param.put("area", ConstantValues.getCityCode());
        param.put("pos", pos);
        // The timestamp is taken when the record is built and formatted with the FORMAT_MILL
        // pattern.
        param.put("time",
                DateUtil.formatDate(DateUtil.FORMAT_MILL, Long.valueOf(System.currentTimeMillis())));
        param.put("rp", rp);
        param.put("rpcode", rpCode);
        param.put("cp", cp);
        param.put("cpcode", cpCode);
        param.put("pc", pc);
        param.put("soft", soft);
        param.put("ui", ui);
        param.put("hardware", hardware);

        try {
            ActionHelp.dataCollection(param);
        } catch (Exception e) {
            // A failed send is logged and swallowed so it does not propagate to the caller.
            // Appending "" keeps the log text non-null when the exception has no message.
            LogUtil.e(TAG, e.getMessage() + "", e);
        }

    }

}
