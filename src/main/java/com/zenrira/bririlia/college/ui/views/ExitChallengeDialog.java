/*
 * Builds and shows a modal dialog asking whether to leave a challenge, with the current score, an
 * end button and a continue button. A Builder gathers the score, the listeners and the window
 * options. create reads them once, inflates the layout and wires both buttons to dismiss the
 * dialog and then call the matching listener. It can also switch the window to a system-level type
 * before showing the dialog and returning it. The Builder keeps the last created dialog so that
 * its dismiss can close it.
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

public class ExitChallengeDialog extends BaseDialogCopy
{
  public static final int BUTTON_NEGATIVE = 2;
  
  public static final int BUTTON_POSITIVE = 1;
  
  public ExitChallengeDialog(Context context, int themeResId)
  {
    super(context, themeResId);
  }
  
  public static class Builder
  {
    public Context context;
    
    public ExitChallengeDialog dialog;
    
    public boolean isCanceledOnTouchOutside = true;
    
    public boolean isSetType;
    
    public DialogInterface.OnClickListener onCancelListener;
    
    public DialogInterface.OnClickListener onConfirmListener;
    
    public int score;
    
    public Builder(Context context)
    {
      this.context = context;
    }
    
    public ExitChallengeDialog create()
    {
      return create(3);
    }
    
    @SuppressLint({"InflateParams"})
    public ExitChallengeDialog create(int flag)
    {
      LayoutInflater localLayoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
      // A new dialog is made on each create call, and the Builder field always points at the
      // latest one.
      this.dialog = new ExitChallengeDialog(this.context, R.style.Theme_AlertBox_Dialog);
      ViewGroup viewGroup = (ViewGroup)localLayoutInflater.inflate(R.layout.dialog_exit_challenge, null);
      // The score view is filled right after these lookups: String.valueOf turns a score of 42
      // into "42", and a Builder whose setScore was never called shows 0.
      TextView txt_end_challenge = (TextView)viewGroup.findViewById(R.id.txt_end_challenge);
      TextView txt_continue_challenge = (TextView)viewGroup.findViewById(R.id.txt_continue_challenge);
      ((TextView)viewGroup.findViewById(R.id.txt_current_score)).setText(String.valueOf(this.score));
      // The end button stays visible even with no positive listener; a click then only dismisses
      // the dialog.
      txt_end_challenge.setOnClickListener(v -> {
        this.dialog.dismiss();
        // Listener fields are read at click time, so a listener set after create still gets the
        // call.
        DialogInterface.OnClickListener listener = this.onConfirmListener;
        if (listener != null)
          listener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
      });
      // Dismisses first, then reports DialogInterface.BUTTON_NEGATIVE if a negative listener
      // is set.
      txt_continue_challenge.setOnClickListener(v -> {
        this.dialog.dismiss();
        DialogInterface.OnClickListener listener = this.onCancelListener;
        if (listener != null)
          listener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
      });
      // The outside-touch flag is passed to setCancelable, so false also blocks the back key; such
      // cancels call neither listener.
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
     * No-op before create; otherwise dismisses the latest dialog.
     */
    public void dismiss()
    {
      ExitChallengeDialog exitChallengeDialog = this.dialog;
      if (exitChallengeDialog != null)
        exitChallengeDialog.dismiss();
    }
    
    public Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside)
    {
      this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
      return this;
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
    
    /**
     * Must be called before create, since the score text is set only once, there.
     */
    public void setScore(int score)
    {
      this.score = score;
    }
    
    /**
     * Requests a system-level window type in create; the overlay types need the
     * draw-over-other-apps permission.
     */
    public Builder setType(boolean isSetType)
    {
      this.isSetType = isSetType;
      return this;
    }
  }
}
