/*
 * Declares permission checks that each return an int code: one for the user, and per-ability
 * checks for a list of cameras or a single camera.
 */
package com.hikvision.dxopensdk.api;

import java.util.List;

public interface IDXAuthorityCheck {

    int checkUserAuthority();

    int checkRecordAbility(List<String> cameraIds);

    int checkCaptureAbility(List<String> cameraIds);

    int checkTalkAbility(String cameraId);

    int checkRealPlayAbility(String cameraId);

    int checkPlaybackAbility(String cameraId);

    int checkPTZAbility(String cameraId);
}
