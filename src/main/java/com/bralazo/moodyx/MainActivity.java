/*
 * Shows a paged grid of thumbnails scraped from the site. onCreate builds the listing base address
 * from the stored character, and Init wires ads, grid sizing and the paging buttons; each page
 * load runs in an Asyn task. The task fetches Url + Page + "/", selects list items with a CSS
 * selector and fills the static listItem with detail links and thumbnail addresses. It returns 0
 * for success, 1 for HTTP 404, and 2 for other statuses or I/O failures. onPostExecute maps that
 * code to a new Adapter, or to a toast plus the reload button. DetailContent reads and toggles the
 * static isShowAdmod.
 */
package com.bralazo.moodyx;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.bralazo.moodyx.All.Adapter;
import com.bralazo.moodyx.All.AdmodUntil;
import com.bralazo.moodyx.All.PrefManager;
import com.bralazo.moodyx.All.SharedPrefUtils;
import com.bralazo.moodyx.All.Utils;
import com.bralazo.moodyx.All.itemDetail;
import com.bralazo.moodyx.All.itemMain;
import com.startapp.android.publish.StartAppAd;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class MainActivity extends AppCompatActivity {
    /**
     * Intent extra key under which DetailContent reads the detail page path.
     */
    public static final String KEYSENDURL = "stringurl";
    GridView gridView;
    private PrefManager pref;
    private int columnWidth;
    private Utils utils;
    /**
     * Static list, rebuilt at the start of each fetch and handed to a new Adapter on success.
     */
    public static ArrayList<itemMain> listItem;
    public static itemDetail detailItem;
    ProgressBar pro;
    Context mContext;
    TextView txt_page;
    TextView btn_back;
    TextView btn_next;
    Asyn asyn;
    String Url = "";
    /**
     * Page number starting at 1, kept between 1 and 50 by the paging buttons.
     */
    int Page = 1;
    Button btn_reload;
    public static boolean isShowAdmod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Reset to true each time this screen is created, so the first detail screen opened
        // afterwards shows AdMob.
        isShowAdmod = true;
        mContext=this;
        // Base listing address; each request appends the page number and a slash, so page 3
        // fetches Url + "3/".
        Url = "http://j" + SharedPrefUtils.getString(mContext, SetLogin.tag, "") + "vhd.pro/video/page/";
        Log.i("Url",Url);
        Init();
        asyn=new Asyn();
        asyn.execute();

    }

    public void Init() {
        StartAppAd.showAd(this);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdmodUntil.Instance(this).showbanner(mAdView);
        listItem = new ArrayList<>();
        gridView = (GridView) findViewById(R.id.gridview);
        pref = new PrefManager(this);
        utils = new Utils(this);
        InitilizeGridLayout();
        txt_page = (TextView) findViewById(R.id.txt_page);
        pro = (ProgressBar) findViewById(R.id.progressBar);
        btn_reload = (Button) findViewById(R.id.btn_reload);
        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload does not cancel the previous task; it starts a new one for the current
                // Page.
                asyn=new Asyn();
                asyn.execute();
                btn_reload.setVisibility(View.GONE);
                pro.setVisibility(View.VISIBLE);
            }
        });
        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Page never drops below 1; on page 1 the fetch still runs again for page 1.
              if (Page > 1) {
                  Page--;
              }

              txt_page.setText("Page " + Page);
              // cancel(true) stops the earlier task's onPostExecute from running, so a slow
              // earlier load does not replace the grid for the new page.
              asyn.cancel(true);
              asyn=new Asyn();
              asyn.execute();
              btn_reload.setVisibility(View.GONE);
              pro.setVisibility(View.VISIBLE);

          }
      });

        btn_next = (TextView) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper bound of 50 pages is fixed here; pressing next on page 50 reloads page 50.
                if (Page < 50) {
                    Page++;
                }

                txt_page.setText("Page " + Page);
                asyn.cancel(true);
                asyn=new Asyn();
                asyn.execute();
                btn_reload.setVisibility(View.GONE);
                pro.setVisibility(View.VISIBLE);
            }
        });
    }

    private void InitilizeGridLayout() {
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4, getResources().getDisplayMetrics());

        // One padding gap per column plus one is taken from the screen width. For example, 1080
        // px, 3 columns and 4 dp = 12 px give (1080 - 4*12) / 3 = 344 px per column.
        columnWidth = (int) ((utils.getScreenWidth() - ((pref
                .getNoOfGridColumns() + 1) * padding)) / pref
                .getNoOfGridColumns());

        gridView.setNumColumns(pref.getNoOfGridColumns());
        gridView.setColumnWidth(columnWidth);
        // NO_STRETCH keeps each column at exactly columnWidth, which matches the padding and
        // spacing set below.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setPadding((int) padding, (int) padding, (int) padding,
                (int) padding);
        gridView.setHorizontalSpacing((int) padding);
        gridView.setVerticalSpacing((int) padding);
    }

    public class Asyn extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // A fresh list before connecting means a failed fetch leaves listItem empty
                // instead of holding the previous page.
                listItem = new ArrayList<>();
                // ignoreHttpErrors returns non-2xx responses instead of throwing, so the status
                // code below can be checked; the timeout is 10 s.
                Connection.Response response = Jsoup.connect(Url + Page + "/")
                        .userAgent("Opera/9.80 (Macintosh; Intel Mac OS X 10.6.8; U; fr) Presto/2.9.168 Version/11.52")

                        .timeout(10000).ignoreHttpErrors(true)
                        .execute();
                Log.i("Page", "page url = " + Url + Page);
                int statusCode = response.statusCode();
                // Any non-200 status is a failure; 404 gets its own code so the user sees "Not
                // Found!" instead of a generic error.
                if (statusCode != 200) {
                    if (statusCode == 404) {

                        return 1;
                    }
                    return 2;
                }
                Document document = response.parse();

                // Each matched li is one tile in the site's latest-items list under the main
                // content block.
                Elements items = document.select("div[id=\"main\"] div[id=\"main-content\"] div[class=\"last-film-box-wrapper\"] ul li");
                for (int i = 0; i < items.size(); i++) {
                    itemMain it = new itemMain();
                    it.setUrlPageDetail(items.get(i).select("a").attr("href"));

                    // The thumbnail address sits inside the style attribute, after "url="
                    String style = items.get(i).select("div[class=\"block-wrapper\"] div[class=\"public-film-item-thumb ratio-content\"]").attr("style");
                    String[] a = style.split("'");
                    if (a.length > 1) {
                        String[] b = a[1].split("url=");
                        if (b.length > 1) {
                            it.setUrlImage(b[1]);
                        }
                    }
                    listItem.add(it);
                }


            } catch (
                    IOException e)

            {
                e.printStackTrace();

                return 2;
            }

            return 0;
        }

        @Override
        protected void onPostExecute(Integer aInteger) {

            super.onPostExecute(aInteger);
            switch (aInteger) {
                case 0:
                    gridView.setAdapter(new Adapter(mContext, listItem, columnWidth));
                     Log.i("aa", "size: " + listItem.size());

                    break;
                case 1:
                    Toast.makeText(mContext, "Not Found!", Toast.LENGTH_SHORT).show();
                    btn_reload.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    Toast.makeText(mContext, "Loading Error!", Toast.LENGTH_SHORT).show();
                    btn_reload.setVisibility(View.VISIBLE);

                    break;

            }
            // Runs for every result code, so the spinner hides whether the grid loaded or the
            // reload button appeared.
            pro.setVisibility(View.GONE);

        }
    }

}
