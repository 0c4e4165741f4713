package com.mivoro.walid;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;

public class SplashScreen extends Activity {

    ProgressBar progressBar;
    // Initialize progress to be 0 at start.
    int progress = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);

        progressBar = findViewById(R.id.prgLoading);
        progressBar.setProgress(progress);

        new LoadProgressTask().execute();

    }
    // The Progress Bar increases by 30 each second until it reaches 100.
    public class LoadProgressTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected Void doInBackground(Void... params) {

            // Start the progress sequence. progress increases by 30 every second
            while(progress < 100) {

                try {

                    Thread.sleep(1000);
                    // progress goes 0, 30, 60, 90, 120, so the loop runs four times, about four
                    // seconds, and ends above 100. ProgressBar clamps the value to its max.
                    progress += 30;
                    progressBar.setProgress(progress);

                } catch (InterruptedException e) {

                    // An interruption skips that step's increment, and the loop simply tries
                    // again.
                    e.printStackTrace();

                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Start the next activity once the progress sequence is complete
            Intent in = new Intent(SplashScreen.this, Home.class);
            startActivity(in);

        }

    }


}
