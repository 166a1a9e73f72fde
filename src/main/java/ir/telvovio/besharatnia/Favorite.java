/*
 * Lists the starred entries read from the local database and opens Show for the entry that was
 * tapped. Before any query it makes sure the database file exists, replacing a missing or
 * undersized file with the copy bundled in assets. It then loads the favorites through hotornot,
 * wraps the list adapter in a scale-in animation, and records the ids of the first and last rows
 * as the bounds passed to Show. If loading fails, including on an empty list, it shows a toast and
 * finishes. Back returns to MainActivity with a custom transition.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nhaarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;

import ir.daldara.ayatalkorsi.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class Favorite extends Activity {

	private ListAdapterr adapter;
	private List<Contact> list;
	private ListView listView;
	SharedPreferences prefs;
	Typeface typeface;
	View ViewBack;
	/**
	 * These are the ids of the first and last rows, in the order getdataFavorite returns them, not
	 * values found by scanning for the extremes. They are passed to Show as "min" and "max".
	 */
	int MIN, MAX;
	 int lamps = 1;
	public static String ProMODE = "profesional";
	
	
	@Override
	public void onBackPressed() {
		FinishThis();
		
	}
	

	private void FinishThis() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
		// overridePendingTransition only takes effect when called right after startActivity or
		// finish, as it is here.
		overridePendingTransition(R.anim.enter_scalein, R.anim.enter_dropout);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show);
		prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		TextView tt = (TextView) findViewById(R.id.act);
		getFont();
		// checkDBfile must run before the hotornot query below, so that the query reads the
		// replaced file when a copy was needed.
		checkDBfile();
		SetKeepScreen();
		adapter = new ListAdapterr(this);
		listView = (ListView) findViewById(R.id.listView);

		hotornot in = new hotornot(this);
		in.open();
		// Any exception in this block lands in the catch, whether it comes from the query, the
		// adapter setup, or reading the first row.
		try {
			list = in.getdataFavorite();
			adapter.setData(list);
			final ScaleInAnimationAdapter scale = new ScaleInAnimationAdapter(
					adapter);
			scale.setAbsListView(listView);
			listView.setAdapter(scale);
			in.close();
			// Throws on an empty list, which lands in the catch.
			MIN = (list.get(0).getId());
			MAX = (list.get(list.size() - 1).getId());

		} catch (Exception e) {
			Toast.makeText(
					getApplicationContext(),
					PersianReshape
							.fa("لیست علاقه مندی ها خالی میباشد، موردی را انتخاب نکرده اید !  ",
									getApplicationContext()), Toast.LENGTH_SHORT)
					.show();
			// finish() does not end onCreate, so the title text and click listener below are still
			// set on the failing path.
			finish();

		}

		tt.setText(PersianReshape.fa("ستاره دار ها", getApplicationContext()));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(getApplicationContext(), Show.class);
				// The id of the tapped row goes out as "tag", together with the range bounds taken
				// from the ends of the list.
				intent.putExtra("tag", list.get(position).getId());
				intent.putExtra("min", MIN);
				intent.putExtra("max", MAX);
				startActivity(intent);
			}

		});

	}

	private void SetKeepScreen() {
		View l = findViewById(R.id.myrl);
		// The "screen" preference defaults to false, so the screen is kept on only after the user
		// has turned it on.
		if (prefs.getBoolean("screen", false) == true) {
			l.setKeepScreenOn(true);
		}

	}

	private void getFont() {
		// This reads the same "font" key as DialogExit but falls back to a different default
		// asset.
		String Fname = prefs.getString("font", "font/byekan.TTF");
		typeface = Typeface.createFromAsset(getAssets(), Fname);
	}

	
	private void checkDBfile() {
		hotornot info = new hotornot(this);
		info.open();
		info.close();
		// The path is the app's database directory joined with the file name, so it matches the
		// file that hotornot opens by that name.
		String destPath = getDatabasePath("database.db").getPath();
		File f = new File(destPath);
		// replace a missing or too small database with the bundled copy
		if (f.length() < 100000) {
			// File.length() returns 0 for a file that does not exist, so a missing database takes
			// this branch too. After the delete, exists() is false and the copy below runs.
			f.delete();

			try {
				Log.v("TAG", "coppy is begin");
				if (!f.exists()) {// if is not exist copy it
					Log.v("TAG", "if is exist copy it");
					Log.v("TAG", "File Not Exist");
					InputStream in = getAssets().open("database.db");// opens database.db from assets

					OutputStream out = new FileOutputStream(destPath);
					// The copy moves 1024 bytes per pass. read returns -1 at the end of the asset,
					// which fails the > 0 test and stops the loop.
					byte[] buffer = new byte[1024];
					int length;
					while ((length = in.read(buffer)) > 0) {
						out.write(buffer, 0, length);
					}
					in.close();
					out.close();
					Log.v("TAG", "close ");
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				Log.v("TAG", "ioexeption");
				e.printStackTrace();
			}
		}
	  
	}

}
