package com.bravotro.common.core.services;

import com.bravotro.common.core.integration.resp.RespMonitorStream;
import com.bravotro.common.core.model.NgnVideoMonitorEntity;
import com.bravotro.common.core.utils.NgnCallbackFunc;

import java.util.List;

/**
 * A tree of directories and devices. getRoot gives the starting node, and the ByParentId loaders
 * walk down from it. The paged variants take pageIndex and pageSize.
 */
public interface INgnVideoMonitorService extends INgnBaseService {

    /**
     * 初始化
     *
     * @return true 成功，false 失败
     */
    boolean load();

    /**
     * 服务是否准备成功
     *
     * @return true 是，false 否
     */
    boolean isReady();

    /**
     * 加载所有目录列表（不限分页 展示使用）
     *
     * @return 目录列表
     */
    List<NgnVideoMonitorEntity> loadAllDir();

    /**
     * 加载所有设备列表（分页 展示使用）
     *
     * @return 设备列表
     */
    List<NgnVideoMonitorEntity> loadAllDevice(int pageIndex, int pageSize);

    /**
     * 加载所有设备列表（不限分页 展示使用）
     *
     * @return 设备列表
     */
    List<NgnVideoMonitorEntity> loadAllDevice();

    /**
     * 加载根目录（初始化使用）
     *
     * @return Root
     */
    NgnVideoMonitorEntity getRoot();

    /**
     * 加载父目录下的文件夹（分页 展示使用）
     *
     * @param parentId 父目录id
     * @return 目录列表
     */
    List<NgnVideoMonitorEntity> loadDirAndDeviceByParentId(String parentId);

    /**
     * 加载父目录下的文件夹（不限分页 代码使用）
     *
     * @param parentId 父目录id
     * @return 目录列表
     */
    List<NgnVideoMonitorEntity> loadDirByParentId(String parentId);

    /**
     * 加载父目录下的设备（不限分页 代码使用）
     *
     * @param parentId 父目录id
     * @return 设备列表
     */
    List<NgnVideoMonitorEntity> loadDeviceByParentId(String parentId);

    /**
     * 搜索设备
     *
     * @param search 搜索关键字
     * @return 设备列表
     */
    List<NgnVideoMonitorEntity> searchDeviceByName(String search, int pageIndex, int pageSize);

    /**
     * 加载节点
     *
     * @param id 节点id
     * @return 节点
     */
    NgnVideoMonitorEntity loadDeviceById(String id);

    /**
     * Adds the listed devices to a meeting. quitMeeting here takes only the meeting id, not the
     * devices.
     */
    void joinMeeting(String meetingId,List<NgnVideoMonitorEntity> devices, NgnCallbackFunc<Boolean> callback);

    /**
     * Takes two ids, id then id1, plus a token. The stream details arrive as RespMonitorStream
     * through the callback.
     */
    void startStream(String id,String id1, String token, NgnCallbackFunc<RespMonitorStream> callback);

    void quitMeeting(String meetingId, NgnCallbackFunc<Boolean> callback);


}
