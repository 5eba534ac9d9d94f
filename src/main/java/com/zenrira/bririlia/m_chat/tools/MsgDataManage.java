package com.zenrira.bririlia.m_chat.tools;

import android.text.TextUtils;

import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.m_chat.bean.MsgContent4NetBean;
import com.zenrira.bririlia.m_chat.bean.MsgContentDataInfoBean;
import com.zenrira.bririlia.m_chat.bean.MsgContentUserInfoBean;
import com.zenrira.bririlia.m_chat.bean.MsgExistChatUserBean;
import com.zenrira.bririlia.m_chat.bean.MsgUserListBean;

import app.util.AppUtils;
import app.util.NamedPrefs;
import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat list data for one logged-in user. The prefs file is named MSG_CONTENT_CONFIG followed by
 * that user id, so each user gets a separate file.
 */
public class MsgDataManage {


    //消息数据存储，文件名按用户id区分
    public NamedPrefs sp;

    public static MsgDataManage mInstance;
    /**
     * Returns null until init has run.
     */
    public static MsgDataManage getInstance(){
        return mInstance;
    }
    /**
     * Only the first call's userId takes effect. Later calls return the existing instance even if
     * they pass a different id. An empty id is only logged, and the instance is still created.
     */
    public static MsgDataManage init(BaseActivity stat, String userId){
        if(mInstance == null){
            synchronized(MsgDataManage.class){
                if (mInstance == null){
                    if (TextUtils.isEmpty(userId)){
                        Logger.Companion.error("---------初始化异常----------");
                    }
                    mInstance = new MsgDataManage(stat, userId);
                }
            }
        }
        return mInstance;
    }

    public final String MSG_DATA_USER_DATA_CHAT2 = "MSG_DATA_USER_DATA_CHAT";

    public final String MSG_DATA_USER_DATA = "MSG_DATA_USER_DATA";

    public final String MSG_DATA_USER_ID_LIST = "MSG_DATA_USER_ID_LIST";

    public final String userId;

    public MsgDataManage(BaseActivity stat,final String userId){
        this.userId =userId;
        sp = new NamedPrefs(stat, "MSG_CONTENT_CONFIG" + userId);
    }

    /**
     * Maps one network message to a list row with count 1 and a one-element msgIds list. A null
     * message gives a row whose msgIds is empty. Sender fields are copied only when both content
     * and fromInfo are present.
     */
    public MsgUserListBean getMsgUserBean(MsgContent4NetBean byUsername){
        MsgUserListBean msgUserListBean = new MsgUserListBean();
        msgUserListBean.setMsgIds(new ArrayList<>());
        if(byUsername != null){
            msgUserListBean.getMsgIds().add(byUsername.getMsgId());
            msgUserListBean.setMsgCount(1);
            msgUserListBean.setMsgId(byUsername.getMsgId());
            msgUserListBean.setId(byUsername.getMsgId());
            msgUserListBean.setCreateTime(byUsername.getCreateTime());
            msgUserListBean.setPushType(byUsername.getPushType());
            if(byUsername.getMsgContent() != null && byUsername.getFromInfo() != null){
                MsgContentUserInfoBean fromInfo = byUsername.getFromInfo();
                msgUserListBean.setUserId(fromInfo.getUserId());
                msgUserListBean.setNickName(fromInfo.getNickName());
                msgUserListBean.setUserType(fromInfo.getUserType());
                msgUserListBean.setPortrait(fromInfo.getPortrait());
            }
            if(byUsername.getMsgContent() != null){
                MsgContentDataInfoBean msgContent = byUsername.getMsgContent();
                msgUserListBean.setContext(msgContent.getContent());
                msgUserListBean.setMsgType(msgContent.getMsgType());
                msgUserListBean.setTop(msgContent.isTop());
                msgUserListBean.setDisturb(msgContent.isDisturb());
            }
        }
        return msgUserListBean;
    }

    /**
     * Maps a known chat user to a row with count 0. pid becomes the userId, and userType is stored
     * in its string form. A null input leaves every field unset.
     */
    public MsgUserListBean getMsgUserBean(MsgExistChatUserBean byUsername){
        MsgUserListBean msgUserListBean = new MsgUserListBean();
        if(byUsername != null){
            msgUserListBean.setMsgCount(0);
            msgUserListBean.setCreateTime(byUsername.getUpdateTime());

            msgUserListBean.setUserId(byUsername.getPid());
            msgUserListBean.setNickName(byUsername.getRealName());
            msgUserListBean.setUserAccount(byUsername.getWorkPhone());
            msgUserListBean.setUserType(String.valueOf(byUsername.getUserType()));
            msgUserListBean.setPortrait(byUsername.getPhotoPath());
        }
        return msgUserListBean;
    }


    private void saveList(final List<MsgUserListBean> msgUserListBeans){
    }


    public  List<MsgUserListBean> getSaveUserData(){return null;}

    public List<String>getSaveUserids(){
        return null;
    }

    /**
     * 退出登录后,清理用户消息
     */
    public void logoutClean(){
        // Removes every key in this user's prefs file. commit writes synchronously before
        // returning.
        if(sp.ed != null){
            sp.ed.clear();
            sp.ed.commit();
        }
    }

