/*
 * A dialog styled with R.style.Dialog that shows the dialog_loading layout as soon as it is built.
 */
package org.peldevex.common.widget;

import android.app.Dialog;
import android.content.Context;

import org.peldevex.R;

/**
 * 加载中对话框：转圈和“请求中”文字
 */
public class LoadingDialog extends Dialog {
	public LoadingDialog(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.dialog_loading);
	}
}
