/*
 * Home screen that lists the categories with their icons and opens ShowLIST for a tapped row,
 * wires five buttons to their screens, starts the notification polling on each creation, and
 * answers Back with the exit dialog instead of closing.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ir.daldara.ayatalkorsi.R;

/**
 * Main screen: the categories, each opening ShowLIST with tag = position + 1, and a button for
 * each of the other screens. Back asks through DialogExit.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		ListView listView = (ListView) findViewById(R.id.list);
		int[] icons = { R.drawable.cat1, R.drawable.cat2, R.drawable.cat3, R.drawable.cat4 };
		listView.setAdapter(new MainAdapter(this, getResources().getStringArray(R.array.mytitle), icons));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this, ShowLIST.class);
				// Categories are numbered from 1, so the first row (position 0) opens ShowLIST
				// with tag 1 and the fourth with tag 4.
				intent.putExtra("tag", position + 1);
				startActivity(intent);
			}
		});

		Open(R.id.favorite, Favorite.class);
		Open(R.id.zekr, Zekr.class);
		Open(R.id.sokhanan, Sokhanan.class);
		Open(R.id.farsi, FarsiHelper.class);
		Open(R.id.highpay, HighPay.class);

		new NotificationService().Start(this);
	}

	/**
	 * Binds one button to start one screen; screen is final so the anonymous listener can capture
	 * it.
	 */
	private void Open(int button, final Class<?> screen) {
		findViewById(button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, screen));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Overrides the default, which would finish the activity; closing is left to an answer in
		// DialogExit.
		new DialogExit(this).show();
	}
}