    /**
     * Empty ids are ignored. The id is added only if it is not already in the list; a null list is
     * replaced with a new one.
     */
    public void saveUserIdList(String userId){
        if(AppUtils.isEmpty(userId))return;
        List<String> userIdList = getSaveUserids();
        boolean isExist = false;
        if(userIdList == null)
            userIdList = new ArrayList<>();
        else{
            if(userIdList != null && userIdList.size() > 0){
                for(String s : userIdList){
                    if(userId.equals(s)){
                        isExist = true;
                        break;
                    }
                }
            }
        }
        if(!isExist){
            userIdList.add(userId);
        }
    }

    public void saveUserIdList(List<String> idList){

    }

    public void saveSigle(MsgUserListBean userListBean){
    }

    public void saveSigle(MsgContent4NetBean byUsername){
        saveSigle(getMsgUserBean(byUsername));
    }

    public void saveSigle(MsgExistChatUserBean byUsername){saveSigle(getMsgUserBean(byUsername));}

    public void saveMqtt(List<MsgUserListBean> msgUserListBeans){
        saveList(msgUserListBeans);
    }

    /**
     * Merges incoming messages into sourceDatas, keyed by sender userId, and changes sourceDatas
     * in place. Null or empty input returns null. Messages without content, sender or sender id
     * are skipped. The result is a new list holding the same rows.
     */
    public List<MsgUserListBean> loadDataMsg(List<MsgContent4NetBean> useMsg,List<MsgUserListBean> sourceDatas){
        if(useMsg == null || useMsg.size() <= 0)
            return null;
        if(sourceDatas == null)
            sourceDatas = new ArrayList<>();
        for(MsgContent4NetBean byUsername : useMsg){
            if(byUsername != null){
                if(byUsername.getMsgContent() != null && byUsername.getFromInfo() != null){
                    String userid = byUsername.getFromInfo().getUserId();
                    if (TextUtils.isEmpty(userid))
                        continue;
                    saveUserIdList(userid);
                    boolean isNew = true;
                    // There is no break, so every row whose userId matches is updated. Each match
                    // gets +1 on its count, the latest time and text, and the message id appended.
                    for(int i=0 ; i < sourceDatas.size() ; i++){
                        if(userid.equals(sourceDatas.get(i).getUserId())){
                            MsgUserListBean msgUserListBean = sourceDatas.get(i);
                            msgUserListBean.setMsgCount(msgUserListBean.getMsgCount()+1);
                            msgUserListBean.setCreateTime(byUsername.getCreateTime());
                            msgUserListBean.setContext(byUsername.getMsgContent().getContent());
                            if(msgUserListBean.getMsgIds() == null)
                                msgUserListBean.setMsgIds(new ArrayList<>());
                            msgUserListBean.getMsgIds().add(byUsername.getMsgId());
                            isNew = false;
                        }
                    }
                    // The new row is appended to sourceDatas. A later message from the same sender
                    // in this batch therefore updates this row instead of adding another.
                    if(isNew){
                        MsgUserListBean msgUserBean = getMsgUserBean(byUsername);
                        sourceDatas.add(msgUserBean);
                    }
                }
            }
        }
        saveMqtt(sourceDatas);
        List<MsgUserListBean> result = new ArrayList<>();
        result.addAll(sourceDatas);
        return result;
    }

    /**
     * Appends rows only for users not already in sourceDatas. Existing rows are left unchanged.
     * Null or empty input returns null.
     */
    public List<MsgUserListBean> loadDataMsgUsers(List<MsgExistChatUserBean> useMsg
            , List<MsgUserListBean> sourceDatas){
        if(useMsg == null || useMsg.size() <= 0)
            return null;
        if(sourceDatas == null)
            sourceDatas = new ArrayList<>();
        // Starts with every existing row id, gains each added pid, and is then passed on as the
        // full id list.
        List<String> userIds = new ArrayList<>();
        for(int i=0;i<sourceDatas.size();i++){
            userIds.add(sourceDatas.get(i).getUserId());
        }
        int addCount = 0;
        for(MsgExistChatUserBean byUsername : useMsg){
            if(byUsername != null){
                String userid = byUsername.getPid();
                if (TextUtils.isEmpty(userid))
                    continue;
                saveUserIdList(userid);
                // With 3 original rows and 2 added so far, size is 5 and the check covers indexes
                // 0–2. So a pid that appears twice in useMsg produces two rows.
                boolean isNew = true;
                //只与原有数据比对，不含本次新增的
                for(int i=0 ; i < sourceDatas.size() - addCount ; i++){
                    if(userid.equals(sourceDatas.get(i).getUserId())){
                        isNew = false;
                    }
                }
                if(isNew){
                        addCount++;
                        MsgUserListBean msgUserBean = getMsgUserBean(byUsername);
                        sourceDatas.add(msgUserBean);
                        userIds.add(byUsername.getPid());
                }
            }
        }
        saveUserIdList(userIds);
        saveMqtt(sourceDatas);
        List<MsgUserListBean> result = new ArrayList<>();
        result.addAll(sourceDatas);
        return result;
    }
}
