/*
 * Pairs a form id with the list of QuestionTypedElement answers given for it, exposed both as
 * public fields and through plain getters and setters with no checks.
 */
package com.zenrira.bririlia.model;

import java.util.List;

/**
 * 回答结果
 */

public class FormAnsBean extends BaseBean {
    public List<QuestionTypedElement> elements;
    public String formId;

    public List<QuestionTypedElement> getElements() {
        return elements;
    }

    public String getFormId() {
        return formId;
    }

    public void setElements(List<QuestionTypedElement> elements) {
        this.elements = elements;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }
}
