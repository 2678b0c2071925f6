/*
 * Lock screen that starts the StartApp SDK and splash, sends the user to SetLogin when no password
 * is stored, and otherwise compares the typed text with the stored password before opening
 * MainActivity. After saving a password, SetLogin sets the static isNew and restarts this activity
 * with the SetLogin.tag extra set to 1. That pair makes onCreate open MainActivity at once, and
 * isNew is cleared so this happens only once per setup.
 */
package com.bralazo.moodyx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralazo.moodyx.All.SharedPrefUtils;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

public class LoginActivity extends AppCompatActivity {

    EditText pass;
    Context mContext;
    TextView log;
    Button btn_login;
    public static boolean isNew = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.GLOOMY)
        );
        // Both conditions are needed: the extra stays in the intent if the activity is recreated,
        // but isNew is cleared here, so the direct jump happens just once.
        if (getIntent().getIntExtra(SetLogin.tag,0)==1 && isNew) {
            isNew = false;
            Intent intent = new Intent(mContext, MainActivity.class);
            startActivity(intent);
        }
        setContentView(R.layout.login_acitivity);
        String savedPass = SharedPrefUtils.getString(this, SharedPrefUtils.PASS, "");
        // An empty stored value means no password was ever saved; SetLogin is started, but this
        // activity still goes on to set up its views.
        if (savedPass.equals("")) {
            Intent thisInten = new Intent(this, SetLogin.class);
            thisInten.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(thisInten);
        }


        this.pass = (EditText) findViewById(R.id.edit_pass);

        btn_login = (Button) findViewById(R.id.btn_login);
        log = (TextView) findViewById(R.id.txt_log);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String s = pass.getText().toString();

                // Plain string equality against the stored password. The clear flags make
                // MainActivity the root of a new task, so back does not return here.
                if (s.equals(SharedPrefUtils.getString(mContext, SharedPrefUtils.PASS, ""))) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    pass.setText("");
                } else {
                    log.setText("false");
                }

            }
        });
    }
    /**
     * Empty body swallows the back key, so the lock screen cannot be dismissed without the
     * password.
     */
    @Override
    public void onBackPressed() {

    }
}
