/*
 * Keeps a local copy of users and organizations and answers contact lookups from it. load() sends
 * two HTTP requests from a background thread. Each success callback clears and refills its table,
 * sets its own success flag and counts down the shared latch. The background thread waits on that
 * latch, then publishes ready only if both requests succeeded. start() must run before load() for
 * that wait to happen, because start() creates the two-count latch and stop() nulls it. Lookups
 * build WHERE clauses with escaped, quoted values and query the user table, while pushed contract
 * updates and ready changes reach listeners through observable entities.
 */
package com.bravotro.common.core.services.impl;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.db.NgnDbHelper;
import com.bravotro.common.core.integration.interf.IContractListener;
import com.bravotro.common.core.model.NgnOrganization;
import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.services.INgnContactService;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnObservableEntity;
import com.bravotro.common.core.utils.NgnStringUtils;
import com.bravotro.common.core.utils.NgnThreadTask;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.doubango.tinyWRAP.SipUri;

public class NgnContactService extends NgnBaseService implements INgnContactService {

    /**
     * Set true when the background load begins and set back to false only after the latch wait
     * returns; read through isLoading().
     */
    public volatile boolean      mLoading         = false;

    /**
     * Each flag is reset at the start of load() and set only in its own request's onSuccess, so an
     * onError leaves it false and the published ready state becomes false.
     */
    public volatile boolean    mLoadUserSuccess  = false;
    public volatile boolean    mLoadOrgSuccess   = false;

    /**
     * Created lazily by observableReadyState(); starts as false.
     */
    public NgnObservableEntity<Boolean>        mReady;
    /**
     * Holds two counts, one for each request in load(); start() creates it and stop() clears it.
     */
    public CountDownLatch                      mCountDownLatch;
    public NgnObservableEntity<NgnUserEntity>  mObservableUserChange   = new NgnObservableEntity<>(false);
    public NgnObservableEntity<NgnOrganization>mObservableOrgChange    = new NgnObservableEntity<>(false);

    /**
     * Writes each pushed user into the user table and notifies observers one user at a time; a
     * null holder, a null list or an empty list changes nothing.
     */
    public IContractListener mContractListener = userInfo -> {
        if (userInfo != null && userInfo.getUsers() != null) {
            if (userInfo.getUsers().size() == 0) {
                return;
            }
            for (NgnUserEntity data : userInfo.getUsers()) {
                NgnDbHelper.getInstance().getUserTable().update(data);
                observableUserChange().setData(data);
            }
        }
    };

    @Override
    public IContractListener getContractListener() {
        return mContractListener;
    }

