/*
 * Holds a form id, a title and one PagingSearch page of elements whose type T is fixed by the
 * caller.
 */
package com.zenrira.bririlia.model;

// 调查表model
public class QuestionForm<T> extends BaseBean {
    public PagingSearch<T> elementPage;
    public String formId;

    public PagingSearch<T> getElementPage() {
        return elementPage;
    }
    public String getFormId() {
        return formId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Declared after its getter; field order doesn't affect access in Java, so getTitle reads this
     * field.
     */
    public String title;

    public void setElementPage(PagingSearch<T> elementPage) {
        this.elementPage = elementPage;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
