/*
 * Maps each player feature to an int permission result: the success code from DX_HttpConstants, or
 * the user-authority code from DX_ErrorCode. Playback, PTZ and talk checks test a permission
 * string against a DX_Function through DX_PermissionUtil.getFunctionPermission. Capture and record
 * checks test a privilege list against a DX_Privilege through getUserPrivilege. The user and
 * real-play checks return the success code without reading their input.
 */
package com.hikvision.dxopensdk.api.impl;

import com.hikvision.dxopensdk.api.IDXAuthorityCheck;
import com.hikvision.dxopensdk.constants.DX_ErrorCode;
import com.hikvision.dxopensdk.constants.DX_HttpConstants;
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.model.DX_Privilege;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;

import java.util.List;

public class DXAuthorityCheck implements IDXAuthorityCheck {

    @Override
    public int checkUserAuthority() {
        return DX_HttpConstants.DX_SUCCESS_AUTHORITY_CHECK;
    }

    @Override
    public int checkRealPlayAbility(String permission) {
        return DX_HttpConstants.DX_SUCCESS_AUTHORITY_CHECK;
    }

    @Override
    public int checkPlaybackAbility(String permission) {
        // Any false result from the util becomes DX_ERROR_USER_AUTHORITY. Success is 1000000, not
        // 0, so callers must compare against DX_SUCCESS_AUTHORITY_CHECK.
        if (DX_PermissionUtil.getFunctionPermission(permission, DX_Function.PLAYBACK)) {
            return DX_HttpConstants.DX_SUCCESS_AUTHORITY_CHECK;
        }

        return DX_ErrorCode.DX_ERROR_USER_AUTHORITY;
    }

    @Override
    public int checkPTZAbility(String permission) {
        if (DX_PermissionUtil.getFunctionPermission(permission, DX_Function.PTZ)) {
            return DX_HttpConstants.DX_SUCCESS_AUTHORITY_CHECK;
        }

        return DX_ErrorCode.DX_ERROR_USER_AUTHORITY;
    }

    @Override
    public int checkTalkAbility(String permission) {
        if (DX_PermissionUtil.getFunctionPermission(permission, DX_Function.TALK)) {
            return DX_HttpConstants.DX_SUCCESS_AUTHORITY_CHECK;
        }

        return DX_ErrorCode.DX_ERROR_USER_AUTHORITY;
    }

    @Override
    public int checkCaptureAbility(List<String> privilege) {
        // Capture and record read the list form of privileges, unlike the single permission string
        // used by the function checks above.
        if (DX_PermissionUtil.getUserPrivilege(privilege, DX_Privilege.DEVICE_MANAGE_SCREENSHOT)) {
            return DX_HttpConstants.DX_SUCCESS_AUTHORITY_CHECK;
        }

        return DX_ErrorCode.DX_ERROR_USER_AUTHORITY;
    }

    @Override
    public int checkRecordAbility(List<String> privilege) {
        if (DX_PermissionUtil.getUserPrivilege(privilege, DX_Privilege.DEVICE_MANAGE_RECORDING)) {
            return DX_HttpConstants.DX_SUCCESS_AUTHORITY_CHECK;
        }

        return DX_ErrorCode.DX_ERROR_USER_AUTHORITY;
    }
}
