/*
 * Shows a local notification whenever this receiver gets a broadcast, taking its id and text from
 * the intent extras; tapping it opens AppActivity and dismisses the notification.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.norrivex.chef.cooking.god.adventure.www.R;

@SuppressLint("NewApi")
public class LocalPush extends BroadcastReceiver {
	NotificationManager nm;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Below Jelly Bean the broadcast is ignored and nothing is posted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// A missing push_id falls back to 0; this id is both the notification id and the
			// request code below, so a repeated id replaces the earlier notification.
			int notificationId = intent.getIntExtra("push_id", 0);
			String message = intent.getStringExtra("push_message");
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent appIntent = new Intent(context, AppActivity.class);
			// Single-top reuses AppActivity if it is already on top rather than stacking a new
			// one.
			appIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, appIntent, PendingIntent.FLAG_ONE_SHOT);// 主要进行点击通知的跳转设置
			Notification.Builder builder = new Notification.Builder(context);
			builder.setSmallIcon(R.mipmap.ic_small);
			// 大图标 解码图片资源
			Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
			builder.setLargeIcon(largeIcon);
			// 标题
			builder.setContentTitle(context.getResources().getString(R.string.app_name));
			// 通知的内容
			builder.setContentText(message);
			builder.setContentIntent(pendingIntent);
			// 设置点击后取消通知
			builder.setAutoCancel(true);
			notificationManager.notify(notificationId, builder.build());
		}
	}

}
