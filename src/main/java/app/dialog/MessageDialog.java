/*
 * Builds general message dialogs with a title, a message and up to three buttons. buildWithButtons
 * turns a bitmask into visible buttons and hides the shared divider whenever OK or cancel is
 * hidden. Each button dismisses the dialog and then reports its DialogInterface button constant.
 * The dialog is shown before it is returned. Builder is an alias subclass, so both names share all
 * fields and behaviour.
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

import app.util.AppUtils;

import com.talmerex.base.R;

public class MessageDialog extends ScaledDialog {

	public MessageDialog(Context context, int theme) {
		super(context, theme);
		
	}

	/** The builder under the other name some screens use. */
	public static class Builder extends MessageDialogBuilder {
		public Builder(Context context) {
			super(context);
		}
	}

	public static class MessageDialogBuilder {
		
		public Context context;
		public String title, positiveText, negativeText, neutralText;
        public CharSequence message;
		/**
		 * messageSize and titleSize are in sp; paddingTop, paddingBottom and minHeight are in dp
		 * and are converted when the dialog is built.
		 */
		public int messageSize = 16, titleSize = 18, gravity = Gravity.CENTER, paddingTop, paddingBottom, minHeight = 100;
		public boolean systemOverlay, cancelable = true;

		public OnClickListener positiveListener, negativeListener, neutralListener;

		/**
		 * Set to the newest dialog on every buildWithButtons call.
		 */
		public MessageDialog dialog;
		public MessageDialogBuilder(Context context) {
			this.context = context;
		}

		public MessageDialog build() {
			// build and buildDefault both request OK and cancel, plus the spare button when
			// neutralText is set.
			return buildWithButtons(3);
        }
        public MessageDialog buildDefault() {
            return buildWithButtons(3);
		}
		// bit 1: ok button, bit 2: cancel button, both bits: spare button as well
		public MessageDialog buildWithButtons(int buttons) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			MessageDialog dialog = this.dialog = new MessageDialog(context, R.style.custom_dialog);
			@SuppressLint("InflateParams")
			View layout = inflater.inflate(R.layout.dialog_message, null);
	        
	        TextView txtTitle = (TextView) layout.findViewById(R.id.alert_dialog_title);
	        View line = layout.findViewById(R.id.header_divider);
			TextView txtMessage = (TextView) layout.findViewById(R.id.alert_dialog_text);
			txtMessage.setMinHeight(AppUtils.dpToPx(context, minHeight));
			// Horizontal padding is fixed at 10dp; only the vertical padding comes from the
			// builder.
			txtMessage.setPadding(AppUtils.dpToPx(context, 10.0F), AppUtils.dpToPx(context, paddingTop), AppUtils.dpToPx(context, 10.0F), AppUtils.dpToPx(context, paddingBottom));
	        Button btnCancel = (Button) layout.findViewById(R.id.alert_dialog_cancel_btn);
			Button btnSpare = (Button) layout.findViewById(R.id.dialog_spare_btn);
			View spareLine = layout.findViewById(R.id.divider_spare);
	        View divier = layout.findViewById(R.id.divider);
	        Button btnOK = (Button) layout.findViewById(R.id.alert_dialog_ok_btn);
	        // set the dialog title
	        if (TextUtils.isEmpty(title)) {
	            txtTitle.setVisibility(View.GONE);
	            line.setVisibility(View.GONE);
	        }else {
	        	txtTitle.setText(title); 
	        	txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
			}
			// message is a CharSequence, so styled text keeps its spans.
			txtMessage.setText(message);
			txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize);
	        
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	        		LinearLayout.LayoutParams.MATCH_PARENT,
	        		LinearLayout.LayoutParams.WRAP_CONTENT); 
			
	        // gravity both places the message view and aligns its text.
	        params.gravity = gravity; 
			txtMessage.setLayoutParams(params);
			txtMessage.setGravity(gravity);
	        if ((buttons & 1) == 1) {
		        if (positiveText!=null) {
					btnOK.setText(positiveText);
				}
				btnOK.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (positiveListener!=null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
			} else {
				btnOK.setVisibility(View.GONE);
				// For buttons 2, 2 & 1 is 0, so OK and the divider are hidden while cancel is
				// shown.
				divier.setVisibility(View.GONE);
			}
	        
	        if ((buttons & 2) == 2) {
		        if (negativeText!=null) {
					btnCancel.setText(negativeText);
				}
				btnCancel.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (negativeListener!=null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
			} else {
				btnCancel.setVisibility(View.GONE);
				divier.setVisibility(View.GONE);
			}

			// When the mask is 3 but neutralText is null, the spare button and its line keep the
			// visibility the layout gives them.
			if ((buttons & 3) == 3) {
				if (neutralText!=null) {
					btnSpare.setVisibility(View.VISIBLE);
					spareLine.setVisibility(View.VISIBLE);
					btnSpare.setText(neutralText);
					btnSpare.setOnClickListener(v -> {
                        dialog.dismiss();
                        if (neutralListener!=null) {
                            neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                    });
				}
			} else {
				btnSpare.setVisibility(View.GONE);
				spareLine.setVisibility(View.GONE);
			}
	        dialog.setCancelable(cancelable);
	        // set the content view
	        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The overlay type is applied before show(), using the API 26 type where available and
            // the older system-alert type otherwise.
            if (systemOverlay) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                else
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

            }
	        // Shown before returning. The dialog field holds the last built instance; the click
	        // lambdas use the instance built by this call.
	        dialog.show();

	        return dialog;
		}
			
	}

}
