/*
 * Holds two lists of ObjectClassificationBean. The mainModules accessors store and return the list
 * reference itself, and both lists stay null until set.
 */
package com.zenrira.bririlia.model;

import java.util.List;

/**
 * 检查模块实体类
 */
public class InspectModuleBean extends BaseBean{

    public List<ObjectClassificationBean>mainModules;
    public List<ObjectClassificationBean>specialModules;

    public List<ObjectClassificationBean> getMainModules() {
        return mainModules;
    }

    public void setMainModules(List<ObjectClassificationBean> mainModules) {
        this.mainModules = mainModules;
    }
}
