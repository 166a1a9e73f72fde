/*
 * Buys a single premium SKU through IabHelper and records the outcome in the "profesional"
 * preference. A non-cancelable loading dialog appears first. Helper setup starts, and once setup
 * finishes the inventory is queried asynchronously; a successful query dismisses the loading
 * dialog, and that dismissal launches the purchase flow. The purchase result arrives in
 * onActivityResult. There, CalculateResponse first records the raw response code with verification
 * off, and the helper's purchase listener then queries the inventory again and calls
 * CalculateResponse with 0 or 5. CalculateResponse replaces the screen with a result layout and
 * writes the preference.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.util.IabException;
import com.util.IabHelper;
import com.util.IabResult;
import com.util.Inventory;
import com.util.Purchase;

import ir.daldara.ayatalkorsi.R;

public class HighPay extends Activity {
	SharedPreferences data;
	IabHelper mHelper;
	static final String TAG = "tag";
	static final String SKU_PREMIUM = "hayatolqolub";
	/**
	 * The helper uses this code to recognise the purchase result when it is handed to
	 * handleActivityResult.
	 */
	static final int RC_REQUEST = 1039; // request code for the
										// purchase flow
	boolean mIsPremium = false;
	AnimationDrawable ad;
	ProgressDialog pb;
	/**
	 * This flag decides whether a response code of 0 grants premium. It is set false before the
	 * unverified activity result and set true only when a fresh inventory query finds the SKU.
	 */
	Boolean checkto = true;
	public static String ProMODE = "profesional";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// This must run before pb.setOnDismissListener further down, because it is the call that
		// assigns pb.
		StartAnimDialog();

		// listener that's called when we finish querying the items and
		// subscriptions we own
		IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

			public void onQueryInventoryFinished(IabResult result,
					Inventory inventory) {
				Log.d(TAG, "Query inventory finished.");
				if (result.isFailure()) {
					Log.d(TAG, "Failed to query inventory: " + result);
					Toast.makeText(getApplicationContext(),
							getString(R.string.error), Toast.LENGTH_LONG)
							.show();
					// Dismissing pb here also fires the dismiss listener set below.
					pb.dismiss();
					finish();
				} else {

					Log.d(TAG, "Query inventory was successful.");

					// does the user have the premium upgrade?
					mIsPremium = inventory.hasPurchase(SKU_PREMIUM);
					// This dismissal is what starts the purchase flow, through pb's dismiss
					// listener.
					pb.dismiss();
					// asking is Premium or not
					Log.d(TAG,
							"User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));
					Log.d(TAG, "Initial inventory query finished; enabling main UI.");

				}
			}
		};

		// listener that's called when a purchase finishes
		IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result,
					Purchase purchase) {

				if (result.isFailure()) {

					Log.d(TAG, "Error purchasing: " + result);
					return;
				} else {
					purchase.getSku().equals(SKU_PREMIUM);

					try {
						// This synchronous query also fetches item details. It can throw
						// IabException, which is only printed below, leaving the screen and the
						// preference as CalculateResponse last set them.
						if (mHelper.queryInventory(true, null).hasPurchase(SKU_PREMIUM) == true) {
							checkto=true;
							CalculateResponse(0);
						} else {
							checkto=false;
							// Code 5 picks the sixth entry of the result texts and the error icon,
							// and writes false to the premium preference.
							CalculateResponse(5);
							AlertDialog.Builder alert = new AlertDialog.Builder(
									HighPay.this)
									.setMessage(
											PersianReshape
													.fa(getResources()
															.getString(
																	R.string.pay),
															getApplicationContext()))
									.setPositiveButton(
											PersianReshape.fa("خب",
													getApplicationContext()),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();

												}

											});
							alert.show();

						}
						
					} catch (IabException e) {
						e.printStackTrace();
					}

					
				}

			}

		};

		// public key received during registration in the market
		String base64EncodedPublicKey = "YOUR_BASE64_PUBLIC_KEY";

		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {

				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					Log.d(TAG, "Problem setting up In-app Billing: " + result
							+ "  ...Oh noes, there was a problem.");
				}

				// The inventory query runs after both outcomes of setup. Only the inventory
				// listener decides whether the activity continues or finishes.
				mHelper.queryInventoryAsync(mGotInventoryListener);

			}

		});

		// The purchase flow starts only when the loading dialog closes, not right after setup, so
		// it waits for the inventory query to finish.
		pb.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

				// launch the purchase flow
				if (mHelper != null){
					try{
				mHelper.launchPurchaseFlow(HighPay.this, SKU_PREMIUM,
						RC_REQUEST, mPurchaseFinishedListener);}
				catch(IllegalStateException e){
				Toast.makeText(getApplicationContext(), "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
			}}

			}

		});
		
		
		
		
	}

	// function of creating a loading dialog and adding an animation
	private void StartAnimDialog() {
		pb = ProgressDialog.show(this, "", "");
		pb.setContentView(R.layout.loading);
		pb.setCancelable(false);
		ImageView iv = (ImageView) pb.findViewById(R.id.loadimg);
		Animation Rotation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		iv.startAnimation(Rotation);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," +
		data);

		
		// A missing RESPONSE_CODE extra reads as 0. Because checkto is false at that point, the
		// result screen shows the success icon and still writes false to the premium preference.
		int responseCode=data.getIntExtra("RESPONSE_CODE", 0);
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		
		Log.d("pay result", "code="+responseCode+"   , pur: "+purchaseData+
				"   , sign:  "+dataSignature);
		
		
		// premium mode is only granted once the helper has verified the purchase
		checkto = false;
		// This runs before the helper handles the result. If the helper's purchase listener then
		// calls CalculateResponse again, that later call sets the final screen and preference
		// value.
		CalculateResponse(responseCode);

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled by the helper
			super.onActivityResult(requestCode, resultCode, data);

		}
		else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	private void CalculateResponse(int responseCode) {
		// Each call replaces the whole content view, so a second call rebuilds the result screen
		// from scratch.
		setContentView(R.layout.result_pay);

	
		
		TextView resultTEXT = (TextView) findViewById(R.id.textView1);
		ImageView iw = (ImageView) findViewById(R.id.imageView1);
		Typeface face = Typeface.createFromAsset(getAssets(),
				"font/byekan.TTF");
		resultTEXT.setTypeface(face);
		String[] RequestTEXT = getResources().getStringArray(
				R.array.calculateRequest);
		// The response code is used directly as an array index. For example, 0 selects the first
		// text and 5 the sixth, so any code must fall within the calculateRequest array.
		resultTEXT.setText(RequestTEXT[responseCode]);


		data = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		Editor edit = data.edit();
		// Only code 0 with checkto true stores premium as true. Code 0 with checkto false, and
		// every other code, stores false. commit writes synchronously.
		if (responseCode == 0) {
			iw.setBackgroundResource(R.drawable.complate);
			if (checkto==true) {
				edit.putBoolean(ProMODE, true);
				edit.commit();
			}else{
				edit.putBoolean(ProMODE, false);
				edit.commit();
				
			}
			
			
		} else {
			iw.setBackgroundResource(R.drawable.error);
			edit.putBoolean(ProMODE, false);
			edit.commit();

		}

	}

	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing mHelper after dispose makes the dismiss listener's null check skip launching a
		// purchase once the activity is destroyed.
		if (mHelper != null) {
			mHelper.dispose();
		}
		mHelper = null;
	}

}
