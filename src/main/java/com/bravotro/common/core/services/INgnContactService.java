/*
 * Contract for the contact directory with three parts. First, a loading and readiness lifecycle:
 * load, isLoading, isReady and setReady. Second, lookups that return NgnUserEntity by id, uri,
 * phone number, account list, organization or search text. Third, NgnObservableEntity streams for
 * readiness, user changes and organization changes. Paged queries take pageIndex and pageSize as
 * ints.
 */
package com.bravotro.common.core.services;

import com.bravotro.common.core.integration.interf.IContractListener;
import com.bravotro.common.core.model.NgnOrganization;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.utils.NgnObservableEntity;

import java.util.List;

public interface INgnContactService extends INgnBaseService {

    /**
     * 初始化
     *
     * @return true 成功，false 失败
     */
    boolean load();

    /**
     * 是否正在加载
     *
     * @return true 是，false 否
     */
    boolean isLoading();

    /**
     * 服务是否准备成功
     *
     * @return true 是，false 否
     */
    boolean isReady();

    /**
     * 设置服务准备成功状态
     *
     * @param isReady true 是，false 否
     */
    void setReady(boolean isReady);

    /**
     * Lets callers subscribe to the ready flag as a Boolean stream, alongside the isReady and
     * setReady accessors.
     */
    NgnObservableEntity<Boolean> observableReadyState();

    NgnUserEntity getContactById(String id);

    NgnUserEntity getContactByUri(String uri);

    List<NgnUserEntity> getContractByIds(List<String> ids);

    List<NgnUserEntity> loadAllUser();

    IContractListener getContractListener();

    List<NgnOrganization> loadAllOrganization();

    /**
     * Overload of loadAllUser that narrows the result by orgId and search text and pages it with
     * pageIndex and pageSize.
     */
    List<NgnUserEntity> loadAllUser(String orgId, String search, int pageIndex, int pageSize);

    List<NgnUserEntity> getContractByOrg(String orgId, String search, String dept, int pageIndex, int pageSize);

    List<NgnUserEntity> getContactBySearchText(String text);

    NgnUserEntity loadExtreUser(String username);

    List<NgnUserEntity> getExtensionStatusUserList(int status);

    NgnUserEntity getContactByPhoneNumber(String phoneNumber);

    /**
     * The three getContactByOrg overloads differ only in extra arguments: this one adds a state
     * string, and the later one adds search, dept and paging.
     */
    List<NgnUserEntity> getContactByOrg(String orgId,String state);

    List<NgnUserEntity> getContactByOrg(String orgId);

    List<NgnUserEntity> getContactByOrg(String orgId, String search, String dept, int pageIndex, int pageSize);

    List<NgnUserEntity> getContactByAccounts(List<String> allAccount);

    /**
     * 监听用户变化
     *
     * @return entityObservable
     */
    NgnObservableEntity<NgnUserEntity> observableUserChange();

    NgnObservableEntity<NgnOrganization> observableOrgChange();

    List<NgnUserEntity> getContactBySearchText(String searchText, String id, String dept, int pageIndex, int pageSize);
}
