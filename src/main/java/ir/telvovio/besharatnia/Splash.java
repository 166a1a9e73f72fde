/*
 * Runs at launch. On the first run it asks the launcher for a home-screen shortcut, then it starts
 * NotificationServices, applies default preferences, hands off to AndroidAppRequestManager, posts
 * notifications and schedules a daily alarm. NotifyAdds0 posts a notification on every launch,
 * while NotifyAdds1 keeps a launch count and posts a rating request only on the first run.
 * NotifyAdds1 also schedules the move to Splashh after _splashTime, so the splash chain depends on
 * it being called.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ir.daldara.ayatalkorsi.R;

import java.util.Calendar;
import java.util.List;

import notification.AndroidAppRequestManager;

import payam.NotificationServices;

public class Splash extends Activity {

	TextView tv, tt, anim;
	Typeface typeface;
	int D = 0;
	SharedPreferences data;
	int newrnd = 0;
	private List<Contact> list;
	PendingIntent pendingIntent;

	private int _splashTime = 1500;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// first defaults to true, so a fresh install takes the shortcut branch once. The flag is
		// then stored as false with commit(), which writes synchronously.
		boolean first = setting.getBoolean("first", true);
		
		// On first launch, ask the launcher to create a home-screen shortcut.
		if(first){
			Intent shortcutIntent = new Intent(getApplicationContext(),Splash.class);
			 
		   shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		   shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   Intent addIntent = new Intent();
		   addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		   addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		   addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
		              Intent.ShortcutIconResource.fromContext(getApplicationContext(),R.drawable.ic_launcher));
		   // The shortcut is requested by a broadcast with the INSTALL_SHORTCUT action, and the
		   // launcher decides whether to add it.
		   addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		   getApplicationContext().sendBroadcast(addIntent);
		   
		   SharedPreferences.Editor editor = setting.edit();
		   editor.putBoolean("first", false);
		   editor.commit();
			
		}
		
	startService(new Intent(this, NotificationServices.class));
        
        // readAgain is false, so the defaults from R.xml.internal are applied only the first time
        // and do not overwrite values the user has since changed.
        PreferenceManager.setDefaultValues(this, R.xml.internal, false);
        AndroidAppRequestManager.GetNewNotification(this);  
        AndroidAppRequestManager.SetAlarmManager(this);

        NotifyAdds0();
        NotifyAdds1();
         
       SETalarm();
	}
	// Schedules a daily broadcast to MyReceiver at 21:30.
	private void SETalarm() { 
		Calendar calendar = Calendar.getInstance();
		// If 21:30 has already passed today, the alarm is set for tomorrow's.
		calendar.set(Calendar.HOUR_OF_DAY, 21);

		calendar.set(Calendar.MINUTE, 30);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Example: at 22:10 today's 21:30 has already passed, so the target moves to 21:30
		// tomorrow; at 09:00 it stays today.
		if (calendar.before(Calendar.getInstance())) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		
		Intent myIntent = new Intent(getBaseContext(), MyReceiver.class);

		// Request code 1 with the same intent makes this a single PendingIntent, which
		// setInexactRepeating below reuses. The AlarmManager therefore replaces the one-shot set()
		// with the daily repeating alarm.
		pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 1, myIntent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() , pendingIntent);
		
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
		
	}
	private void NotifyAdds1() {
	    data = getSharedPreferences("as", MODE_PRIVATE);
		// nazar counts launches in the private "as" file, and 0 means it has never been written.
		// Both branches store launches + 1, so the first run writes 1 and later runs write 2, 3
		// and so on.
		int launches = data.getInt("nazar", 0);
		if (launches != 0) {
			 
			SharedPreferences.Editor editor = data.edit();
			editor.putInt("nazar", launches + 1);
			editor.commit();
		} else {
		// First run: show a notification asking the user to rate the app.
		Intent rateIntent = new Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=ir.daldara.ayatalkorsi"));
		PendingIntent cointent = PendingIntent.getActivity(getApplicationContext(), 0, rateIntent,
		        PendingIntent.FLAG_UPDATE_CURRENT); 
		
		NotificationManager nmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Resources ress = this.getResources();
		Bitmap bmp = BitmapFactory.decodeResource(ress, R.drawable.sabkzendegii);

			NotificationCompat.Builder builderr =new NotificationCompat.Builder(getApplicationContext());
			
			builderr.setContentIntent(cointent)
	        .setSmallIcon(R.drawable.sabkzendegii)
	        .setLargeIcon(bmp)
	        .setTicker("پنج ستاره")
	        .setWhen(System.currentTimeMillis())
	        .setAutoCancel(true)
	        .setContentTitle("نظر وستاره به برنامه")
	        .setContentText("منتظرنظرات، انتقادات وپیشنهاداتتان هستیم");
			Notification noti =builderr.getNotification();
		
			// Uses id 2560, the same as NotifyAdds0, so on the first run this notification takes
			// the place of the one posted just before.
			nmanager.notify(2560, noti);

    	SharedPreferences.Editor editor = data.edit();
			editor.putInt("nazar", launches + 1);
			editor.commit();
		}
		// The Handler posts to the main thread. The Thread object serves only as a Runnable and is
		// never started, so run() executes there after 1500 ms, opens Splashh and finishes this
		// activity.
		new Handler().postDelayed(new Thread() {

			@Override
			public void run() {
				Intent mainMenu = new Intent(Splash.this, Splashh.class);
				Splash.this.startActivity(mainMenu);
				Splash.this.finish();
				Splash.this.overridePendingTransition(R.anim.enter_scalein, R.anim.exit_scaleout);
			}
		}, _splashTime);
	}
	private void NotifyAdds0() {
		// Posted on every launch without any condition. Tapping it opens NotifiApp, and
		// auto-cancel then removes it.
		Intent appIntent = new Intent(Splash.this,NotifiApp.class);
		PendingIntent cointent = PendingIntent.getActivity(getApplicationContext(), 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT); 
		
		NotificationManager nmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Resources ress = this.getResources();
		Bitmap bmp = BitmapFactory.decodeResource(ress, R.drawable.bobo);

			NotificationCompat.Builder builderr =new NotificationCompat.Builder(getApplicationContext());
			
			builderr.setContentIntent(cointent)
	        .setSmallIcon(R.drawable.ic_launcher)
	        .setLargeIcon(bmp)
	        .setTicker("یک برنامه شگفت انگیز وفوق العاده دیگر")
	        .setWhen(System.currentTimeMillis())
	        .setAutoCancel(true)
	        .setContentTitle("برای نصب ومشاهده کلیک کنید")
	        .setContentText("یک برنامه شگفت انگیز وفوق العاده دیگر ");
			Notification noti =builderr.getNotification();

			nmanager.notify(2560, noti);

	}

}
