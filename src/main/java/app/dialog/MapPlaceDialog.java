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
import com.zenrira.bririlia.model.MapPlace;

/**
 * Dialog showing one MapPlace with two buttons, built and shown by MapPlaceDialogBuilder.
 */
public class MapPlaceDialog extends ScaledDialog {

	public MapPlaceDialog(Context context, int theme) {
		super(context, theme);
		
	}

	public static class MapPlaceDialogBuilder {
		
		public Context context;
		public String title, positiveText, negativeText;
        public MapPlace place;
		public int titleSize = 18, negativeTextColor, gravity = Gravity.CENTER;
        public boolean systemOverlay, cancelable = true;

		public OnClickListener positiveListener, negativeListener;
    	public MapPlaceDialog dialog;
		public MapPlaceDialogBuilder(Context context) {
			this.context = context;
		}
		
		/**
		 * Shows the dialog before returning it. It is also stored in dialog, which the click
		 * lambdas read.
		 */
		public MapPlaceDialog build() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new MapPlaceDialog(context, R.style.custom_dialog);
			@SuppressLint("InflateParams")
			View layout = inflater.inflate(R.layout.dialog_place_detail, null);
	        
	        TextView txtTitle = (TextView) layout.findViewById(R.id.alert_dialog_title);
	        View line = layout.findViewById(R.id.header_divider);
	        Button btnOK = (Button) layout.findViewById(R.id.alert_dialog_ok_btn);
	        View divier = layout.findViewById(R.id.divider);
	        Button btnCancel = (Button) layout.findViewById(R.id.alert_dialog_cancel_btn);
            
            TextView txtType = (TextView) layout.findViewById(R.id.txt_type);
            TextView txtName = (TextView) layout.findViewById(R.id.txt_name);
            TextView txtRemainTime = (TextView) layout.findViewById(R.id.txt_remain_time);
            TextView txtTaskState = (TextView) layout.findViewById(R.id.txt_task_state);

            // When place is null, the detail fields keep their layout text.
            if(place!=null){
                txtType.setText(String.format("类型：%s", place.getPlaceType()));
                txtName.setText(String.format("名称：%s", place.getPlaceName()));
                txtRemainTime.setText(String.format("剩余时间：%s", place.getAddress()));
                // 0 is shown as 待完成, and any other value as 已完成.
                txtTaskState.setText(String.format("任务状态：%s", (place.getIsPerfect()==0) ? "待完成" : "已完成"));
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
	        // Each button dismisses first, then passes the dialog and its button constant to the
	        // listener.
	        btnOK.setOnClickListener(v -> {
                dialog.dismiss();
                if (positiveListener!=null) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
	        
	        if (negativeText!=null) {
				btnCancel.setText(negativeText);
			}
	        // negativeTextColor is a color resource id. A value of 0 keeps the layout's color.
	        if (negativeTextColor!=0) {
				btnCancel.setTextColor(context.getResources().getColor(negativeTextColor));
			}
	        btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (negativeListener!=null) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
	        
	        // With cancelable false, neither the back key nor an outside touch closes it.
	        dialog.setCancelable(cancelable);
	        // set the content view
	        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The window type is changed before show() adds the window. Either type needs the
            // overlay permission.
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
