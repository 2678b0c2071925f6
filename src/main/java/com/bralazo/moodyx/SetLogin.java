/*
 * First-run setup screen that saves a password and one code character, then restarts
 * LoginActivity. onCreate sets LoginActivity.isNew, so the restarted login screen forwards
 * straight to MainActivity. onClick checks in order for empty passwords, an empty code, mismatched
 * passwords and then the code's second character. The first failing check writes its message to
 * log and stops. Only when all checks pass are the character and the password stored.
 */
package com.bralazo.moodyx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralazo.moodyx.All.SharedPrefUtils;

public class SetLogin extends AppCompatActivity implements View.OnClickListener {
    EditText pass1;
    EditText pass2;
    EditText url;
    TextView log;
    Button btnsave;
    /**
     * Serves both as the preference key for the stored code character and as the intent extra key
     * telling LoginActivity that setup has just finished.
     */
    public static String tag="abca";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setpass_activity);
        // Set on every open of this screen; LoginActivity clears it after its one direct jump to
        // MainActivity.
        LoginActivity.isNew = true;
        pass1 = (EditText) findViewById(R.id.input_newpass);
        pass2 = (EditText) findViewById(R.id.input_pass);
        url = (EditText) findViewById(R.id.input_url);
        log = (TextView) findViewById(R.id.txt_log);
        btnsave = (Button) findViewById(R.id.btn_login);
        btnsave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_login:
                String s1 = pass1.getText().toString();
                String s2 = pass2.getText().toString();
                String u = url.getText().toString();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Rejects only when both fields are empty; a single empty field differs from the
                // other and is caught by the mismatch check below.
                if (s1.equals("") && s2.equals("") ) {
                    log.setText("Password not null!");
                    break;
                }
                if (u.equals("") ) {
                    log.setText("Code not null!");
                    break;
                }
                if (!s1.equals(s2)) {
                    log.setText("Not the same password!");
                    break;
                }

                // The second character of the code is stored and later used to build the site host
                if(u.length()>=2){
                    if(u.charAt(1)=='a'|| u.charAt(1)=='A'){
                        String ab = "" + u.charAt(1);
                        // Lowercasing makes 'A' and 'a' store the same value, which MainActivity
                        // and DetailContent put into the site host.
                        ab=ab.toLowerCase();
                        SharedPrefUtils.setString(this, tag, ab);
                        Log.i("a",ab);
                        SharedPrefUtils.setString(this, SharedPrefUtils.PASS, s1);
                        Intent intent = new Intent(this, LoginActivity.class);
                        // Extra value 1 together with isNew makes LoginActivity open MainActivity
                        // directly; the clear flags drop this screen from the back stack.
                        intent.putExtra(tag,1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }else {
                        log.setText("Code false!");
                    }
                }else {
                    log.setText("Code false!");
                }
                break;


        }
    }

    /**
     * Back is ignored, so setup cannot be skipped by leaving the screen.
     */
    @Override
    public void onBackPressed() {

    }
}
