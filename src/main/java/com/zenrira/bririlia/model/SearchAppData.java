/*
 * Groups eleven public SearchAppItemData fields and has no methods; each field stays null until it
 * is assigned directly.
 */
package com.zenrira.bririlia.model;

public class SearchAppData extends BaseBean {

    public SearchAppItemData collect;
    public SearchAppItemData routing;
    public SearchAppItemData sponsorTask;
    public SearchAppItemData againTask;
    public SearchAppItemData verifyTask;
    public SearchAppItemData examinTask;
    public SearchAppItemData information;
    public SearchAppItemData claimReceiveTask;
    public SearchAppItemData claimSendTask;
    public SearchAppItemData appFunction;
    public SearchAppItemData patrol;
}
