/*
 * An answer option carrying a code, a display value, a comment, a sort order and correct and
 * checked flags. toString prefers codeVal and falls back to code. Equality rests on id alone: two
 * options of this exact class with the same non-empty id are equal whatever their other fields,
 * and hashCode hashes id alone to match.
 */
package com.zenrira.bririlia.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppUtils;

public class AssiginTaskSponsorFillAnswerBean extends BaseBean {
    public String id;
    public String code;
    public String codeVal;
    public String comment;
    public int sorted;
    public boolean isCorrect;
    public boolean isChecked;


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeVal() {
        return codeVal;
    }

    public void setCodeVal(String codeVal) {
        this.codeVal = codeVal;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getSorted() {
        return sorted;
    }

    public void setSorted(int sorted) {
        this.sorted = sorted;
    }

    @NonNull
    @Override
    public String toString() {
        // TextUtils.isEmpty is true for null and for "", so both fall back to code; for example
        // code "A" with codeVal "" prints "A", while code "A" with codeVal "Yes" prints "Yes".
        if (TextUtils.isEmpty(codeVal)) {
            return code;
        } else {
            return codeVal;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Identity check first, so even an option whose id is empty still equals itself.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class otherClass = obj.getClass();
        // Exact class match, so a subclass instance with the same id never compares equal.
        if (AssiginTaskSponsorFillAnswerBean.class == otherClass) {
            // When this id is empty as judged by AppUtils.isEmpty, the option equals no other
            // object, only itself through the identity check above.
            if (AppUtils.isEmpty(this.id)) {
                return false;
            }
            AssiginTaskSponsorFillAnswerBean otherQuestion = (AssiginTaskSponsorFillAnswerBean) obj;
            // Compares ids only; String.equals returns false when the other id is null.
            return this.id.equals(otherQuestion.getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and equal ids give equal hashes, keeping hashCode consistent with
        // equals.
        return id == null ? 0 : id.hashCode();
    }
}
