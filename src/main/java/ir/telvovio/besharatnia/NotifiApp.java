/*
 * Screen opened from the daily notification. onCreate picks one random index from 0 to 105 and
 * uses it for both the label text from the titles array and the icon from the thumb table, so both
 * are read at the same position. It then starts a repeating animation on the icon, another on the
 * label, and a bounce on the llaa view. Tapping the label opens DialogAbout with the same index.
 * The activity registers itself as the bounce listener, but its callbacks are empty.
 */
package ir.telvovio.besharatnia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import ir.daldara.ayatalkorsi.R;

import java.util.List;
import java.util.Random;

public class NotifiApp extends Activity implements Animation.AnimationListener {
	TextView anim, tv, tt;
	ImageView androidImageView;
	Animation performAnimation, performAnimation2, animBounce;
	int D = 0;
	/**
	 * This index is chosen in onCreate and read by the icon lookup and by the label's click
	 * listener.
	 */
	int newrnd = 0;
	private List<Contact> list;
    Typeface typeface;
    SharedPreferences prefs;
    View ic;
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// This is called right after super.onBackPressed so that closing uses these animations
		// instead of the default transition.
		overridePendingTransition(R.anim.zoom_enter, R.anim.activity_open_exit);

		return;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView. Requesting it afterwards
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.notifiapp);



			performAnimation = AnimationUtils.loadAnimation(this,
					R.anim.animnotifi);
			// A repeat count of 6 makes the icon animation play 7 times in all. The label's count
			// of 100 below gives 101 plays.
			performAnimation.setRepeatCount(6);



			performAnimation2 = AnimationUtils.loadAnimation(this,
					R.anim.animnotifii);
			performAnimation2.setRepeatCount(100);


		animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
		animBounce.setAnimationListener(this);

        anim = (TextView) findViewById(R.id.animm);

		// Any exception here is caught and ignored. If reading the titles fails, the label keeps
		// the text from the layout, and newrnd keeps whatever value it had reached.
		try{

			String[] Titles = getResources().getStringArray(R.array.titles);


			int minimum = 0;
			int maximum = 105;
			Random rn = new Random();
			// n is 106, so nextInt returns 0 to 105 inclusive. The titles array needs at least 106
			// entries.
			int n = maximum - minimum + 1;
			int i = rn.nextInt(n);
			newrnd= minimum + i;
			System.out.println("sss"+newrnd);
			anim.setText(Titles[newrnd]);
		}catch (Exception e){}


		ImageView ivico = (ImageView) findViewById(R.id.icocc);



        // The order must match the titles array entry for entry, because the same newrnd selects
        // from both. There must be an entry for every index up to 105.
        int[] thumb = { R.drawable.ravanshenasikodakann, R.drawable.moudshenasii, R.drawable.saladtorshisoss,
                R.drawable.hesadatt, R.drawable.dezamann, R.drawable.smsmahdavii,
                R.drawable.ravabet_fardii, R.drawable.dtalerzhii, R.drawable.dulabii,
                R.drawable.bimarihayeghodadii,R.drawable.giyahan_darooeii,R.drawable.bofuni,R.drawable.mavadmoghazii,
                R.drawable.anatomii,R.drawable.quransezabanee,
                R.drawable.bimarihayeghodadii,R.drawable.charbihaa,R.drawable.chashmm,R.drawable.maherajabb,R.drawable.shabarezoohaa,
                R.drawable.dastgahgovareshh,R.drawable.etemadbenafss,R.drawable.diabett,R.drawable.kasbokarr,R.drawable.adatharaftarhaa,
                R.drawable.modarastegii,R.drawable.taabirkhaabb,R.drawable.bardarii,R.drawable.shakhsiatt,R.drawable.ghessehaa,
                R.drawable.safarr,R.drawable.quranayebeayee,R.drawable.zekrshomarr,R.drawable.maghzasabb,R.drawable.darshayekotahh,
                R.drawable.smsnourozz,R.drawable.alakii,R.drawable.vitaminhaa,R.drawable.ayatalkorsii,R.drawable.totiyayedidegann,
                R.drawable.khorakihaa,R.drawable.saratann,R.drawable.masrafdaroo,R.drawable.afsordegii,R.drawable.zangpishh,
                R.drawable.zangkhorr,R.drawable.dahandandann,R.drawable.toheedmafzal,R.drawable.majmaalbayann,R.drawable.metafizikmediteyshenn,
                R.drawable.razhayejavanii,R.drawable.khabb,R.drawable.hamechizghalbb,R.drawable.afzayeshghadd,R.drawable.almizann,
                R.drawable.dpezeshkii,R.drawable.feyzalalamm,R.drawable.sabkzendegii,R.drawable.mafahimquranii,R.drawable.sargarmi,
                R.drawable.maharathaye_zendegi,R.drawable.soalattafsirr,R.drawable.khasaess,R.drawable.aeinhamsardarii,R.drawable.rszz,
                R.drawable.moshaverekhh,R.drawable.moharamm,R.drawable.ravanshenasizz,R.drawable.hekayatt,R.drawable.savabb,
                R.drawable.bimarihaa,R.drawable.haghalyaghinn,R.drawable.azelmbedanimm,R.drawable.daroapp,R.drawable.tarikhislamm,
                R.drawable.merajalsaadee,R.drawable.rezhimvataghziee,R.drawable.elmii,R.drawable.erfann,R.drawable.olumquranii,
                R.drawable.khanedarii,R.drawable.moopostt,R.drawable.gomomii,R.drawable.mshoghli,R.drawable.ahkam,
                R.drawable.gqurani,R.drawable.maharathaye_zendegi,R.drawable.ezdevajvakhanevade,R.drawable.gmazhabi,R.drawable.bekhanid_bedanid,
                R.drawable.metafizik,R.drawable.mahdaviat,R.drawable.eynalhayat,
                R.drawable.montahiolamal,R.drawable.hayatolqolub,R.drawable.tanasobandam,
                R.drawable.ezdevaj,R.drawable.heliyatolmotaghin,R.drawable.moad,
                R.drawable.drhamrah,R.drawable.forough,R.drawable.manav,R.drawable.olama,R.drawable.tafsir,R.drawable.adiyeezkarr,R.drawable.akarbordii};
		ivico.setImageResource(thumb[newrnd]);
			View ic = findViewById(R.id.llaa);
		
		ivico.startAnimation(performAnimation);

		anim.startAnimation(performAnimation2);
			// ic is made visible before the bounce starts, so the animation runs on a shown view.
			ic.setVisibility(View.VISIBLE);
			ic.startAnimation(animBounce);
		anim.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The dialog receives the same random index, so it matches the title and icon on
				// screen.
				DialogAbout da = new DialogAbout(NotifiApp.this,newrnd);

				da.show();

			}
		});
	}

	/**
	 * These empty callbacks exist only to satisfy Animation.AnimationListener.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
