/*
 * Stores the current user's frequent contacts in a local table and announces each add or removal
 * through one observable. Every query is scoped by the current user's account, with values escaped
 * for SQL literals. Loading pages through the table with the newest id first. Once the contact
 * service is ready, it deletes entries whose user no longer exists, and each such deletion also
 * fires a removal notice.
 */
package com.bravotro.common.core.services.impl;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.db.NgnDbHelper;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.services.INgnFrequentContactsService;
import com.bravotro.common.core.utils.NgnObservableEntity;

import java.util.ArrayList;
import java.util.List;

public class NgnFrequentContactsService  implements INgnFrequentContactsService {
    /**
     * Created lazily; start() forces its creation and stop() pushes null to observers.
     */
    public NgnObservableEntity<NgnUserEntity> mFrequentContactsChange;

    @Override
    public NgnObservableEntity<NgnUserEntity> observableFrequentContactsChange() {
        if(mFrequentContactsChange == null){
            mFrequentContactsChange = new NgnObservableEntity<>(true);
        }
        return mFrequentContactsChange;
    }

    @Override
    public void setFrequentContacts(NgnUserEntity contacts){
        // An account that is already stored is skipped, so duplicates are neither inserted nor
        // announced; observers hear only about successful inserts.
        if(isFrequentContacts(contacts.getAccount())){
            return;
        }
        if(NgnDbHelper.getInstance().getFrequentContactsTable().insert(contacts)){
            observableFrequentContactsChange().setData(contacts);
        }
    }

    @Override
    public boolean isFrequentContacts(String contactId) {
        String where = String.format(" WHERE %s='%s' AND %s='%s'","user_id",escapeLiteral(RdsContext.getCurrentUser().getAccount()),"contacts_account",escapeLiteral(contactId));
        List<NgnUserEntity> entities  = NgnDbHelper.getInstance().getFrequentContactsTable().get(where,"id", "DESC",1,0);
        return entities != null && entities.size() > 0;
    }

    @Override
    public void deleteFrequentContacts(String contactId) {
        // Unlike the queries, this condition is passed without a leading WHERE.
        String where = String.format(" %s='%s' AND %s='%s'","user_id",escapeLiteral(RdsContext.getCurrentUser().getAccount()),"contacts_account",escapeLiteral(contactId));
        if(NgnDbHelper.getInstance().getFrequentContactsTable().delete(where)){
            // Observers receive a new entity that carries only the removed account.
            NgnUserEntity entity = new NgnUserEntity();
            entity.setAccount(contactId);
            observableFrequentContactsChange().setData(entity);
        }

    }

    @Override
    public List<NgnUserEntity> loadFrequentContacts(int offset, int count) {
        String where = String.format(" WHERE %s='%s'","user_id",escapeLiteral(RdsContext.getCurrentUser().getAccount()));
        List<NgnUserEntity> entities = NgnDbHelper.getInstance().getFrequentContactsTable().get(where,"id", "DESC",offset,count);
        List<NgnUserEntity> users = new ArrayList<>();
        for (NgnUserEntity entity : entities) {
            // Once contacts are loaded, drop frequent contacts that no longer exist
            if(RdsContext.getContactService().isReady()){
                // The entry's id is looked up as a userId; a miss deletes the entry by account and
                // fires a removal notice, so the returned page can hold fewer than count entries.
                if(RdsContext.getContactService().getContactById(entity.getId()) == null){
                    deleteFrequentContacts(entity.getAccount());
                } else {
                    users.add(entity);
                }
            } else {
                // Before the contact service is ready, every stored entry is returned unchecked.
                users.add(entity);
            }
        }

        return users;
    }

    // Double single quotes so the value stays inside the SQL string literal
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public boolean start() {
       mFrequentContactsChange =  observableFrequentContactsChange();
        return true;
    }

    @Override
    public boolean stop() {
        if(mFrequentContactsChange != null)
         mFrequentContactsChange.setData(null);

        return true;
    }
}
