/*
 * Plays one video chosen on the grid screen. onCreate shows one of two ad kinds, reads the page
 * path passed in the starting intent, then runs a background task that turns that page into a
 * playable stream address. The task builds the page address from a fixed prefix, the character
 * stored by SetLogin and the passed path. It asks VideoPage for the stream address on a worker
 * thread and hands the result to the fullscreen player on the UI thread. Init must run before the
 * task starts, because the task reads mContext and URL and writes its result to videoLayout.
 */
package com.bralazo.moodyx;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;
import android.widget.VideoView;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.google.android.gms.ads.AdView;
import com.bralazo.moodyx.All.AdmodUntil;
import com.bralazo.moodyx.All.SharedPrefUtils;
import com.bralazo.moodyx.All.VideoPage;
import com.startapp.android.publish.StartAppAd;

import java.io.IOException;

public class DetailContent extends AppCompatActivity {
    private VideoView video;
    Context mContext;
    FullscreenVideoLayout videoLayout;
    String URL = "";
    VideoView videoViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // Alternates ad providers through the static flag shared with MainActivity. When the flag
        // is true, AdMob popup and banner show and the flag is cleared; otherwise StartApp shows
        // and the flag is set, so the next detail screen uses the other provider.
        if (MainActivity.isShowAdmod) {
            AdmodUntil.Instance(this).showPopupAndBanner(mAdView);
            MainActivity.isShowAdmod = false;
        } else {
            StartAppAd.showAd(this);
            MainActivity.isShowAdmod = true;
        }
        Init();
        new Asyn().execute();
    }

    public void Init() {
        mContext = this;
        Intent intent = getIntent();
        // Path relative to the site root, put in by MainActivity under KEYSENDURL; null if the
        // extra is absent.
        URL = intent.getStringExtra(MainActivity.KEYSENDURL);

        videoLayout = (FullscreenVideoLayout) findViewById(R.id.videoview);
        videoLayout.setActivity(this);
    }



    public class Asyn extends AsyncTask<Void, Void, Integer> {
        String videoUrl = "";

        @Override
        protected Integer doInBackground(Void... params) {
            videoUrl = VideoPage.getVideoUrl("http://j" + SharedPrefUtils.getString(mContext, SetLogin.tag, "") + "vhd.pro/" + URL);
            Log.i("AAA", videoUrl);
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result) {
                case 0:
                    // The literal "error" is the failure marker tested here; any other value is
                    // parsed as the stream URI.
                    if (videoUrl.equals("error")) {

                        new AlertDialog.Builder(mContext).setTitle("Delete entry").setMessage("Are you sure you want to delete this entry?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })

                                .setIcon(android.R.drawable.ic_dialog_alert).show();


                    } else {
                        try {
                            // setVideoURI on this layout declares IOException; on failure the user
                            // sees only a toast and the screen stays open.
                            videoLayout.setVideoURI(Uri.parse(videoUrl));

                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "Loading Error!", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                case 1:
                    Toast.makeText(mContext, "Not Found!", Toast.LENGTH_SHORT).show();
                    // Closes the screen 1250 ms after the toast is posted.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 1250);
                    break;
                case 2:
                    Toast.makeText(mContext, "Loading Error!", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 1250);
                    break;
            }



        }
    }
}
