/*
 * Holds one second-level node of a questionnaire tree: its name and id, display flags, a count of
 * unchosen third-level entries, and the third-level beans beneath it. The @TreeDataType annotation
 * from the tree RecyclerView library ties the bean to QuestionnaireTwoItem as its item class.
 * Every method only reads or writes a single field.
 */
package com.zenrira.bririlia.model;

import com.zenrira.bririlia.util.treeitem.QuestionnaireTwoItem;

import com.baozi.treerecyclerview.annotation.TreeDataType;

import java.io.Serializable;
import java.util.List;

/**
 * 二级目录
 */
@TreeDataType(iClass = QuestionnaireTwoItem.class)
public class QuestionnaireTwoBean extends BaseBean implements Serializable {

    /**
     * The boolean fields keep their is prefix while the setters drop it, so setChronologicalOrder
     * writes this field and isChronologicalOrder() reads it; isDailyPatrol, isExpand, isTitleHide
     * and isShowStatueCount pair up the same way.
     */
    public boolean isChronologicalOrder;
    //是否日常巡检
    public boolean isDailyPatrol;
    //是否展开
    public boolean isExpand = true;
    //二级菜单名称
    public String smallTypeName;
    //二级菜单id
    public String smallTypeId;
    //二级菜单+三级菜单名字
    public String bigAndSmallName;
    //二级菜单下 三级菜单中未选 的总数
    public int unChooseNumber = -1;
    //是否隐藏改二级菜单名字
    public boolean isTitleHide;

    //当前二级菜单下的三级菜单
    public List<QuestionnaireThreeBean> items;

    /**
     * Starts true, as isExpand does, while the other booleans start false; a caller has to clear
     * it explicitly.
     */
    public boolean isShowStatueCount = true;

    public String getBigAndSmallName() {
        return bigAndSmallName;
    }

    /**
     * Returns the stored list itself, or null if none was set; because the class is Serializable,
     * Java serialization of this bean also needs the list and each QuestionnaireThreeBean in it to
     * be serializable.
     */
    public List<QuestionnaireThreeBean> getItems() {
        return items;
    }

    public String getSmallTypeId(){
        return smallTypeId;
    }

    public String getSmallTypeName() {
        return smallTypeName;
    }

    /**
     * Returns -1 until setUnChooseNumber is called, so an unset count can be told apart from a
     * real count of 0.
     */
    public int getUnChooseNumber() {
        return unChooseNumber;
    }

    public boolean isChronologicalOrder() {
        return isChronologicalOrder;
    }

    public boolean isDailyPatrol() {
        return isDailyPatrol;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public boolean isShowStatueCount() {
        return isShowStatueCount;
    }

    public boolean isTitleHide() {
        return isTitleHide;
    }

    public void setBigAndSmallName(String bigAndSmallName) {
        this.bigAndSmallName = bigAndSmallName;
    }

    public void setChronologicalOrder(boolean chronologicalOrder) {
        isChronologicalOrder = chronologicalOrder;
    }

    public void setDailyPatrol(boolean dailyPatrol) {
        isDailyPatrol = dailyPatrol;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setItems(List<QuestionnaireThreeBean> items) {
        this.items = items;
    }

    public void setShowStatueCount(boolean showStatueCount) {
        isShowStatueCount = showStatueCount;
    }

    public void setSmallTypeId(String smallTypeId){
        this.smallTypeId = smallTypeId;
    }

    public void setSmallTypeName(String smallTypeName) {
        this.smallTypeName = smallTypeName;
    }

    public void setTitleHide(boolean titleHide) {
        isTitleHide = titleHide;
    }

    public void setUnChooseNumber(int unChooseNumber) {
        this.unChooseNumber = unChooseNumber;
    }
}
