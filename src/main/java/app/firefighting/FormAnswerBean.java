/*
 * Bean for one filled form: who answered it, which form it belongs to, and the list of question
 * elements carrying the answers.
 */
package app.firefighting;

import com.zenrira.bririlia.model.BaseBean;
import com.zenrira.bririlia.model.QuestionnaireBean;

import java.util.List;

public class FormAnswerBean extends BaseBean {
    public String ansUserId;
    public String ansUserName;
    public String createTime;
    /**
     * Primitive booleans stay false when the JSON omits them.
     */
    public boolean enableMustAnswer;
    public String title;
    public String formId;
    public boolean isFill;
    public String id;
    /**
     * relId and formId are plain strings; nothing here ties them to other records.
     */
    public String relId;
    /**
     * Null when the JSON has no elements key. FireDraftSubscriber checks for null and for size
     * zero before using it, and an empty list makes a draft count as having no data.
     */
    public List<QuestionnaireBean> elements;

    public String getAnsUserId() {
        return ansUserId;
    }

    public void setAnsUserId(String ansUserId) {
        this.ansUserId = ansUserId;
    }

    public String getAnsUserName() {
        return ansUserName;
    }

    public void setAnsUserName(String ansUserName) {
        this.ansUserName = ansUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isEnableMustAnswer() {
        return enableMustAnswer;
    }

    public void setEnableMustAnswer(boolean enableMustAnswer) {
        this.enableMustAnswer = enableMustAnswer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    /**
     * The getter keeps the field name, giving isIsFill; Gson ignores accessors and maps the key
     * isFill.
     */
    public boolean isIsFill() {
        return isFill;
    }

    public void setIsFill(boolean isFill) {
        this.isFill = isFill;
    }

    public List<QuestionnaireBean> getElements() {
        return elements;
    }

    public void setElements(List<QuestionnaireBean> elements) {
        this.elements = elements;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }
}
