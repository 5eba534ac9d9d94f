/*
 * Builds and shows a modal exam-result dialog with a flow layout of result items, an end-exam
 * button, a continue button and a close icon. Callers set up a Builder through its setters and
 * then call create. create reads every field once, inflates the layout, wires the controls, can
 * raise the window to a system-level type, then shows the dialog and returns it. Each control
 * dismisses the dialog first and then forwards to the positive or negative listener if one is set.
 * The Builder keeps the last dialog it created so that its own dismiss can close it.
 */
package com.zenrira.bririlia.college.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmerex.base.interfaces.ILayoutItemBean;
import com.zenrira.bririlia.college.R;

import java.util.List;

public class ExamResultDialog extends BaseDialogCopy
{
  public static final int BUTTON_NEGATIVE = 2;
  
  public static final int BUTTON_POSITIVE = 1;
  
  public ExamResultDialog(Context context, int themeResId)
  {
    super(context, themeResId);
  }
  
  public static class Builder
  {
    public Context context;
    
    public String continueTitle;
    
    public List<ILayoutItemBean> dataList;
    
    public ExamResultDialog dialog;
    
    public boolean isCanceledOnTouchOutside = true;
    
    public boolean isSetType;
    
    public DialogInterface.OnClickListener onCancelListener;
    
    public DialogInterface.OnClickListener onConfirmListener;
    
    public boolean showErrorStatus = true;
    
    public Builder(Context context)
    {
      this.context = context;
    }
    
    /**
     * Shorthand for create(int); like it, this returns a dialog that is already showing.
     */
    public ExamResultDialog create()
    {
      return create(3);
    }
    
    @SuppressLint({"InflateParams"})
    public ExamResultDialog create(int flag)
    {
      LayoutInflater localLayoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
      // Each call makes a fresh dialog and replaces the stored one, so Builder.dismiss only
      // reaches the most recent dialog.
      this.dialog = new ExamResultDialog(this.context, R.style.Theme_AlertBox_Dialog);
      // Inflated without a parent, so the root's own layout params are dropped; setContentView
      // below supplies full width and wrapped height instead.
      ViewGroup viewGroup = (ViewGroup)localLayoutInflater.inflate(R.layout.dialog_exam_result, null);
      QuestionResultFlowLayout flowLayout_questions = (QuestionResultFlowLayout)viewGroup.findViewById(R.id.flowLayout_questions);
      ImageView img_close = (ImageView)viewGroup.findViewById(R.id.img_close);
      TextView txt_end_exam = (TextView)viewGroup.findViewById(R.id.txt_end_exam);
      TextView txt_continue_exam = (TextView)viewGroup.findViewById(R.id.txt_continue_exam);
      // A null or empty title keeps the layout's default continue text.
      if (!TextUtils.isEmpty(this.continueTitle))
        txt_continue_exam.setText(this.continueTitle);
      flowLayout_questions.setShowCorrectWrong(this.showErrorStatus);
      flowLayout_questions.addItemDataList(this.dataList).build();
      // The end-exam button is shown only when a positive listener exists at create time; setting
      // one later won't reveal it.
      if (this.onConfirmListener == null)
        txt_end_exam.setVisibility(View.GONE);
      // The dialog is dismissed before the listener runs; the listener gets
      // DialogInterface.BUTTON_POSITIVE.
      txt_end_exam.setOnClickListener(v -> {
        this.dialog.dismiss();
        // The listener field is read on each click rather than captured at create, so a listener
        // replaced after create is the one called.
        DialogInterface.OnClickListener listener = this.onConfirmListener;
        if (listener != null)
          listener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
      });
      txt_continue_exam.setOnClickListener(v -> {
        this.dialog.dismiss();
        DialogInterface.OnClickListener listener = this.onCancelListener;
        if (listener != null)
          listener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
      });
      // Close behaves like continue: both report DialogInterface.BUTTON_NEGATIVE to the
      // negative listener.
      img_close.setOnClickListener(v -> {
        this.dialog.dismiss();
        DialogInterface.OnClickListener listener = this.onCancelListener;
        if (listener != null)
          listener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
      });
      // The flag named for outside touches is what decides cancelability: when false, neither the
      // back key nor an outside tap closes the dialog. A cancel of that kind never reaches the
      // listeners, which are tied to the three views only.
      this.dialog.setCancelable(this.isCanceledOnTouchOutside);
      this.dialog.setContentView(viewGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      // Show as a system-level window: application overlay type on newer systems, system alert type otherwise
      if (this.isSetType)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
          this.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        else
          this.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
      this.dialog.show();
      return this.dialog;
    }
    
    /**
     * Does nothing until create has run at least once.
     */
    public void dismiss()
    {
      ExamResultDialog examResultDialog = this.dialog;
      if (examResultDialog != null)
        examResultDialog.dismiss();
    }
    
    public Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside)
    {
      this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
      return this;
    }
    
    /**
     * Unlike the listener setters, this setter and the other data setters return void and can't be
     * chained.
     */
    public void setContinueTitle(String continueTitle)
    {
      this.continueTitle = continueTitle;
    }
    
    public void setDataList(List<ILayoutItemBean> dataList)
    {
      this.dataList = dataList;
    }
    
    public Builder setNegativeListener(DialogInterface.OnClickListener onCancelListener)
    {
      this.onCancelListener = onCancelListener;
      return this;
    }
    
    public Builder setPositiveListener(DialogInterface.OnClickListener onConfirmListener)
    {
      this.onConfirmListener = onConfirmListener;
      return this;
    }
    
    public void setShowErrorStatus(boolean showErrorStatus)
    {
      this.showErrorStatus = showErrorStatus;
    }
    
    /**
     * When true, create switches the window to an overlay type, and Android shows that only if the
     * app holds the draw-over-other-apps permission.
     */
    public Builder setType(boolean isSetType)
    {
      this.isSetType = isSetType;
      return this;
    }
  }
}
