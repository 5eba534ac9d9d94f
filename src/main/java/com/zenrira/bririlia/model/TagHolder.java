package com.zenrira.bririlia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag catalogs of the three kinds of object a task can be about (company, person, house), as
 * loaded from the server; each list is empty until its catalog has arrived.
 */
public class TagHolder {
    public List<AreaTypeBean> companyTags = new ArrayList<>();
    public List<AreaTypeBean> personTags = new ArrayList<>();
    public List<AreaTypeBean> houseTags = new ArrayList<>();

    public List<AreaTypeBean> getCompanyTags() {
        return companyTags;
    }

    public void setCompanyTags(List<AreaTypeBean> companyTags) {
        this.companyTags = companyTags;
    }

    public List<AreaTypeBean> getPersonTags() {
        return personTags;
    }

    public void setPersonTags(List<AreaTypeBean> personTags) {
        this.personTags = personTags;
    }

    public List<AreaTypeBean> getHouseTags() {
        return houseTags;
    }

    public void setHouseTags(List<AreaTypeBean> houseTags) {
        this.houseTags = houseTags;
    }
}
