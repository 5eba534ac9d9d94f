/*
 * Contract for a frequent-contacts list keyed by account string: add an NgnUserEntity, test or
 * delete by account, read pages, and observe changes through an NgnObservableEntity.
 */
package com.bravotro.common.core.services;

import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.utils.NgnObservableEntity;

import java.util.List;

/**
 * 常用联系人
 */
public interface INgnFrequentContactsService extends INgnBaseService {

    /***
     * 设置常用联系人
     * @param user
     */
    void setFrequentContacts(NgnUserEntity user);

    /***
     * 是否为常用联系人
     * @param account
     */
    boolean isFrequentContacts(String account);

    /***
     * 删除常用联系人
     * @param account
     */
    void deleteFrequentContacts(String account);


    /**
     * Pages are selected with an int pageIndex and pageSize.
     */
    List<NgnUserEntity> loadFrequentContacts(int pageIndex, int pageSize);


    /**
     * 监听常用联系人
     *
     * @return entityObservable
     */
    NgnObservableEntity<NgnUserEntity> observableFrequentContactsChange();
}
