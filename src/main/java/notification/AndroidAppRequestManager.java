/*
 * Schedules a repeating wake-up alarm and polls a web endpoint for the next notification.
 * SetAlarmManager registers AlarmReceiver to repeat every config.ALARMMANAGER_INTERVAL, but only
 * when the stored alarm time is 0 or at least one interval old. GetNewNotification sends the id
 * saved under "lastnotificationsee" as the lastid query, and RequestTask fetches the reply off the
 * main thread. On a usable JSON reply, onPostExecute posts a notification that opens showMSG,
 * copies the fields into settings and saves the new id, so the next request starts after it.
 */
package notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import ir.telvovio.besharatnia.showMSG;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidAppRequestManager {

	public static void SetAlarmManager(Context context) {

		// Reads the stored alarm time. BootReceiver writes "0" here before calling, which forces
		// the alarm to be set.
		long lastchecked = Long.valueOf(sf.SettingManager_ReadString(context, "lastalarm"));
		Log.d("Last Alarm", lastchecked + "");

		long now = sf.getUnixTime();

		// The difference is multiplied by 1000 so it can be compared with the interval in
		// milliseconds. With an interval of 3600000, a gap of 3600 passes and a gap of 3599 does
		// not.
		if (lastchecked == 0 || (now - lastchecked) * 1000 >= config.ALARMMANAGER_INTERVAL) {
			AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, AlarmReceiver.class);
			// Request code 0 and flags 0 give an equal PendingIntent on every call, so setting the
			// alarm again replaces the earlier schedule instead of adding a second one.
			PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
			// The first trigger is now, and it then repeats about every interval. RTC_WAKEUP wakes
			// the device to deliver it.
			alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), config.ALARMMANAGER_INTERVAL, alarmIntent);
			Log.d("ALARM MANAGER", "Alarm Mananger Seted");
		}

	}

	public static void GetNewNotification(Context context) {
		if (sf.hasConnection(context)) {
			String lastnotificationid = sf.SettingManager_ReadString(context, "lastnotificationsee");
			Log.d("NOTIFICCATION", "GET NEW NOTIFICATION: " + lastnotificationid);
			// The reply is handled in RequestTask.onPostExecute, which runs on the main thread.
			new RequestTask(context).execute(config.websiteurl + "?lastid=" + lastnotificationid);
		}

	}

	/**
	 * Runs the GET on a background thread and turns a usable reply into a notification. It keeps
	 * the caller's Context for the work done after the request.
	 */
	public static class RequestTask extends AsyncTask<String, String, String> {

		private Context c;

		public RequestTask(Context context) {
			c = context;
		}

		@Override
		protected String doInBackground(String... uri) {
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response;
			String responseString = null;
			try {
				response = httpclient.execute(new HttpGet(uri[0]));
				StatusLine statusLine = response.getStatusLine();
				// Only a 200 reply is read into a string. Any other status closes the body and
				// throws, and the catch below absorbs it, so the task yields null.
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					response.getEntity().writeTo(out);
					responseString = out.toString();
					out.close();
				} else {
					//Closes the connection.
					response.getEntity().getContent().close();
					httpclient.getConnectionManager().closeExpiredConnections();
					System.out.println("All Connections Closed ... ");
					throw new IOException(statusLine.getReasonPhrase());
				}
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			} finally {
				// Runs on every path, so the client's connections are released whether or not the
				// request succeeded.
				httpclient.getConnectionManager().shutdown();
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Null, empty, "{}" and "null" replies are all treated as no new notification.
			if (result != null && !result.equalsIgnoreCase("") && !result.equals("{}") && !result.equals("null")) {
				Log.d("webresult", result);
				
				try {
					// A single object is expected. All five keys are read before any setting is
					// written, so a missing key throws JSONException before anything is stored or
					// shown.
					JSONObject json = new JSONObject(result);

					Intent newintent = null;

					newintent = new Intent(c, showMSG.class);
					newintent.putExtra("txt", json.getString("message"));
					newintent.putExtra("url", json.getString("link"));

					newintent.putExtra("id", json.getString("id"));
					newintent.putExtra("title", json.getString("title"));
					newintent.putExtra("message", json.getString("message"));
					newintent.putExtra("link", json.getString("link"));
					newintent.putExtra("linktext", json.getString("linktext"));

					// FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent and
					// refreshes its extras, so a tap opens showMSG with the latest message.
					PendingIntent pIntent = PendingIntent.getActivity(c, 0, newintent, PendingIntent.FLAG_UPDATE_CURRENT);

					sf.SettingManager_WriteString(c, "ntitle", json.getString("title"));
					sf.SettingManager_WriteString(c, "nmessage", json.getString("message"));
					sf.SettingManager_WriteString(c, "nlink", json.getString("link"));
					sf.SettingManager_WriteString(c, "nlinktext", json.getString("linktext"));
					
					Notification n = new NotificationCompat.Builder(c).setContentTitle(json.getString("title")).setContentText(Html.fromHtml(json.getString("message"))).setSmallIcon(config.NewWebsiteNotificationIcon).setContentIntent(pIntent).setAutoCancel(false).build();
					NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
					// The fixed id makes each new notification replace the previous one instead of
					// stacking.
					notificationManager.notify(config.NOTIFICATIONID_WEBSITENOTIFICATION, n);

					// This is saved only after the notification is posted. The next
					// GetNewNotification sends this id as lastid.
					sf.SettingManager_WriteString(c, "lastnotificationsee", json.getString("id") + "");
					
					sf.vibrate(c, 200);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

	}
}
