/*
 * Keeps the meeting history list plus a cached current meeting, and notifies observers when a
 * meeting is removed. Looking up a meeting by number first tries the cache, then searches the list
 * and stores whatever it finds, null included, in the cache. meetIndex and removeMeet are built on
 * that lookup. Entities are matched by reference, because NgnMeetEntity does not override equals.
 */
package com.bravotro.common.core.model;

import com.bravotro.common.core.utils.NgnListUtils;
import com.bravotro.common.core.utils.NgnObservableObject;
import com.bravotro.common.core.utils.NgnPredicate;
import com.bravotro.common.core.utils.NgnStringUtils;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NgnMeetList extends NgnObservableObject {

    public NgnMeetEntity mCurrentMeet;

    /**
     * CopyOnWriteArrayList, so observers and other threads can iterate the list while meetings are
     * added or removed.
     */
    public List<NgnMeetEntity> mHistoryMeets = new CopyOnWriteArrayList<>();

    /**
     * Appends every entry, duplicates included, and recreates the list first if it was set to
     * null.
     */
    public void addMeet(Collection<NgnMeetEntity> meet){
        if(mHistoryMeets == null){
            mHistoryMeets = new CopyOnWriteArrayList<>();
        }
        mHistoryMeets.addAll(meet);
    }

    /**
     * Empties the list in place rather than replacing it, so references already taken through
     * getList see the empty list.
     */
    public void clear(){
        if(mHistoryMeets != null){
            mHistoryMeets.clear();
        }
        mCurrentMeet = null;
    }

    public List<NgnMeetEntity> getList(){
        return mHistoryMeets;
    }

    public NgnMeetEntity getMeet(String Meetnum) {
        // The cache is reused only for a non-temp meeting with the same number; a temp meeting
        // always forces a search of the list.
        if(mCurrentMeet != null && !mCurrentMeet.isTemp() &&  NgnStringUtils.equals(mCurrentMeet.getMeetnum(), Meetnum)) {
            return mCurrentMeet;
        }
        // The search result overwrites the cache, so a miss sets mCurrentMeet to null.
        mCurrentMeet = NgnListUtils.getFirstOrDefault(mHistoryMeets, new CurrentMeetFilter(Meetnum));
        return mCurrentMeet;
    }

    public int meetIndex(String Meetnum) {
        NgnMeetEntity meet = getMeet(Meetnum);
        if (meet != null) {
            // Returns -1 when the cached meeting is not itself an element of the list.
            return mHistoryMeets.indexOf(meet);
        }
        return -1;
    }

    public void notifyDataSetChange(int message) {
        // 通知。
        super.setChangedAndNotifyObservers(Integer.valueOf(message));
    }

    public void removeMeet(String Meetnum) {
        int index = meetIndex(Meetnum);
        if(index >= 0){
            // Removes by position and clears the cache, which pointed at the removed entry;
            // observers then receive the index as an Integer, so removing the third meeting sends
            // 2.
            mHistoryMeets.remove(index);
            mCurrentMeet = null;
            notifyDataSetChange(index);
        }

    }
    /**
     * An index outside the list throws IndexOutOfBoundsException.
     */
    public NgnMeetEntity getMeet(int index) {
        if(mHistoryMeets != null){
            return mHistoryMeets.get(index);
        }
        return null;
    }

    /**
     * Returns the same reference that was passed in when it is in the list, and null otherwise.
     */
    public NgnMeetEntity getMeet(NgnMeetEntity meet) {
        if(mHistoryMeets.contains(meet)){
            return mHistoryMeets.get(mHistoryMeets.indexOf(meet));
        }else{
            return null;
        }

    }

    public static class CurrentMeetFilter implements NgnPredicate<NgnMeetEntity> {

        public String mMeetNum;

        public CurrentMeetFilter(String MeetNum) {
            this.mMeetNum = MeetNum;
        }

        @Override
        public boolean apply(NgnMeetEntity element) {
            // A null or empty search number matches no meeting; otherwise the numbers are compared
            // with the three-argument equals, whose third argument is true.
            return NgnStringUtils.isNullOrEmpty(mMeetNum) ? false : NgnStringUtils.equals(element.getMeetnum(), mMeetNum, true);
        }
    }

}
