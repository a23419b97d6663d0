package hik.business.ga.hikan.devicevideo.deviceset.presenter;

/**
 * 设备名称修改逻辑接口
 */

public interface IDeviceNameModifyPresenter {

    /**
     * 设备名称修改
     *
     * @param camId      设备ID
     * @param camNewName 设备新名称
     */
    void modifyDeviceName(Integer camId, String camNewName);

}
