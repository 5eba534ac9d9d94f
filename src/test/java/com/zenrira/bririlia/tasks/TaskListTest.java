package com.zenrira.bririlia.tasks;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.fragment.TaskListNewFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** "我的待办": the task list shows the to-do tasks of the chosen kind, page by page, with its count. */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void signedInWithTasks() {
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        server.store.add("taskTicketTypes", JSON.parseObject("{\"key\":\"5\",\"value\":\"巡查任务\",\"type\":5}"));
        server.store.add("taskOrderTypes", JSON.parseObject("{\"key\":\"02\",\"value\":\"按时间排序\",\"type\":1}"));
        for (int i = 1; i <= 12; i++) {
            server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"5\",\"status\":1,\"taskObj\":\"幸福小区" + i + "幢\"}"));
        }
        server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"5\",\"status\":3,\"taskObj\":\"已完成的楼\"}"));
    }

    @Test
    public void toDoTasksComePageByPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 5);
        bundle.putString("title", "我的待办");
        TaskListNewActivity screen = start(TaskListNewActivity.class, bundle);
        TaskListNewFragment toDo = (TaskListNewFragment) screen.fragments.get(0);
        TestSupport.settle();
        // the user pulls the list down: page 1 again, whatever the first loads raced to
        toDo.a(toDo.mRefreshLayout);
        TestSupport.settle();
        assertEquals(10, toDo.dataList.size());
        assertTrue(toDo.hasMore);
        assertEquals("幸福小区1幢", toDo.dataList.get(0).getString("taskObj"));
        android.widget.TextView count = screen.tabLayout.getTabAt(0).getCustomView().findViewById(com.zenrira.bririlia.R.id.title_text);
        assertTrue(count.getText().toString().contains("(12)"));

        assertTrue(toDo.b(toDo.mRefreshLayout));
        TestSupport.settle();
        assertEquals(12, toDo.dataList.size());
        assertFalse(toDo.hasMore);
        assertFalse(toDo.b(toDo.mRefreshLayout));
        for (JSONObject row : toDo.dataList) {
            assertTrue(row.getString("taskObj").startsWith("幸福小区"));
        }
    }
}
