/*
 * Builds and shows a modal confirm dialog for leaving an exam, with a caller-supplied title and
 * message and with confirm and cancel buttons. A Builder collects the text, the listeners and the
 * window options. create reads them once, inflates the layout, fills the texts and wires each
 * button to dismiss the dialog and then call the matching listener. It can raise the window to a
 * system-level type before showing the dialog and returning it. The Builder remembers the last
 * created dialog for its own dismiss.
 */
package com.zenrira.bririlia.college.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenrira.bririlia.college.R;

public class ExitExamDialog extends BaseDialogCopy
{
  public static final int BUTTON_NEGATIVE = 2;
  
  public static final int BUTTON_POSITIVE = 1;
  
  public ExitExamDialog(Context context, int themeResId)
  {
    super(context, themeResId);
  }
  
  public static class Builder
  {
    public Context context;
    
    public ExitExamDialog dialog;
    
    public boolean isCanceledOnTouchOutside = true;
    
    public boolean isSetType;
    
    public String message;
    
    public DialogInterface.OnClickListener onCancelListener;
    
    public DialogInterface.OnClickListener onConfirmListener;
    
    public String title;
    
    public Builder(Context context)
    {
      this.context = context;
    }
    
    public ExitExamDialog create()
    {
      return create(3);
    }
    
    @SuppressLint({"InflateParams"})
    public ExitExamDialog create(int flag)
    {
      LayoutInflater localLayoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
      // Every create call builds a new dialog and overwrites the stored reference.
      this.dialog = new ExitExamDialog(this.context, R.style.Theme_AlertBox_Dialog);
      ViewGroup viewGroup = (ViewGroup)localLayoutInflater.inflate(R.layout.dialog_exit_exam, null);
      TextView txt_dialog_title = (TextView)viewGroup.findViewById(R.id.txt_dialog_title);
      TextView txt_dialog_message = (TextView)viewGroup.findViewById(R.id.txt_dialog_message);
      TextView txt_dialog_cancel = (TextView)viewGroup.findViewById(R.id.txt_dialog_cancel);
      TextView txt_dialog_confirm = (TextView)viewGroup.findViewById(R.id.txt_dialog_confirm);
      // Title and message are set as given; a null value leaves the TextView empty, and text set
      // after create is not picked up.
      txt_dialog_title.setText(this.title);
      txt_dialog_message.setText(this.message);
      // Dismisses first, then reports DialogInterface.BUTTON_POSITIVE if a positive listener
      // is set.
      txt_dialog_confirm.setOnClickListener(v -> {
        this.dialog.dismiss();
        // Read at click time, so a listener set after create is the one invoked.
        DialogInterface.OnClickListener listener = this.onConfirmListener;
        if (listener != null)
          listener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
      });
      // Dismisses first, then reports DialogInterface.BUTTON_NEGATIVE if a negative listener
      // is set.
      txt_dialog_cancel.setOnClickListener(v -> {
        this.dialog.dismiss();
        DialogInterface.OnClickListener listener = this.onCancelListener;
        if (listener != null)
          listener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
      });
      // The outside-touch flag feeds setCancelable, so false also disables the back key; a cancel
      // never calls either listener.
      this.dialog.setCancelable(this.isCanceledOnTouchOutside);
      // Content fills the width and wraps its height, since the inflated root carries no parent
      // params.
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
     * No-op before create.
     */
    public void dismiss()
    {
      ExitExamDialog exitExamDialog = this.dialog;
      if (exitExamDialog != null)
        exitExamDialog.dismiss();
    }
    
    public Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside)
    {
      this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
      return this;
    }
    
    /**
     * Void setters like this one and setTitle can't be chained with the setters that return the
     * Builder.
     */
    public void setMessage(String message)
    {
      this.message = message;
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
    
    public void setTitle(String title)
    {
      this.title = title;
    }
    
    /**
     * Only read in create; the overlay window types it selects need the draw-over-other-apps
     * permission to be shown.
     */
    public Builder setType(boolean isSetType)
    {
      this.isSetType = isSetType;
      return this;
    }
  }
}
