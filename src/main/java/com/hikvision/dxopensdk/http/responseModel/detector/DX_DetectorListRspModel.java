/*
 * Detector list answer: the inherited code and msg, plus the detectors in data.
 */
package com.hikvision.dxopensdk.http.responseModel.detector;

import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;

import java.util.List;

/**
 * 萤石OpenAPI探测器列表
 */
public class DX_DetectorListRspModel extends DX_BaseEZApiRspModel {
    public List<DX_DetectorInfo> data;
}
