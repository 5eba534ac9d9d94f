/*
 * Shows a popup with the details of one map event. Callers set the builder's public fields and
 * call build(), which inflates the event layout and fills labelled rows from the event. build()
 * then hides the title and its divider when there is no title, wires OK and cancel, and applies
 * cancelable and the overlay window type. The dialog is shown before it is returned, so callers
 * need no show() of their own.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmerex.base.R;
import com.zenrira.bririlia.model.MapEvent;

public class EventDialog extends ScaledDialog {

	public EventDialog(Context context, int theme) {
		super(context, theme);
		
	}

	public static class EventDialogBuilder {
		
		public Context context;
		public String title, positiveText, negativeText;
        public MapEvent event;
		/**
		 * titleSize is in sp. negativeTextColor is a color resource id, and 0 leaves the button's
		 * own color.
		 */
		public int titleSize = 18, negativeTextColor, gravity = Gravity.CENTER;
        public boolean systemOverlay, cancelable = true;

		public OnClickListener positiveListener, negativeListener;
    	/**
    	 * Replaced on each build() call; the button handlers read this field when clicked, not
    	 * when they were built.
    	 */
    	public EventDialog dialog;
		public EventDialogBuilder(Context context) {
			this.context = context;
		}

		public EventDialog build() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new EventDialog(context, R.style.custom_dialog);
			@SuppressLint("InflateParams")
			View layout = inflater.inflate(R.layout.dialog_event_detail, null);
	        
	        TextView txtTitle = (TextView) layout.findViewById(R.id.alert_dialog_title);
            TextView txtState = (TextView) layout.findViewById(R.id.txt_state);
            TextView txtName = (TextView) layout.findViewById(R.id.txt_event_name);
            TextView txtUser = (TextView) layout.findViewById(R.id.txt_grid_user);
            TextView txtTime = (TextView) layout.findViewById(R.id.txt_time);
            TextView txtUploadTime = (TextView) layout.findViewById(R.id.txt_upload_time);
	        View line = layout.findViewById(R.id.header_divider);
	        Button btnOK = (Button) layout.findViewById(R.id.alert_dialog_ok_btn);
	        View divier = layout.findViewById(R.id.divider);
	        Button btnCancel = (Button) layout.findViewById(R.id.alert_dialog_cancel_btn);
            
            // With no event, the four rows keep the text from the layout.
            if(event!=null){
                // A deal state of 0 shows the unhandled label; any other value shows the handled
                // one.
                txtState.setText(String.format("处置状态：%s", (event.getDealState()==0) ? "未处置" : "已处置"));
                txtName.setText(String.format("事件名称：%s", event.getSmallTypeName()));
                txtUser.setText(String.format("网格员：%s", event.getCreateUserName()));
                txtTime.setText(String.format("事发时间：%s", event.getCreateTime()));
                // The upload-time row gets the bare creation time, without a label.
                txtUploadTime.setText(event.getCreateTime());
            }
	        // set the dialog title
	        if (TextUtils.isEmpty(title)) {
	            txtTitle.setVisibility(View.GONE);
	            line.setVisibility(View.GONE);
	        }else {
	        	txtTitle.setText(title); 
	        	txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
			}
	        
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	        		LinearLayout.LayoutParams.MATCH_PARENT,
	        		LinearLayout.LayoutParams.WRAP_CONTENT); 
	        params.gravity = gravity;
	        
	        if (positiveText!=null) {
				btnOK.setText(positiveText);
			}
	        // Dismisses first and only then notifies, passing BUTTON_POSITIVE as the which
	        // argument; a null listener just closes the dialog.
	        btnOK.setOnClickListener(v -> {
                dialog.dismiss();
                if (positiveListener!=null) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
	        
	        if (negativeText!=null) {
				btnCancel.setText(negativeText);
			}
	        if (negativeTextColor!=0) {
				// getColor resolves the resource id here, so the field must hold an id, not a
				// packed ARGB value.
				btnCancel.setTextColor(context.getResources().getColor(negativeTextColor));
			}
	        btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (negativeListener!=null) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
	        
	        dialog.setCancelable(cancelable);
	        // set the content view
	        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The window type is set before show() because it is applied when the window is added.
            // API 26 and later use TYPE_APPLICATION_OVERLAY, and earlier versions use
            // TYPE_SYSTEM_ALERT.
            if (systemOverlay) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                else
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

            }
	        dialog.show();

	        return dialog;
		}	
	}


}
