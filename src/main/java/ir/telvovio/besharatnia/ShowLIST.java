/*
 * Lists database entries for one category chosen by the integer extra "tag". The same tag picks
 * the background color and the reshaped title from resource arrays. onCreate reads preferences and
 * loads the typeface, then makes sure the database file is in place before GetData queries
 * hotornot and wraps ListAdapter in a swing-in animation adapter. GetData runs again from
 * onResume, so the list and adapter are rebuilt each time the screen comes to the foreground,
 * including right after onCreate. Back goes to MainActivity rather than the previous screen.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import ir.daldara.ayatalkorsi.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ShowLIST extends Activity {

	private ListAdapter adapter;
	private ListView listView;
	private List<Contact> list;
	int MIN;
	int lamps = 1;
	Button ViewBack;
	SharedPreferences prefs; 
	LinearLayout sss;
	Typeface typeface;
	int MAX; 
	public static String ProMODE = "profesional";
	
	@Override
	public void onBackPressed() {
		FinishThis();
	}

	/**
	 * Returns to MainActivity with CLEAR_TOP, so an existing MainActivity in the task is brought
	 * forward and the activities above it are dropped. The transition override comes after
	 * startActivity so that it applies to this switch.
	 */
	private void FinishThis() {
		Intent chooseIntent = new Intent(getApplicationContext(),
				MainActivity.class);
		chooseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(chooseIntent);
		overridePendingTransition(R.anim.enter_scalein, R.anim.enter_dropout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		GetData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show);

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		ADAD();
		getFont();
		// Runs before GetData so the first query reads the replaced file when the stored one was
		// too small. SetKeepScreen comes next, while sss is still null, so it has to look the
		// layout up itself.
		checkDBfile();

		SetKeepScreen();  
		GetData();

	}

	private void GetData() {
		try{
		Bundle b = getIntent().getExtras();
		int tag = b.getInt("tag");

		sss = (LinearLayout) findViewById(R.id.myrl);
		Resources res = getResources();
		String[] allColors = res.getStringArray(R.array.colors);
		// tag indexes the colors array directly but the titles array with tag - 1: for tag 3 the
		// color is allColors[3] and the title is titles[2].
		sss.setBackgroundColor(Color.parseColor(allColors[tag ]));

		adapter = new ListAdapter(this,tag);
		listView = (ListView) this.findViewById(R.id.listView);
		hotornot in = new hotornot(this);
		in.open();
		list = in.getdata(tag);
		System.out.println("list : "+ list.size()+"1");
		adapter.setData(list);
		SwingBottomInAnimationAdapter snake = new SwingBottomInAnimationAdapter(
				adapter);

		snake.setAbsListView(listView);
		listView.setAdapter(snake);
		in.close();
		TextView tt =(TextView)  findViewById(R.id.act);
	    String[] titles = res.getStringArray(R.array.mytitle); 

		tt.setText(PersianReshape.fa(titles[tag -1], getApplicationContext()));
		tt.setTypeface(typeface);
		}catch(Exception e){e.printStackTrace();}
	}

	private void ADAD() {
		boolean NoAdads = prefs.getBoolean(ProMODE, false);
		if(NoAdads){
			View view1 = findViewById(R.id.myadad);
		}
	}

	private void SetKeepScreen() {
		boolean myScreen = prefs.getBoolean("screen", false);
		if(myScreen){
		if (sss == null) {
			sss = (LinearLayout) findViewById(R.id.myrl);
		}
		sss.setKeepScreenOn(true);
		}
	}

	private void getFont() {
		// The font preference holds an asset path, and the bundled byekan file is used when it is
		// unset. GetData applies the result to the title, so getFont must run before it.
		String Fname = prefs.getString("font", "font/byekan.TTF");
		typeface = Typeface.createFromAsset(getAssets(), Fname);
	}
	

	// Replaces the installed database with the bundled copy when it looks incomplete.
	private void checkDBfile() {

		hotornot info = new hotornot(this);
		info.open();
		info.close();

		String DB_PATH = getDatabasePath("database.db").getParent() + "/";
		String DB_NAME = "database.db";
		OutputStream myOutput;
		InputStream myInput;
		String outFileName;
		int length;
		byte[] buffer;

		File file = getDatabasePath("database.db");
		long lenghtOf = file.length();

		System.out.println("file size : " + lenghtOf);
			// The threshold is 100,000 bytes. A 40,000-byte file, or a missing one whose length()
			// is 0, is deleted and replaced from assets, while a 250,000-byte file is left as it
			// is.
			if (lenghtOf < 100 * 1000) {

				file.delete();
				try {
					Log.v("TAG", "coppy is begin");
					if (!file.exists() ) {
						Log.v("TAG", "if is exist copy it");
						Log.v("TAG", "File Not Exist");
						myInput = getAssets().open(DB_NAME);
						outFileName = DB_PATH + DB_NAME;
						myOutput = new FileOutputStream(outFileName);
						buffer = new byte[1024];
						length = 0;
						while ((length = myInput.read(buffer)) > 0) {
							myOutput.write(buffer, 0, length);
						}
						myInput.close();
						myOutput.close();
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
