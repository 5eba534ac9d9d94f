/*
 * Keeps the video monitor tree of directories and devices in a local table. load fetches the full
 * list from the HTTP client service in the background and swaps it into the table. Every query
 * then filters the table's rows under the same lock, and two of the queries page their result.
 * joinMeeting, startStream and quitMeeting run their HTTP calls in the background and report
 * through an optional callback.
 */
package com.bravotro.common.core.services.impl;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.db.NgnDbHelper;
import com.bravotro.common.core.integration.resp.RespMonitorStream;
import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.model.NgnVideoMonitorEntity;
import com.bravotro.common.core.services.INgnVideoMonitorService;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnPredicate;
import com.bravotro.common.core.utils.NgnStringUtils;
import com.bravotro.common.core.utils.NgnThreadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The video monitor tree: directories (type 0) and devices (other types), loaded from the server
 * into the local table and read back from it.
 */
public class NgnVideoMonitorService extends NgnBaseService implements INgnVideoMonitorService {
    /**
     * Set only after a successful swap and never cleared here. It is volatile so that the flag
     * written by the worker thread is seen by callers of isReady.
     */
    public volatile boolean mReady;

    @Override
    public boolean load() {
        // Returns true at once; the real outcome is visible only through isReady.
        NgnThreadTask.executeByCached(new NgnThreadTask.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                List<NgnVideoMonitorEntity> all = RdsContext.getHttpClientService().getAllMonitorDevice();
                // A null list leaves the old rows and the ready flag untouched.
                if (all == null) {
                    return false;
                }
                // Clearing and inserting under the same lock that filter takes means no query sees
                // an emptied or half-filled table.
                synchronized (NgnVideoMonitorService.this) {
                    NgnDbHelper.getInstance().getVideoMonitorTable().clear();
                    NgnDbHelper.getInstance().getVideoMonitorTable().insert(all);
                }
                mReady = true;
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean isReady() {
        return mReady;
    }

    /**
     * Returns a new list of the rows the predicate accepts, in the order the table yields them.
     * The list is empty when nothing matches.
     */
    private List<NgnVideoMonitorEntity> filter(NgnPredicate<NgnVideoMonitorEntity> predicate) {
        List<NgnVideoMonitorEntity> result = new ArrayList<>();
        synchronized (this) {
            for (NgnVideoMonitorEntity entity : NgnDbHelper.getInstance().getVideoMonitorTable().get("")) {
                if (predicate.apply(entity)) {
                    result.add(entity);
                }
            }
        }
        return result;
    }

    private static List<NgnVideoMonitorEntity> page(List<NgnVideoMonitorEntity> list, int pageIndex, int pageSize) {
        // Page numbers start at 1. With 25 rows and a page size of 10, page 2 starts at 10 and
        // holds rows 10 to 19, and page 3 holds the last 5. Page 4 starts at 30 and is empty. A
        // page index of 0 or less is clamped to the first page.
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        // The sublist is copied, so the caller never holds a view into the filtered list.
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    @Override
    public List<NgnVideoMonitorEntity> loadAllDir() {
        return filter(e -> e.getType() == 0);
    }

    @Override
    public List<NgnVideoMonitorEntity> loadAllDevice(int pageIndex, int pageSize) {
        return page(loadAllDevice(), pageIndex, pageSize);
    }

    @Override
    public List<NgnVideoMonitorEntity> loadAllDevice() {
        return filter(e -> e.getType() != 0);
    }

    @Override
    public NgnVideoMonitorEntity getRoot() {
        // A root is a directory with a null or empty parent id. If several match, the first in
        // table order wins.
        List<NgnVideoMonitorEntity> roots = filter(e -> e.getType() == 0 && NgnStringUtils.isNullOrEmpty(e.getParentDirectoryId()));
        return roots.isEmpty() ? null : roots.get(0);
    }

    @Override
    public List<NgnVideoMonitorEntity> loadDirAndDeviceByParentId(String parentId) {
        return filter(e -> NgnStringUtils.equals(e.getParentDirectoryId(), parentId));
    }

    @Override
    public List<NgnVideoMonitorEntity> loadDirByParentId(String parentId) {
        return filter(e -> e.getType() == 0 && NgnStringUtils.equals(e.getParentDirectoryId(), parentId));
    }

    @Override
    public List<NgnVideoMonitorEntity> loadDeviceByParentId(String parentId) {
        return filter(e -> e.getType() != 0 && NgnStringUtils.equals(e.getParentDirectoryId(), parentId));
    }

    @Override
    public List<NgnVideoMonitorEntity> searchDeviceByName(String search, int pageIndex, int pageSize) {
        // A null search matches every named device. Devices without a name never match, and the
        // test is a case-sensitive substring match.
        return page(filter(e -> e.getType() != 0 && e.getName() != null && (search == null || e.getName().contains(search))), pageIndex, pageSize);
    }

    @Override
    public NgnVideoMonitorEntity loadDeviceById(String id) {
        // Matches on id alone, whatever the row's type.
        List<NgnVideoMonitorEntity> found = filter(e -> NgnStringUtils.equals(e.getId(), id));
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public void joinMeeting(String meetingId, List<NgnVideoMonitorEntity> devices, NgnCallbackFunc<Boolean> callback) {
        NgnThreadTask.executeByCached(new NgnThreadTask.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                List<NgnUserEntity> users = new ArrayList<>();
                for (NgnVideoMonitorEntity device : devices) {
                    NgnUserEntity user = new NgnUserEntity();
                    user.setId(device.getId());
                    user.setName(device.getName());
                    // The device id serves both as the user id and as the phorex value.
                    user.setPhorex(device.getId());
                    users.add(user);
                }
                return RdsContext.getHttpClientService().addMember(meetingId, true, users);
            }

            @Override
            public void onSuccess(Boolean ok) {
                // A null callback is allowed. Any answer other than TRUE, including null, is
                // reported through onError.
                if (callback == null) return;
                if (Boolean.TRUE.equals(ok)) callback.onSuccess(true);
                else callback.onError(NgnResult.makeError("加入会议失败"));
            }
        });
    }

    @Override
    public void startStream(String id, String id1, String token, NgnCallbackFunc<RespMonitorStream> callback) {
        NgnThreadTask.executeByCached(new NgnThreadTask.SimpleTask<RespMonitorStream>() {
            @Override
            public RespMonitorStream doInBackground() {
                return RdsContext.getHttpClientService().startMonitorStream(id, id1, token);
            }

            @Override
            public void onSuccess(RespMonitorStream stream) {
                if (callback == null) return;
                if (stream != null) callback.onSuccess(stream);
                else callback.onError(NgnResult.makeError("打开视频失败"));
            }
        });
    }

    @Override
    public void quitMeeting(String meetingId, NgnCallbackFunc<Boolean> callback) {
        NgnThreadTask.executeByCached(new NgnThreadTask.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                return RdsContext.getHttpClientService().stopStreamInMeeting(meetingId);
            }

            @Override
            public void onSuccess(Boolean ok) {
                // A null answer is reported as false; this callback never receives onError.
                if (callback != null) callback.onSuccess(Boolean.TRUE.equals(ok));
            }
        });
    }
}
