package com.bravotro.common.core.services;

import com.bravotro.common.core.model.NgnHistoryData;
import com.bravotro.common.core.model.NgnHistoryEvent;
import com.bravotro.common.core.model.NgnMeetHistoryData;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnObservableEntity;

import java.util.List;
import java.util.Map;

public interface INgnHistoryService extends INgnBaseService {

    /**
     * 监听事件变化
     *
     * @return entityObservable
     */
    NgnObservableEntity<NgnHistoryEvent> observableEventChange();

    /**
     * 加载 HistoryEvent
     *
     * @return 事件列表
     */
    List<NgnHistoryEvent> loadAllHistoryEvent();

    /**
     * 加载 HistoryEvent
     *
     * @param type 类型
     * @return 事件列表
     */
    List<NgnHistoryEvent> loadHistoryEvent(int type, int mediaType);

    /**
     * 更新事件
     *
     * @param event 事件
     */
    void updateEvent(NgnHistoryEvent event);

    /**
     * 删除事件
     *
     * @param event 事件
     */
    void deleteEvent(NgnHistoryEvent event);

    /**
     * 添加事件
     *
     * @param event 事件
     */
    void addEvent(NgnHistoryEvent event);

    /**
     * 清除删除
     *
     * @param detail 包含详情
     */
    void clear(boolean detail);
    void updateType(int type);
    /**
     * Sets the read flag of a single event, found by its id.
     */
    void updateReadState(String id,boolean state);


    /**
     * Results come back through the callback, not as a return value. page and rows size the
     * request, and condition is a free-form map of query fields.
     */
    void loadHistoryFromServer(int page, int rows, Map<String, Object> condition, NgnCallbackFunc<NgnHistoryData> callback);


    /**
     * Has the same paging shape as loadHistoryFromServer, but the callback receives meeting
     * history data.
     */
    void loadMeetHistoryFromServer(int page, int rows, Map<String, Object> condition, NgnCallbackFunc<NgnMeetHistoryData> callback);

    void loadLastMissedEvent();
}
