package Layers;

import Data.UserDataAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/** The lock screen's passcode entry: four digits; the right code unlocks, a wrong one is cleared. */
public class CodeLayer extends EditText {

    /** The code the lock screen asks for; "" for none, null until read from "pscd". */
    public static String passCode;

    /** Reads "pscd" the way BackgroundChanger.GetPassCode does: under four characters is no code. */
    public static String GetPassCode(Context ctx) {
        if (passCode == null) {
            passCode = UserDataAdapter.LoadPrefText("pscd", ctx);
            if (passCode.length() < 4) {
                passCode = "";
            }
        }
        return passCode;
    }

    public CodeLayer(final IphoneLockLayer lock) {
        super(lock.getContext());
        setHint("Enter The PassCode");
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setBackgroundColor(Color.WHITE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() < 4) {
                    return;
                }
                if (s.toString().equals(passCode)) {
                    lock.service.Unlock();
                } else {
                    setText("");
                    Toast.makeText(getContext(), "Wrong PassCode , Try again !", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
