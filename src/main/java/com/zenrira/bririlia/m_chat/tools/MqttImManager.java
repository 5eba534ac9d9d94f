package com.zenrira.bririlia.m_chat.tools;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.MqttBindActivity;
import com.zenrira.bririlia.m_chat.bean.MsgUserListBean;
import com.zenrira.bririlia.m_chat.common.MsgPushType;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper bound to one activity. Its pushes are scheduled on that activity's window, and its
 * sample rows use that activity's current user.
 */
public class MqttImManager {

    public MqttBindActivity mqttBindActivity;

    public MqttImManager(MqttBindActivity mqttBindActivity){
        this.mqttBindActivity = mqttBindActivity;
    }

    /**
     * Schedules 12 pushes, one every 2000 ms. The first (i = 0) runs with no delay and the last (i
     * = 11) after 22 s. i % 3 cycles through the three user ids, so each id gets four messages.
     */
    public void pushDataTest(){
        for(int i = 0;i< 12; i++){
            // The anonymous Runnable can only capture an effectively final copy of the loop index.
            int finalI = i;
            mqttBindActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    JSONObject object;
                    if(finalI % 3 == 0){
                        String userId = "ff8080817be4489c017be448f10d0020";
                        object = handlePushData("王五测试发送王五"+System.currentTimeMillis(), MsgPushType.TEXT.getCode(),userId);
                        pushData(userId, object.toJSONString());
                    }else if(finalI % 3 == 1){
                        String userId = "93064d927be7dd4e017be7e2705803d4";
                        object = handlePushData("王五测试发送李四"+System.currentTimeMillis(), MsgPushType.TEXT.getCode(),userId);
                        pushData(userId, object.toJSONString());
                    }else{
                        String userId = "ff8080817be43e30017be4417dd904df";
                        object = handlePushData("王五测试发送赵六"+System.currentTimeMillis(), MsgPushType.TEXT.getCode(),userId);
                        pushData(userId, object.toJSONString());
                    }
                }
            }, i * 2000);
        }
    }

    /**
     * Builds three sample rows that all share the current user's portrait. The user id also serves
     * as the row id. msgId and msgCount come from the row index, so the first row shows a count of
     * 0.
     */
    public List<MsgUserListBean> testMsgUserListData(){
        String[][] testData = {
                {"赵六","13800000001","ff8080817be43e30017be4417dd904df", "赵六-收到的消息Test","2022.11.16 06:10"},
                {"李四","13800000002","93064d927be7dd4e017be7e2705803d4", "李四-收到的消息Test","2022.11.16 10:11"},
                {"王五","13800000003","ff8080817be4489c017be448f10d0020", "王五-收到的消息Test","2022.11.16 16:01"},
        };
        List<MsgUserListBean> list = new ArrayList<>();
        for(int i = 0 ; i < testData.length ; i++){
            MsgUserListBean bean = new MsgUserListBean();
            bean.setPortrait(mqttBindActivity.currentUser7.getPhotoPath());
            bean.setNickName(testData[i][0]);
            bean.setUserAccount(testData[i][1]);
            bean.setUserId(testData[i][2]);
            bean.setId(testData[i][2]);
            bean.setMsgId(String.valueOf(i));
            bean.setContext(testData[i][3]);
            bean.setCreateTime(testData[i][4]);
            bean.setMsgCount(i);
            list.add(bean);
        }
        return list;
    }

    /**
     * pushData receives these three keys as a JSON string.
     */
    private JSONObject handlePushData(String content,String msgType,String userId){
        JSONObject object = new JSONObject();
        object.put("content",content);
        object.put("msgType", msgType);
        object.put("userId", userId);
        return object;
    }

    public void pushData(String pushUserId, String pushContent){

    }

    public void subscribeUserIdTest(){
        subscribeUserId("ff8080817be4489c017be448f10d0020");
        subscribeUserId("ff8080817be43e30017be4417dd904df");
        subscribeUserId("93064d927be7dd4e017be7e2705803d4");
    }

    public void subscribeUserId(String userId){

    }

}
