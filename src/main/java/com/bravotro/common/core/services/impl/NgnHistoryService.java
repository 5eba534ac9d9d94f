/*
 * Keeps the call-history table in the local database and tells observers about changes through one
 * shared observable, mChangedEvent. Add, update and delete run as background tasks: the row is
 * written first, the event is tagged with an action, and onSuccess publishes it. Call and meeting
 * history pages are fetched from the HTTP client service on a background task, and results go to
 * the caller's callback. start() or observableEventChange() must run before any write publishes,
 * because the publishing callbacks read mChangedEvent directly.
 */
package com.bravotro.common.core.services.impl;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.db.NgnDbHelper;
import com.bravotro.common.core.model.NgnHistoryData;
import com.bravotro.common.core.model.NgnHistoryEvent;
import com.bravotro.common.core.model.NgnMeetHistoryData;
import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.services.INgnHistoryService;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnObservableEntity;
import com.bravotro.common.core.utils.NgnStringUtils;
import com.bravotro.common.core.utils.NgnThreadTask;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class NgnHistoryService extends NgnBaseService implements INgnHistoryService {
    /**
     * Created lazily by observableEventChange(), published to by the add, update and delete
     * callbacks and by loadLastMissedEvent, and set to null data by stop().
     */
    public NgnObservableEntity<NgnHistoryEvent> mChangedEvent;

    // Doubles single quotes so a value cannot break out of a quoted SQL literal
    private static String escapeSql(String value) {
        // Example: a'b becomes a''b, which stays one literal inside '...'. A null input returns
        // null and is not formatted as text here.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void addEvent(NgnHistoryEvent event) {
        // The insert runs on a background task; the event is published only from onSuccess, after
        // doInBackground has returned.
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<NgnHistoryEvent>() {
            @Override
            public NgnHistoryEvent doInBackground() throws Throwable {
                NgnDbHelper.getInstance().getHistoryEventTable().insert(event);
                // The action is set after the insert, so observers can tell an added event from an
                // updated or deleted one.
                event.setAction(NgnHistoryEvent.Action.Add);
                return event;
            }

            @Override
            public void onSuccess(NgnHistoryEvent event) {
                super.onSuccess(event);
                NgnHistoryService.this.mChangedEvent.setData(event);
            }
        });
    }

    @Override
    public void clear(boolean isDeleteService) {
        // When the flag is false nothing happens; the table is kept.
        if (isDeleteService) {
            NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {
                @Override
                public Boolean doInBackground() throws Throwable {
                    NgnDbHelper.getInstance().getHistoryEventTable().clear();
                    return true;
                }
            });
        }
    }

    @Override
    public void deleteEvent(NgnHistoryEvent event) {
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<NgnHistoryEvent>() {
            @Override
            public NgnHistoryEvent doInBackground() throws Throwable {
                // Rows are matched by start time alone, so every stored event with that same start
                // time is removed. Example: startTime 1234 gives " WHERE startTime='1234'".
                String whereClause = String.format(" WHERE %s='%s'",
                        "startTime", event.getStartTime());
                NgnDbHelper.getInstance().getHistoryEventTable().delete(whereClause);
                event.setAction(NgnHistoryEvent.Action.Delete);
                return event;
            }

            @Override
            public void onSuccess(NgnHistoryEvent event) {
                super.onSuccess(event);
                NgnHistoryService.this.mChangedEvent.setData(event);
            }
        });
    }

    @Override
    public List<NgnHistoryEvent> loadAllHistoryEvent() {
        // Runs a database query on the calling thread, unlike the writes. The empty where clause
        // applies no filter.
        return NgnDbHelper.getInstance().getHistoryEventTable().get(NgnStringUtils.emptyValue());
    }

    @Override
    public List<NgnHistoryEvent> loadHistoryEvent(int limit, int offsize) {
        // Only rows whose displayAccount equals the signed-in user's account are returned, newest
        // startTime first, with limit and offset passed through unchanged.
        String whereClause = String.format(" WHERE %s='%s'",
                "displayAccount",
                escapeSql(RdsContext.getCurrentUser().getAccount()));

        return NgnDbHelper.getInstance().getHistoryEventTable().get(whereClause, "startTime", "DESC", limit, offsize);
    }

    @Override
    public void loadHistoryFromServer(final int page, final int pageSize, final Map<String, Object> param, final NgnCallbackFunc<NgnHistoryData> func) {
        // The task holds the callback until the request finishes, so a callback that nothing
        // else references still gets the result.
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<NgnHistoryData>() {
            @Override
            public NgnHistoryData doInBackground() throws Throwable {
                return RdsContext.getHttpClientService().loadHistoryCall(page, pageSize, param);
            }

            @Override
            public void onSuccess(NgnHistoryData data) {
                super.onSuccess(data);
                // A null callback is allowed; the fetched data is then dropped.
                if (func != null) {
                    func.onSuccess(data);
                }
            }
        });
    }

    @Override
    public void loadLastMissedEvent() {
        // The status value is inserted without quotes, while the account is quoted and escaped.
        String whereClause = String.format(" WHERE %s=%s and %s='%s'",
                "statusType",
                NgnHistoryEvent.StatusType.Missed.getValue(),
                "displayAccount",
                escapeSql(RdsContext.getCurrentUser().getAccount()));


        // Rows are sorted newest first, so element 0 is the most recent missed event for this
        // account.
        List<NgnHistoryEvent> list = NgnDbHelper.getInstance().getHistoryEventTable().get(whereClause, "startTime", " DESC", 0, 0);
        if (list != null && list.size() > 0) {
            NgnHistoryEvent event = list.get(0);


            boolean isSetEvent = false;

            // All three checks must pass before observers hear of the event: it is not a Channel
            // event, its status is Missed, and it started within the last day.
            if (event.getEventType() != NgnHistoryEvent.EventType.Channel) {
                if (event.getStatus() == NgnHistoryEvent.StatusType.Missed) {
                    // 24 * 60 * 60 * 1000 = 86,400,000 ms. An event that started 90,000,000 ms ago
                    // fails this check and is not published.
                    if ((System.currentTimeMillis() - event.getStartTime()) <= 24 * 60 * 60 * 1000) {
                        isSetEvent = true;
                    }
                }
            }


            if (isSetEvent) {
                mChangedEvent.setData(event);
            }
        }
    }

    @Override
    public void loadMeetHistoryFromServer(final int page, final int pageSize, final Map<String, Object> param, final NgnCallbackFunc<NgnMeetHistoryData> func) {
        // Same as the call-history load: the task holds the callback until the request finishes.
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<NgnMeetHistoryData>() {
            @Override
            public NgnMeetHistoryData doInBackground() throws Throwable {
                return RdsContext.getHttpClientService().loadMeetHistory(page, pageSize, param);
            }

            // A failed request reaches the caller as an error result built from the exception
            // message.
            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                if (func != null) {
                    func.onError(NgnResult.makeError(t.getMessage()));
                }
            }

            @Override
            public void onSuccess(NgnMeetHistoryData data) {
                super.onSuccess(data);
                if (func != null) {
                    func.onSuccess(data);
                }
            }
        });
    }

    @Override
    public NgnObservableEntity<NgnHistoryEvent> observableEventChange() {
        // Returns the same instance on every later call, so all observers share it.
        if (mChangedEvent == null) {
            mChangedEvent = new NgnObservableEntity<>(true);
        }
        return mChangedEvent;
    }

    @Override
    public boolean start() {

        // Creates the observable now, so write callbacks that finish later have somewhere to
        // publish.
        mChangedEvent = observableEventChange();
        return true;
    }

    @Override
    public boolean stop() {
        if (mChangedEvent != null) {

            // Sends a null event to current observers but keeps the instance, so a later start()
            // reuses it.
            mChangedEvent.setData(null);
        }
        return true;
    }

    @Override
    public void updateEvent(NgnHistoryEvent event) {

        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<NgnHistoryEvent>() {
            @Override
            public NgnHistoryEvent doInBackground() throws Throwable {

                // The row is written before the action is set and the event is published, so
                // observers only see events that are already stored.
                NgnDbHelper.getInstance().getHistoryEventTable().update(event);


                event.setAction(NgnHistoryEvent.Action.Update);
                return event;
            }

            @Override
            public void onSuccess(NgnHistoryEvent event) {
                super.onSuccess(event);
                NgnHistoryService.this.mChangedEvent.setData(event);
            }
        });
    }

    @Override
    public void updateReadState(final String messageId, final boolean isRead) {
        // A null or empty id returns at once and starts no task.
        if (NgnStringUtils.isNullOrEmpty(messageId)) {
            return;
        }
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                String whereClause = String.format(" WHERE %s='%s'",
                        "messageId", escapeSql(messageId));


                // Writes 1 for read and 0 for unread into the read column of every row with this
                // messageId.
                boolean result = NgnDbHelper.getInstance().getHistoryEventTable().update("read",
                        (isRead ? 1 : 0), whereClause);

                return result;
            }
        });
    }

    @Override
    public void updateType(final int type) {

        // The Boolean from the update is returned to the task only; the caller gets no result or
        // notification.
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                String whereClause = String.format(" WHERE %s='%s'",
                        "type", type);


                return NgnDbHelper.getInstance().getHistoryEventTable().update("type",
                        type, whereClause);
            }
        });
    }
}
