package com.melvetro.unisdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A title, a text and the buttons 确定 and 取消, which call the click listener's confirm and cancel.
 */
public final class CommonDialog {
	public interface OnCommonDialogClickListener {
		void confirm();

		void cancel();
	}

	public static final class Builder {
		private final AlertDialog.Builder builder;
		private OnCommonDialogClickListener listener;

		public Builder(Activity activity) {
			builder = new AlertDialog.Builder(activity).setCancelable(false);
		}

		public Builder setTitle(String title) {
			builder.setTitle(title);
			return this;
		}

		public Builder setContent(String content) {
			builder.setMessage(content);
			return this;
		}

		public Builder setOnCommonDialogClick(OnCommonDialogClickListener listener) {
			this.listener = listener;
			return this;
		}

		public AlertDialog create() {
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (listener != null) {
						listener.confirm();
					}
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (listener != null) {
						listener.cancel();
					}
				}
			});
			return builder.create();
		}
	}
}
