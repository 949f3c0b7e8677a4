package com.fennoro.zipperlockscreen;

import Layers.PasswordEtap;
import Layers.PatternLayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Sets the pattern in the step that PatternLayer.passwodStep holds: the old pattern must be drawn
 * before a new one, and a new one of four dots or more is saved and closes the screen.
 */
public class PatternConfigurationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShowStep();
        setContentView(new PatternLayer(this) {
            @Override
            protected void onPattern(String pattern) {
                if (passwodStep == PasswordEtap.EntringOldPassCode) {
                    if (pattern.equals(loadPassword(getContext()))) {
                        passwodStep = PasswordEtap.EntringNewPassCode;
                        ShowStep();
                    } else {
                        Toast.makeText(getContext(), "Wrong pattern, try again", Toast.LENGTH_LONG).show();
                    }
                } else if (pattern.length() < 4) {
                    Toast.makeText(getContext(), "Connect at least 4 dots", Toast.LENGTH_LONG).show();
                } else {
                    savePassword(pattern, getContext());
                    Toast.makeText(getContext(), "Pattern saved", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
    }

    private void ShowStep() {
        setTitle(PatternLayer.passwodStep == PasswordEtap.EntringOldPassCode
                ? "Draw the old pattern" : "Draw the new pattern");
    }
}
