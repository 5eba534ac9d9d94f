/*
 * Option of a choice question, with flags for checked, correct and fill-in allowed, plus the
 * option label and the typed answer. The public fields and the accessors touch the same state.
 */
package com.zenrira.bririlia.model;

/**
 * 选项的实体
 */
public class SelectionOption extends BaseBean {

  /**
   * 是否被选中
   */
  public boolean isChecked;


  /**
   *是否为正确答案
   */
  public boolean isCorrect;

  /**
   *是否允许填写内容
   */
  public boolean isFillAllowed;

  /**
   *选择内容：字母或数字
   */
  public String optionText;

  /**
   * 填写答案
   */
  public String fillText;

  /**
   * 填写id
   */
  public String selectionItemId;



  /**
   * The boolean flags use get and set prefixes, so getChecked and setChecked map to isChecked.
   */
  public boolean getChecked() {
    return isChecked;
  }

  public void setChecked(boolean checked) {
    isChecked = checked;
  }

  public boolean getCorrect() {
    return isCorrect;
  }

  public void setCorrect(boolean correct) {
    isCorrect = correct;
  }

  public void setFillAllowed(boolean fillAllowed) {
    isFillAllowed = fillAllowed;
  }


  /**
   * Reports the flag only; nothing here clears or blocks fillText when it is false.
   */
  public boolean getFillAllowed(){return isFillAllowed;}


  public String getOptionText() {
    return optionText;
  }

  public void setOptionText(String optionText) {
    this.optionText = optionText;
  }

  public String getFillText() {
    return fillText;
  }

  public void setFillText(String fillText) {
    this.fillText = fillText;
  }

  public String getSelectionItemId(){return selectionItemId;}

  public void setSelectionItemId(String selectionItemId) {
    this.selectionItemId = selectionItemId;
  }
}