    /**
     * Loads all users and organizations from the server into the local database in the background.
     */
    @Override
    public boolean load() {
        // Once ready, load() only republishes true and starts no new requests.
        if (observableReadyState().getData()) {
            observableReadyState().setData(true);
            return true;
        }

        mLoadOrgSuccess = false;
        mLoadUserSuccess = false;
        // A latch spent by an earlier run is replaced so this run waits for its own requests.
        if (mCountDownLatch != null && mCountDownLatch.getCount() == 0) {
            mCountDownLatch = new CountDownLatch(2);
        }

        // Runs on the CPU pool so the latch wait below does not block the caller; load() returns
        // true at once, before either request finishes.
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {

                mLoading = true;
                RdsContext.getHttpClientService().loadAllUser(new NgnCallbackFunc<List<NgnUserEntity>>() {
                    @Override
                    public void onSuccess(List<NgnUserEntity> userEntities, Object[]... objects) {
                        // Rows with orgId "-2" and a userId equal to the current user's account
                        // are read before the table is cleared and inserted again after it, so
                        // they survive the refresh.
                        List<NgnUserEntity> filterUsers = RdsContext.getContactService().getContactByOrg("-2",RdsContext.getCurrentUser().getAccount());
                        NgnDbHelper.getInstance().getUserTable().clear();
                        if(null != filterUsers && filterUsers.size() > 0) {
                            NgnDbHelper.getInstance().getUserTable().insert(filterUsers);
                        }
                        if (userEntities != null && userEntities.size() > 0) {
                            NgnDbHelper.getInstance().getUserTable().insert(userEntities);
                            if (null != RdsContext.getCurrentUser()) {
                                // Copies the organization, visibility, account, name and extension
                                // fields from the freshly stored row for this user's id onto the
                                // in-memory current user.
                                NgnUserEntity fResult = getContactById(RdsContext.getCurrentUser().getId());
                                if (fResult != null) {
                                    RdsContext.getCurrentUser().setOrgid(fResult.getOrgid());
                                    RdsContext.getCurrentUser().setOrgname(fResult.getOrgname());
                                    RdsContext.getCurrentUser().setSeeall(fResult.getSeeall());
                                    RdsContext.getCurrentUser().setAccount(fResult.getAccount());
                                    RdsContext.getCurrentUser().setName(fResult.getName());
                                    RdsContext.getCurrentUser().setPhorex(fResult.getPhorex());
                                }

                            }
                        }
                        // Reached even when the server list is null or empty, which leaves only
                        // the preserved rows in the user table.
                        mLoadUserSuccess = true;
                        if (mCountDownLatch != null){
                            mCountDownLatch.countDown();
                        }
                    }

                    @Override
                    public void onError(NgnResult resultCode) {
                        // Counts down without setting the success flag, so the wait still ends and
                        // ready is published as false.
                        super.onError(resultCode);
                        if (mCountDownLatch != null){
                            mCountDownLatch.countDown();
                        }
                    }
                });

                RdsContext.getHttpClientService().loadAllOrganized(new NgnCallbackFunc<List<NgnOrganization>>() {
                    @Override
                    public void onSuccess(List<NgnOrganization> ngnOrganizations, Object[]... objects) {

                        // The table is cleared even for an empty or null result, so either one
                        // leaves no organizations stored.
                        NgnDbHelper.getInstance().getOrganizationTable().clear();
                        if (ngnOrganizations != null && ngnOrganizations.size() > 0) {
                            NgnDbHelper.getInstance().getOrganizationTable().insert(ngnOrganizations);
                        }
                        mLoadOrgSuccess = true;
                        if (mCountDownLatch != null){
                            mCountDownLatch.countDown();
                        }
                    }
                    @Override
                    public void onError(NgnResult resultCode) {
                        super.onError(resultCode);
                        if (mCountDownLatch != null){
                            mCountDownLatch.countDown();
                        }
                    }
                });

                try {
                    // Wait for both the user and the organization request to finish
                    if (mCountDownLatch != null){
                        // A CountDownLatch cannot be reset. After it reaches zero, later awaits
                        // return at once, so load() replaces a spent latch before each run.
                        mCountDownLatch.await();
                        mLoading = false;
                        // Both flags must be true; for example, users succeeding and organizations
                        // failing gives true && false, so ready is false.
                        observableReadyState().setData(mLoadUserSuccess && mLoadOrgSuccess);
                    }
                } catch (Exception e) {
                    // An interrupted wait lands here and leaves mLoading true and the ready state
                    // unchanged.
                    RdsContext.logger().error("request user and org error :" + e.toString());
                }
                return null;
            }
        });
        return true;
    }

    @Override
    public NgnObservableEntity<Boolean> observableReadyState() {
        if (mReady == null) {
            // Created with true and then set to false, so the state starts as not ready.
            mReady = new NgnObservableEntity(true);
            mReady.setData(false);
        }
        return mReady;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public boolean isReady() {
        return observableReadyState().getData();
    }
    @Override
    public void setReady(boolean v) {
        observableReadyState().setData(v);
    }

    @Override
    public NgnObservableEntity<NgnUserEntity> observableUserChange() {
        return mObservableUserChange;
    }
    @Override
    public NgnObservableEntity<NgnOrganization> observableOrgChange() {
        return mObservableOrgChange;
    }

    @Override
    public List<NgnUserEntity> loadAllUser(String orderBy, String order, int offset, int count) {
        // An empty WHERE selects every row; the ordering and paging arguments pass straight to the
        // table.
        return NgnDbHelper.getInstance().getUserTable().get(NgnStringUtils.emptyValue(),orderBy,order,offset, count);
    }
    @Override
    public List<NgnOrganization> loadAllOrganization() {
        return NgnDbHelper.getInstance().getOrganizationTable().get(NgnStringUtils.emptyValue());
    }

    @Override
    public List<NgnUserEntity> loadAllUser() {
        // Sorted by name ascending, with offset 0 and count 0.
        return NgnDbHelper.getInstance().getUserTable().get(NgnStringUtils.emptyValue(),"name","ASC",0, 0);
    }

    @Override
    public NgnUserEntity getContactByUri(String uri) {
        // Only the user part of a valid SIP URI is matched against phorex; an invalid URI yields
        // null.
        SipUri parser = new SipUri(uri);
        NgnUserEntity result = null;
        if (parser.isValid()) {
            result = getContactByPhoneNumber(parser.getUserName());
        }
        // delete() is called whether or not a contact was looked up.
        parser.delete();
        return result;
    }

    @Override
    public NgnUserEntity getContactById(String userId) {
        // Input o'brien builds WHERE userId='o''brien'; the result is the first match or the
        // table's default.
        String sql = String.format("WHERE %s='%s'","userId",escapeLiteral(userId));
        return NgnDbHelper.getInstance().getUserTable().firstOrDefault(sql);
    }

    @Override
    public List<NgnUserEntity> getContactByAccounts(List<String> ids) {
        // Null or empty input returns null rather than an empty list.
        if(null == ids || ids.size() == 0){
            return null;
        }
        StringBuilder builder = new StringBuilder();
        String sql = "WHERE phorex in (";
        builder.append(sql);
        // Each account is escaped and quoted, with a comma after all but the last, so ["a","b"]
        // gives WHERE phorex in ('a','b'); results sort by now_extension_status ascending.
        for(int i = 0; i < ids.size(); i ++){
            String id = ids.get(i);
            if(i == ids.size() - 1){
                builder.append("'" + escapeLiteral(id) + "'");
            } else {
                builder.append("'" + escapeLiteral(id) + "',");
            }
        }
        builder.append(")");
        return NgnDbHelper.getInstance().getUserTable().get(builder.toString(), "now_extension_status","ASC",0, 0);
    }

    @Override
    public List<NgnUserEntity> getContactByOrg(String orgId, String userAccount) {

        // The account is compared with the userId column.
        String sql = String.format(" WHERE %s='%s' AND %s='%s'","orgId",escapeLiteral(orgId),"userId",escapeLiteral(userAccount));
        return NgnDbHelper.getInstance().getUserTable().get(sql);
    }

    @Override
    public List<NgnUserEntity> getContractByIds(List<String> ids) {
        // Builds the same quoted IN list as getContactByAccounts but matches userId; ids must be
        // non-null, since ids.size() is called directly.
        StringBuilder builder = new StringBuilder();
        String sql = "WHERE userId in (";
        builder.append(sql);
        for(int i = 0; i < ids.size(); i ++){
           if(i == ids.size() - 1){
                builder.append("'" + escapeLiteral(ids.get(i)) + "'");
            } else {
                builder.append("'" + escapeLiteral(ids.get(i)) + "',");
            }
        }
        builder.append(")");

        return NgnDbHelper.getInstance().getUserTable().get(builder.toString());
    }

    @Override
    public List<NgnUserEntity> getContractByOrg(String orgId, String orderBy, String orderStyle, int offset, int limit) {
        String sql = String.format("WHERE %s='%s'","orgId",escapeLiteral(orgId));
        return NgnDbHelper.getInstance().getUserTable().get(sql,orderBy,orderStyle,offset, limit);
    }

    @Override
    public List<NgnUserEntity> getContactBySearchText(String search) {
        // Defaults to name ascending, with offset 0 and count 0.
        return getContactBySearchText(search, "name", "ASC", 0, 0);
    }

    @Override
    public List<NgnUserEntity> getContactBySearchText(String search, String orderBy, String order, int offset, int count) {
        // Double single quotes so the search text stays inside the SQL string literal
        String escaped = search == null ? null : search.replace("'", "''");
        // Matches the text anywhere in account or name, so ab gives like '%ab%'; a null search is
        // concatenated as the text null.
        String sql = "WHERE account like '%" + escaped + "%' or name like '%" + escaped + "%'";
        return NgnDbHelper.getInstance().getUserTable().get(sql, orderBy,order,offset, count);
    }

    @Override
    public List<NgnUserEntity> getExtensionStatusUserList(int status) {
        // The int status is formatted inside quotes, so 2 gives now_extension_status='2'.
        String sql = String.format("WHERE %s='%s'", "now_extension_status", status);
        return  NgnDbHelper.getInstance().getUserTable().get(sql);
    }

    @Override
    public NgnUserEntity loadExtreUser(String account) {
        // The returned contact comes from a table read made right after this call; whether it
        // reflects the refreshed row depends on whether the callback, which updates with the first
        // returned user, has already run.
        RdsContext.getHttpClientService().loadExtreUser(new NgnCallbackFunc<List<NgnUserEntity>>() {
            @Override
            public void onSuccess(List<NgnUserEntity> userEntities, Object[]... objects) {
                if (userEntities != null && userEntities.size() > 0) {
                    NgnDbHelper.getInstance().getUserTable().update(userEntities.get(0));
                }
            }
        },account);
        return getContactByPhoneNumber(account);
    }

    @Override
    public NgnUserEntity getContactByPhoneNumber(String phoneNumber) {
        // Exact match on phorex; getContactByUri and loadExtreUser both use it.
        String sql = String.format("WHERE %s='%s'","phorex",escapeLiteral(phoneNumber));
        return NgnDbHelper.getInstance().getUserTable().firstOrDefault(sql);
    }

    @Override
    public List<NgnUserEntity> getContactByOrg(String orgId) {
        String sql = String.format("WHERE %s='%s'","orgId",escapeLiteral(orgId));
        return NgnDbHelper.getInstance().getUserTable().get(sql);
    }

    @Override
    public List<NgnUserEntity> getContactByOrg(String orgId, String orderBy, String orderStyle, int offset, int limit) {
        String sql = String.format("WHERE %s='%s'","orgId",escapeLiteral(orgId));
        return NgnDbHelper.getInstance().getUserTable().get(sql,orderBy,orderStyle,offset, limit);
    }

    // Double single quotes so the value stays inside the SQL string literal
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public boolean start() {
        // Must run before load(); with a null latch, load() skips both countdowns and the wait, so
        // ready is never set.
        mCountDownLatch = new CountDownLatch(2);
        return true;
    }

    @Override
    public boolean stop() {

        // After stop(), a later load() sees a null latch and does not wait.
        mCountDownLatch = null;
        return true;
    }



}
