package com.ixnenia.ixnenia20;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.Random;

public class HomeActivity extends AppCompatActivity {
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS =0 ;
    Random rand=new Random();
    Integer[] jackpotNums;
    Integer pick3;
    Integer pick4;
    String jackpotString;
    String phoneNumberBoxStr ;
    private AdView mAdView;
    Boolean validPhoneNumber = false;

    String pick4Str;
    String pick3Str;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        mAdView =(AdView) findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
         mAdView.loadAd(adRequest);
        final TextView pick3TxtView = (TextView)findViewById(R.id.Pick3Number);
        final TextView pick4TxtView = (TextView)findViewById(R.id.Pick4Number);
        final TextView jackPotTxtView = (TextView)findViewById(R.id.JackpotNumber);


        pick3TxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // nextInt(900) gives 0..899, so pick3 is 100..999 and always shows three digits.
                pick3=rand.nextInt(900)+100;
                pick3TxtView.setText(pick3.toString());
                }
        });

        pick4TxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // nextInt(9000) gives 0..8999, so pick4 is 1000..9999 and always shows four
                // digits.
                pick4=rand.nextInt(9000)+1000;
                pick4TxtView.setText(pick4.toString());
            }

        });


        jackPotTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // A new array on each tap, so jackpotString always comes from one draw.
                jackpotNums = new Integer[6];


                for (int i = 0; i < jackpotNums.length; i++) {
                    // Each value is 1..74; one already drawn is drawn again, so no two match.
                    do {
                        jackpotNums[i] = rand.nextInt(74) + 1;
                    } while (Arrays.asList(jackpotNums).subList(0, i).contains(jackpotNums[i]));

                }

                System.out.println(jackpotNums[0]);
                System.out.println(jackpotNums[1]);
                System.out.println(jackpotNums[2]);
                System.out.println(jackpotNums[3]);
                System.out.println(jackpotNums[4]);
                System.out.println(jackpotNums[5]);


                // The view shows all six values, the same as jackpotString below, which is what
                // gets texted.
                jackPotTxtView.setText(jackpotNums[0].toString()+" "+jackpotNums[1].toString()+" "+jackpotNums[2].toString()+" "+jackpotNums[3].toString()+" "+ jackpotNums[4].toString()+" "+jackpotNums[5].toString() );
                jackpotString=(jackpotNums[0].toString()+" "+jackpotNums[1].toString()+" "+jackpotNums[2].toString()+" "+jackpotNums[3].toString()+" "+ jackpotNums[4].toString()+" "+jackpotNums[5].toString());

                // This loop only prints matching pairs, and the draw above leaves none.
                for (int i = 0; i < jackpotNums.length - 1; i++) { //used to check for duplicate numbers
                    for (int j = i + 1; j < jackpotNums.length; j++) {
                        if (jackpotNums[i].equals(jackpotNums[j]) && i != j) {
                            System.out.println("Duplicate numbers were found they are. : " + jackpotNums[j] + " tap to try again.");
                        }

                    }
                }






            }
            });

        // Request the SMS permission unless a rationale should be shown first
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.SEND_SMS)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.SEND_SMS},
                        MY_PERMISSIONS_REQUEST_SEND_SMS);
        }

        }

    public void open(View view) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Get the layout inflater
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View dialogView =  inflater.inflate(R.layout.activity_setting, null);
        final EditText DialogEditText = (EditText)dialogView.findViewById(R.id.DialogPhoneEditText);
        final Switch openMessagerSwitch = (Switch)dialogView.findViewById(R.id.openMessageSwitch);
        final Switch AutoSendSwitch = (Switch)dialogView.findViewById(R.id.AutoSendSwitch);
        Button savePhoneBtn = (Button)dialogView.findViewById(R.id.savePhoneNumberBtn);

        DialogEditText.setOnTouchListener(new View.OnTouchListener(){

                                              @Override
                                              public boolean onTouch(View v, MotionEvent event) {

                                                  // Until a number passes the save check, touching the
                                                  // box clears it, including the "Enter a 10 digit
                                                  // phone number" hint put there on a failed save.
                                                  // Returning false lets the EditText still handle the
                                                  // touch.
                                                  if(!validPhoneNumber){
                                                      DialogEditText.setText("");
                                                  }
                                                  return  false;

                                              }






                                          }





        );



        // The box starts empty on every open, but validPhoneNumber keeps its value from the last
        // dialog.
        phoneNumberBoxStr = "";
       DialogEditText.setText(phoneNumberBoxStr);


        savePhoneBtn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                System.out.println(phoneNumberBoxStr.length());
                phoneNumberBoxStr = DialogEditText.getText().toString();
                // Valid means exactly 10 characters, all digits; "[0-9]+" also rejects spaces,
                // dashes and a leading "+".
                if (phoneNumberBoxStr.length() == 10 && !(phoneNumberBoxStr.equals(null)) && phoneNumberBoxStr.matches("[0-9]+")){
                    DialogEditText.setTextColor(Color.GREEN);
                    System.out.println("String Length is: " + phoneNumberBoxStr.length() + "  not null and only contains numbers");
                    // With no key listener the saved number can no longer be typed over.
                    DialogEditText.setKeyListener(null);
                    validPhoneNumber = true;

                }else {
                    DialogEditText.setTextColor(Color.RED);
                    System.out.println("String Length is: " + phoneNumberBoxStr.length());
                    // The hint is written into the box itself, so the box no longer holds a
                    // number.
                    DialogEditText.setText("Enter a 10 digit phone number");
                    validPhoneNumber = false;
                }

            }
        });
        alertDialogBuilder.setTitle("Share or Save your Numbers")
                .setView(dialogView)
                .setMessage("Press Yes to Text your numbers!");


        alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            //OnClick method
            public void onClick(DialogInterface dialog, int which) {

                // The box is read again here, since it may hold the hint rather than a number.
                phoneNumberBoxStr = DialogEditText.getText().toString();
                // Sending needs all three draws made, a saved 10 digit number and the SEND_SMS
                // permission; if any of them is missing, nothing is sent.
                if(AutoSendSwitch.isChecked() && pick3 != null && pick4 != null && jackpotString != null && phoneNumberBoxStr.length() ==10 && validPhoneNumber
                        && ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("The autoswitch is on, and message has been sent");
                    SmsManager sms = SmsManager.getDefault();
                    sms.sendTextMessage(phoneNumberBoxStr, null, "Your Pick 3 was: " + pick3.toString() + " Your Pick 4 Was: " + pick4.toString() + " and your Jackpot numbers are: " + jackpotString, null, null);
                   }

                else if (openMessagerSwitch.isChecked() && pick3 != null && pick4 != null && jackpotString != null && phoneNumberBoxStr.length() ==10 && validPhoneNumber){
                    // Opens the messaging app with only the user's number filled in
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phoneNumberBoxStr));
                    startActivity(sendIntent);


                    // This second view carries the numbers in "sms_body" for the messaging app to
                    // prefill.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phoneNumberBoxStr));  // at this point this person saved their phone number in the box so it is not empty;
                    intent.putExtra("sms_body", "Your Pick 3 was: " + pick3.toString() +  " Your Pick 4 Was: " + pick4.toString() + " and your Jackpot numbers are: " + jackpotString);
                    startActivity(intent);  // this starts the messaging app with the text and number added if they have already run pick 3 and 4 with rand int buttons
                }

            }

        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // The two switches exclude each other: turning one on turns the other off, and turning one
        // off changes nothing else, so the one just turned on stays on.
        AutoSendSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) openMessagerSwitch.setChecked(false);
                }
        }

        );

        openMessagerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                                                              if (isChecked) AutoSendSwitch.setChecked(false);
                                                          }

                                                      }







        );




        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

                }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // The grant result is not acted on here; the auto-send path checks the permission
            // itself before it sends.
            case MY_PERMISSIONS_REQUEST_SEND_SMS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                return;
            }
        }
    }



        }
