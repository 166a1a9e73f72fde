/*
 * Tap-counter screen: one button increments an in-memory count shown in a text view, another
 * resets it to 0, and a second text view shows a phrase picked by the current weekday. The count
 * is not saved, so it starts at 0 each time the activity is created.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ir.daldara.ayatalkorsi.R;

import java.util.Calendar;

public class Zekr extends Activity {

    TextView tView;

    int counter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zekr);
        counter = 0;

        // This local tView shadows the field of the same name, which stays null, and the listeners
        // use the local.
        final TextView tView = (TextView) findViewById(R.id.txt_textTwo);
        final Button btn = (Button) findViewById(R.id.btn1);
        final Button btn1 = (Button) findViewById(R.id.reset);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter++;
                tView.setText("" + counter);
            }

        } );

        btn1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                counter=0;
                TextView tv = (TextView) findViewById(R.id.txt_textTwo);
                tv.setText( String.format("0", counter));

            }

        } );

        // Zekr of the day, chosen by weekday.
        TextView txt = (TextView) findViewById(R.id.day);
        final Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK gives SUNDAY (1) through SATURDAY (7), and all seven cases are handled, so
        // the text is always set. For example, a Wednesday returns 4 and selects the WEDNESDAY
        // phrase.
        int day = c.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.SUNDAY:
                txt.setText("یا ذوالجلال و الاکرام");
                break;
            case Calendar.MONDAY:
                txt.setText("یا قاضی الحاجات");
                break;
            case Calendar.TUESDAY:
                txt.setText("یا الرحمن الراحمین");
                break;
            case Calendar.WEDNESDAY:
                txt.setText("یا حی  یا قیوم");
                break;
            case Calendar.THURSDAY:
                txt.setText("لا اله الا الله الملک الحق المبین");
                break;
            case Calendar.FRIDAY:
                txt.setText("اللهم صل علی محمد و آل  محمد"    );
                break;
            case Calendar.SATURDAY:
                txt.setText("یا رب العالمین");
                break;
        }

    }
}
