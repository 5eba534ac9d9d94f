/*
 * Describes one question: id, title, hint, numeric type, image-upload and must-answer flags, a
 * video, images, selection options, fill-blank options and an order number. Only two getters alter
 * what they return. images falls back to an empty list and type falls back to -1, so neither
 * returns null.
 */
package com.zenrira.bririlia.model;

import java.util.ArrayList;
import java.util.List;

public class QuestionTypedElement extends BaseBean {

    public String id;
    public String title;
    public String hint;
    public Integer type;
    /**
     * The accessors drop the is prefix, here and for isMustAnswer, so bean tools see
     * imgUploadAllowed and mustAnswer while direct field access uses the prefixed names.
     */
    public boolean isImgUploadAllowed;
    public boolean isMustAnswer;
    public CommonMediaFile video;
    public List<CommonMediaFile> images;
    public List<SelectionOption> selectionItems;
    public List<FillBlankOption> fillBlankItems;
    public Integer orderNum;

    public List<FillBlankOption> getFillBlankItems() {
        return fillBlankItems;
    }

    public String getHint() {
        return hint;
    }

    public String getId() {
        return id;
    }

    public List<CommonMediaFile> getImages() {
        // The empty fallback list is new on each call and not stored, so adding to it leaves the
        // field null.
        return images == null ? new ArrayList<>() : images;
    }

    public boolean getImgUploadAllowed() {
        return isImgUploadAllowed;
    }

    public boolean getMustAnswer() {
        return isMustAnswer;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public List<SelectionOption> getSelectionItems() {
        return selectionItems;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        // A null type is stored as -1 on first read, so calling this getter changes the field.
        if (type == null) {
            type = -1;
        }
        return type;
    }

    public CommonMediaFile getVideo() {
        return video;
    }

    public void setFillBlankItems(List<FillBlankOption> fillBlankItems) {
        this.fillBlankItems = fillBlankItems;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<CommonMediaFile> images) {
        this.images = images;
    }

    public void setImgUploadAllowed(boolean imgUploadAllowed) {
        isImgUploadAllowed = imgUploadAllowed;
    }

    public void setMustAnswer(boolean mustAnswer) {
        isMustAnswer = mustAnswer;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public void setSelectionItems(List<SelectionOption> selectionItems) {
        this.selectionItems = selectionItems;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setVideo(CommonMediaFile video) {
        this.video = video;
    }
}
