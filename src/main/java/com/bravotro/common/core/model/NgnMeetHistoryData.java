/*
 * A Serializable holder for one page of results: page, pagesize and total describe the paging, and
 * results holds that page's MeetHistory entries. Each entry keeps its name, number, url, start and
 * end times as strings, plus its member list. Times stay strings, so the caller must parse them to
 * order entries or measure duration.
 */
package com.bravotro.common.core.model;

import java.io.Serializable;
import java.util.List;

/** One page of the meeting history the server returns. */
public class NgnMeetHistoryData implements Serializable {
    /**
     * These are boxed Integers, so a missing value is null rather than 0, and unboxing it into an
     * int throws NullPointerException.
     */
    public Integer page;
    public Integer pagesize;
    public Integer total;
    /**
     * May be null when the answer has no results.
     */
    public List<MeetHistory> results;

    public Integer getPage() { return page; }

    public void setPage(Integer page) { this.page = page; }

    public Integer getPagesize() { return pagesize; }

    public void setPagesize(Integer pagesize) { this.pagesize = pagesize; }

    public Integer getTotal() { return total; }

    public void setTotal(Integer total) { this.total = total; }

    public List<MeetHistory> getResults() { return results; }

    public void setResults(List<MeetHistory> results) { this.results = results; }

    public static class MeetHistory implements Serializable {
        public String id;
        public String meetname;
        public String meetnum;
        public String url;
        public String starttime;
        public String endtime;
        /**
         * Serializing succeeds only if the List implementation and NgnUserEntity are themselves
         * serializable.
         */
        public List<NgnUserEntity> members;

        public String getId() { return id; }

        public void setId(String id) { this.id = id; }

        public String getMeetname() { return meetname; }

        public void setMeetname(String meetname) { this.meetname = meetname; }

        public String getMeetnum() { return meetnum; }

        public void setMeetnum(String meetnum) { this.meetnum = meetnum; }

        public String getUrl() { return url; }

        public void setUrl(String url) { this.url = url; }

        public String getStarttime() { return starttime; }

        public void setStarttime(String starttime) { this.starttime = starttime; }

        public String getEndtime() { return endtime; }

        public void setEndtime(String endtime) { this.endtime = endtime; }

        public List<NgnUserEntity> getMembers() { return members; }

        public void setMembers(List<NgnUserEntity> members) { this.members = members; }
    }
}
