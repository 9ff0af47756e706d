/*
 * Starts the two version sync services, then hands off to WelcomeControl to redirect to the next
 * screen.
 */
package org.peldevex.welcome.view;

import android.content.Intent;
import android.os.Bundle;

import org.peldevex.common.base.BaseActivity;
import org.peldevex.welcome.control.WelcomeControl;
import org.peldevex.welcome.control.service.MessageContentVersionsService;
import org.peldevex.welcome.control.service.VersionsService;

/**
 * 欢迎页面：启动版本同步服务，然后进入首页
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// startService only asks for the service to start, so the redirect below does not wait for
		// either sync to finish.
		startService(new Intent(this, VersionsService.class));
		startService(new Intent(this, MessageContentVersionsService.class));
		WelcomeControl.getInstance(this).doRedirectTo();
	}
}
