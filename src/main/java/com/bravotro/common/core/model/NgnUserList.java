/*
 * Keeps an observable list of users and notifies observers after each change, passing the changed
 * index or -1 when several positions may have changed. Users are found by account through
 * AccountFilter, while index lookup and removal rely on NgnUserEntity.equals, which compares id.
 * The four filter methods each clear and refill their own shared list from a list the caller
 * passes, so a list returned earlier is overwritten by the next call to the same method.
 */
package com.bravotro.common.core.model;

import com.bravotro.common.core.utils.NgnListUtils;
import com.bravotro.common.core.utils.NgnObservableObject;
import com.bravotro.common.core.utils.NgnPredicate;
import com.bravotro.common.core.utils.NgnStringUtils;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NgnUserList extends NgnObservableObject {
    public List<NgnUserEntity> mUserList;

    public List<NgnUserEntity> mUserOnlineList;

    public List<NgnUserEntity> mUserOffList;

    public List<NgnUserEntity> mUserChannelInList;

    public List<NgnUserEntity> mUserChannelOutList;


    public NgnUserList() {
        // Copy-on-write lists let observers iterate while other threads change them; each write
        // copies the array, so adding a collection at once is cheaper than many single adds.
        mUserList = new CopyOnWriteArrayList<>();
        mUserOnlineList = new CopyOnWriteArrayList<>();
        mUserOffList = new CopyOnWriteArrayList<>();
        mUserChannelInList = new CopyOnWriteArrayList<>();
        mUserChannelOutList = new CopyOnWriteArrayList<>();
    }

    public void notifyDataSetChange(int index) {
        super.setChangedAndNotifyObservers(index);
    }

    public int userIndex(String number) {
        NgnUserEntity user = getUser(number);
        if (user != null) {
            // indexOf compares by id, so an earlier entry that shares the found user's id gives
            // that earlier index.
            return mUserList.indexOf(user);
        }
        return -1;
    }

    public NgnUserEntity getUser(int index) {
        return this.mUserList.get(index);
    }

    public NgnUserEntity getUser(String number) {
        return NgnListUtils.getFirstOrDefault(mUserList, new
                AccountFilter(number));
    }

    public void add(final Collection<NgnUserEntity> collection) {
        int index = this.mUserList.size();
        this.mUserList.addAll(index, collection);
        notifyDataSetChange(-1);
    }

    public void add(NgnUserEntity user) {
        int index = this.mUserList.size();
        this.mUserList.add(index, user);
        notifyDataSetChange(index);
    }

    public List<NgnUserEntity> getList() {
        return mUserList;
    }

    public List<NgnUserEntity> getOnlineList(List<NgnUserEntity> userList) {
        mUserOnlineList.clear();
        for (NgnUserEntity ngnUserEntity : userList) {
            if (ngnUserEntity.getNow_extension_status() == 0) {
                mUserOnlineList.add(ngnUserEntity);
            }
        }
        return mUserOnlineList;
    }

    /**
     * Status-0 users with channel_online true go here and the rest into getChannleOutList, while
     * getOffList takes every other status, so each user lands in exactly one of the three.
     */
    public List<NgnUserEntity> getChannleInList(List<NgnUserEntity> userList) {
        mUserChannelInList.clear();
        for (NgnUserEntity ngnUserEntity : userList) {
            if (ngnUserEntity.getNow_extension_status() == 0) {
                if (ngnUserEntity.getChannel_online()) {
                    mUserChannelInList.add(ngnUserEntity);
                }
            }
        }
        return mUserChannelInList;
    }

    public List<NgnUserEntity> getChannleOutList(List<NgnUserEntity> userList) {
        mUserChannelOutList.clear();
        for (NgnUserEntity ngnUserEntity : userList) {
            if (ngnUserEntity.getNow_extension_status() == 0) {
                if (ngnUserEntity.getChannel_online() == false) {
                    mUserChannelOutList.add(ngnUserEntity);
                }
            }
        }
        return mUserChannelOutList;
    }

    public List<NgnUserEntity> getOffList(List<NgnUserEntity> userList) {
        mUserOffList.clear();
        for (NgnUserEntity ngnUserEntity : userList) {
            if (ngnUserEntity.getNow_extension_status() != 0) {
                mUserOffList.add(ngnUserEntity);
            }
        }
        return mUserOffList;
    }

    public void clear() {
        if (mUserList != null)
            this.mUserList.clear();
        // Observers are notified with -1 even when nothing was removed.
        notifyDataSetChange(-1);
    }

    public void removeAll(final Collection<NgnUserEntity> collection) {
        // Entries are matched with equals, so any entry whose non-empty id equals one in the
        // collection is removed, not only the same objects.
        mUserList.removeAll(collection);
        notifyDataSetChange(-1);
    }

    public void updateUserOnlineState(String number, boolean online) {
        int index = userIndex(number);
        // An unknown account changes nothing and sends no notification.
        if (index >= 0) {
            getUser(index).setChannel_online(online);
            notifyDataSetChange(index);
        }
    }

    public static class AccountFilter implements NgnPredicate<NgnUserEntity> {

        public String mAccount;


        public AccountFilter(String number) {
            super();
            mAccount = number;
        }


        @Override
        public boolean apply(NgnUserEntity user) {
            // A null or empty search account matches no user.
            return (!NgnStringUtils.isNullOrEmpty(mAccount) &&
                    NgnStringUtils.equals(user.getAccount(), mAccount, true));
        }
    }
}
