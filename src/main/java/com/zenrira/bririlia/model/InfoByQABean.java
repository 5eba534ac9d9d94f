/*
 * Holds one record for a tree list as public fields with getter and setter pairs: names, address,
 * type codes and names, storage and grid ids, completion counts, column definitions and a
 * free-form data map. Equality and hashing rest only on resCode and id, so two beans with the same
 * pair count as one entry in sets and maps whatever their other fields hold. The data map is
 * created on first read. Some accessors read or write a field whose name differs from the
 * accessor's, as noted at each one.
 */
package com.zenrira.bririlia.model;

import com.zenrira.bririlia.util.treeitem.BasicInfoTagOneItem;

import com.baozi.treerecyclerview.annotation.TreeDataType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The annotation links this bean to BasicInfoTagOneItem as its tree item class, so renaming or
 * moving that class means changing this line too.
 */
@TreeDataType(iClass = BasicInfoTagOneItem.class)
public class InfoByQABean extends BaseBean {

    public String id;
    public String objName;
    public String objAddress;
    public String tagName;
    public String tab_name;
    public String unitTypeCode;
    public String collectTypeName;
    public String resCode;
    public String temporaryStorageId;
    /**
     * Raw Map with no key or value types; it can be null until getData is first called, so code
     * reading the public field directly may see null where getData would not.
     */
    public Map data;
    public String formTypeCode;
    public String formTypeName;
    public String inspecteTypeCode;
    public String inspecteTypeName;
    public String gridId;
    public String objHomeNum;
    public int completeDataItems;  //完成数据项目数
    public int needCompleteItem;   //待完成数据项数
    public List<ColumnBean>column;
    /**
     * dataItem is a double, unlike the int counts above, and no code in this class ties it to
     * them.
     */
    public double dataItem;

    public double getDataItem() {
        return dataItem;
    }

    public void setDataItem(double dataItem) {
        this.dataItem = dataItem;
    }
    /**
     * Only an object of exactly this class can be equal, and the keys checked are those set on
     * this bean. With resCode and id both set, both must match. With only resCode set, the other
     * bean's id must be null too.
     */
    @Override
    public boolean equals(Object o) {
        if(this==o)return true;
        if(o==null)return false;
        if(InfoByQABean.class!=o.getClass())return false;
        InfoByQABean infoByQABean=(InfoByQABean)o;
        if(getResCode()!=null){
            if(getId()!=null)
                return getResCode().equals(infoByQABean.getResCode())&&getId().equals(infoByQABean.getId());
            else
                return getResCode().equals(infoByQABean.getResCode())&&infoByQABean.getId()==null;
        }else {
            // With id set but resCode null, id is compared and the other bean's resCode must be
            // null too. With neither set, a bean equals
            // only itself.
            if(getId()!=null)
                return getId().equals(infoByQABean.getId())&&infoByQABean.getResCode()==null;
            else
                return false;
        }
    }
    /**
     * Agrees with equals: every path that returns true needs equal resCode and equal id, with null
     * matching null, so equal beans get the same hash. Objects.hash accepts null parts, so unset
     * keys are fine here. Changing resCode or id while the bean sits in a HashSet or serves as a
     * HashMap key changes its hash, and the bean can then no longer be found there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getResCode(),getId());
    }

    public List<ColumnBean> getColumn() {
        return column;
    }

    public void setColumn(List<ColumnBean> column) {
        this.column = column;
    }

    public int getCompleteDataItems() {
        return completeDataItems;
    }

    public void setCompleteDataItems(int completeDataItems) {
        this.completeDataItems = completeDataItems;
    }

    /**
     * Reads needCompleteItem, not a field named after this getter; setImperfectDataItem below
     * writes the same field.
     */
    public int getImperfectDataItem() {
        return needCompleteItem;
    }

    public void setImperfectDataItem(int needCompleteItem) {
        this.needCompleteItem = needCompleteItem;
    }

    public String getObjHomeNum() {
        return objHomeNum;
    }

    public void setObjHomeNum(String objHomeNum) {
        this.objHomeNum = objHomeNum;
    }

    public String getGridId() {
        return gridId;
    }

    public void setGridId(String gridId) {
        this.gridId = gridId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public String getObjAddress() {
        return objAddress;
    }

    public void setObjAddress(String objAddress) {
        this.objAddress = objAddress;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTab_name() {
        return tab_name;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public String getUnitTypeCode() {
        return unitTypeCode;
    }

    public void setUnitTypeCode(String unitTypeCode) {
        this.unitTypeCode = unitTypeCode;
    }

    /**
     * Returns collectTypeName; there is no separate field for this name, so this getter and setter
     * and collectTypeName all share one value.
     */
    public String getUntiTypeName() {
        return collectTypeName;
    }

    public void setUntiTypeName(String untiTypeName) {
        this.collectTypeName = untiTypeName;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getTemporaryStorageId() {
        return temporaryStorageId;
    }

    public void setTemporaryStorageId(String temporaryStorageId) {
        this.temporaryStorageId = temporaryStorageId;
    }

    /**
     * Does not return null: a null field is replaced on the spot by a new empty HashMap and kept,
     * so entries a caller puts into the returned map stay on this bean.
     */
    public Map getData() {
        if(data==null)data=new HashMap();
        return data;
    }

    /**
     * Stores the reference given; passing null makes the next getData call create a fresh empty
     * map.
     */
    public void setData(Map data) {
        this.data = data;
    }

    public String getFormTypeCode() {
        return formTypeCode;
    }

    public void setFormTypeCode(String formTypeCode) {
        this.formTypeCode = formTypeCode;
    }

    public String getFormTypeName() {
        return formTypeName;
    }

    public void setFormTypeName(String formTypeName) {
        this.formTypeName = formTypeName;
    }

    public String getInspecteTypeCode() {
        return inspecteTypeCode;
    }

    public void setInspecteTypeCode(String inspecteTypeCode) {
        this.inspecteTypeCode = inspecteTypeCode;
    }

    public String getInspecteTypeName() {
        return inspecteTypeName;
    }

    public void setInspecteTypeName(String inspecteTypeName) {
        this.inspecteTypeName = inspecteTypeName;
    }

}
