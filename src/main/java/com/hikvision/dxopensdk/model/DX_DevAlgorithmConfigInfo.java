/*
 * Pairs a string setting type with an int value. value starts at 0, not at
 * DEVICE_ALGORITHM_VALUE_DEFAULT, until it is set.
 */
package com.hikvision.dxopensdk.model;

public class DX_DevAlgorithmConfigInfo {
    /**0 参数配置类型：灵敏度（原始值）*/
    public static final String DEVICE_ALGORITHM_TYPE_SENSITIVITY = "0";

    /**参数配置值默认为3*/
    public static final int DEVICE_ALGORITHM_VALUE_DEFAULT = 3;

    public String type;

    public int value;
}
