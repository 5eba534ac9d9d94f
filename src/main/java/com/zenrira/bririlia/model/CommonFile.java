package com.zenrira.bririlia.model;

/**
 * A case attachment of an event (HwEvent.caseAttachmentList): its id, its url, and the group of the
 * step it belongs to ("上报", "处置", or a step's action name).
 */
public class CommonFile extends BaseBean {

    public String id;
    public String url;
    public String fileGroup;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFileGroup() {
        return fileGroup;
    }
}
