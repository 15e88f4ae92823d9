package com.at.textileduniya;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.at.textileduniya.commons.PrefsManager;

/**
 * First-run screen, opened by SplashActivity while IsFirstRun is unset or true. Leaving it clears
 * the flag, so later launches of a signed-out user go straight to login.
 */
public class IntroActivity extends AppCompatActivity {
    private PrefsManager mPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        mPrefs = new PrefsManager();
        mPrefs.getPrefs(getApplicationContext());

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrefs.editPrefs();
                mPrefs.putBoolean("IsFirstRun", false);
                mPrefs.commitPrefs();
                startActivity(new Intent(IntroActivity.this, LoginActivity.class));
                finish();
            }
        });
    }
}
