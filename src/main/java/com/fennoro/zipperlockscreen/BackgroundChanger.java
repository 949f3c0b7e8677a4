/*
 * Main settings screen: on creation it starts LockscreenService, loads ads, and wires buttons that
 * open the other screens or a gallery picker. A gallery pick is decoded and written as a JPEG to
 * external storage, after which IphoneLockLayer.SaveBg records the custom background. The
 * lock-screen switch stores "10" (on) or "5" (off) under "active", and onResume turns it off again
 * when no pattern of at least four characters exists. The four-digit passcode is set, changed or
 * removed through chains of AlertDialogs that pass the entered text along in m_Text and m_Text2.
 * The static c holds the newest instance, which GetPassCode and several preference reads go
 * through.
 */
package com.fennoro.zipperlockscreen;

import Config.Config_2;

import Data.UserDataAdapter;

import Layers.AppState;
import Layers.CodeLayer;
import Layers.IphoneLockLayer;
import Layers.PasswordEtap;
import Layers.PatternLayer;

import admob.AdmobManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.CarsClock.car.R;
import com.garrivan.lockscreen.OnTopService;
import com.garrivan.lockscreen.utils.LockscreenService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BackgroundChanger extends Activity {

    /**
     * Assigned first thing in onCreate. The static GetPassCode and the pattern checks read
     * preferences through it, so they need an instance to have been created.
     */
    public static BackgroundChanger c;
    /**
     * Holds the first entry of a new code, or the stored code while an entry is being checked.
     * EnterFirstCode and EnterNewCode fill it, and the confirm dialogs compare against it later,
     * so it must survive between dialogs.
     */
    public String m_Text;
    /**
     * Holds the second entry, the one that is compared against m_Text.
     */
    public String m_Text2;
    /**
     * Static so that every listener and onResume update the same image.
     */
    public static ImageView EnableBtn;
    public AlertDialog.Builder builder;
    CheckBox activePassCode;
    Button ChangePassCode;
    CheckBox active;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        c = BackgroundChanger.this;

        setContentView(R.layout.main_page);
        AdmobManager.inicial(this);

        RelativeLayout r = findViewById(R.id.adsholder);

        AdmobManager.LoadBanner(this, r);

        // The service is started each time this screen is created.
        this.startService(new Intent(this, LockscreenService.class));

        // A stored pattern shorter than three characters disables "change password". onResume
        // re-enables the button once the pattern is longer than three characters.
        if (PatternLayer.loadPassword(c).length() < 3)
            findViewById(R.id.change_password).setEnabled(false);

        // Opens the pattern screen in edit mode, which starts by asking for the old code.
        findViewById(R.id.change_password).setOnClickListener(new RelativeLayout.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowInterstitial();
                OpenPasswordChanger(false);


            }
        });


        findViewById(R.id.more_apps).setOnClickListener(new RelativeLayout.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowInterstitial();
                OpenMoreApps();
            }
        });

        findViewById(R.id.change_icons).setOnClickListener(new RelativeLayout.OnClickListener() {

            @Override
            public void onClick(View v) {
                OpenIconChanger();
                ShowInterstitial();
            }
        });
        findViewById(R.id.wallpapers).setOnClickListener(new RelativeLayout.OnClickListener() {

            @Override
            public void onClick(View v) {
                OpenWallpaperCHangerFromApp();
                ShowInterstitial();


            }
        });


        // The picker's result comes back in onActivityResult under request code 123.
        findViewById(R.id.change_wallpapers).setOnClickListener(new RelativeLayout.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChooseFromGallery();
                ShowInterstitial();

            }
        });


        activePassCode = findViewById(R.id.active_pass_code);
        ChangePassCode = findViewById(R.id.change_pass_code);
        // The box is ticked only when GetPassCode finds a stored code of at least four characters.
        // "Change code" is usable only while the box is ticked.
        activePassCode.setChecked(!GetPassCode().isEmpty());
        ChangePassCode.setEnabled(activePassCode.isChecked());
        // The dialogs' buttons enable the box again.
        activePassCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // By the time this listener runs, the click has already flipped the checked state.
                // A box that is now ticked starts the setup dialogs; one that is now unticked asks
                // for the current code. Disabling the box stops a second click from opening
                // another dialog chain while one is showing.
                activePassCode.setEnabled(false);
                if (activePassCode.isChecked()) {
                    EnterFirstCode();
                } else {
                    DiableCode();
                }
            }
        });
        ChangePassCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChangeCode();
            }
        });

        EnableBtn = findViewById(R.id.enable_lock_btn);

        // Only 10 shows as on here. The receiver treats every value other than 5 and 0 as on.
        if (UserDataAdapter.LoadPref("active", this) == 10) {
            EnableBtn.setImageResource(R.drawable.chek);
        } else {
            EnableBtn.setImageResource(R.drawable.unchek);

        }

        EnableBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Toggles between 10 and 5. Turning the lock on with a pattern shorter than four
                // characters also opens the pattern screen to set a first password. "10" is saved
                // at once anyway, and onResume resets it to "5" if the user comes back without
                // having saved a pattern longer than three characters.
                if (UserDataAdapter.LoadPref("active", c) == 10) {
                    UserDataAdapter.SavePref("active", "5", BackgroundChanger.this);
                    EnableBtn.setImageResource(R.drawable.unchek);
                } else {


                    if (PatternLayer.loadPassword(c).length() < 4) {

                        OpenPasswordChanger(true);
                    }
                    UserDataAdapter.SavePref("active", "10", BackgroundChanger.this);
                    EnableBtn.setImageResource(R.drawable.chek);
                }


            }
        });


    }


    protected void ShowInterstitial() {

        AdmobManager.showInterstecial1();
    }


    protected void OpenWallpaperCHangerFromApp() {
        startActivity(new Intent(this, BackgroundChangeFromApp.class));
    }

    protected void OpenIconChanger() {
        startActivity(new Intent(this, ChangeIconActivity.class));
    }

    protected void OpenMoreApps() {
        startActivity(new Intent(this, MoreAppsActivity.class));
    }

    /**
     * Both static fields are set before the activity starts. true selects entering the first
     * password as a new code; false selects editing, beginning with the old code.
     */
    protected void OpenPasswordChanger(boolean firstOpening) {


        if (firstOpening) {

            OnTopService.appState = AppState.EntringTheFirstPassword;
            PatternLayer.passwodStep = PasswordEtap.EntringNewPassCode;
        } else {
            OnTopService.appState = AppState.EditingThePassword;
            PatternLayer.passwodStep = PasswordEtap.EntringOldPassCode;

        }

        startActivity(new Intent(this, PatternConfigurationActivity.class));


    }


    /**
     * The request code 123 used here must match the check in onActivityResult.
     */
    public void ChooseFromGallery() {
        Intent intent = new Intent();
        // Show only images, no videos or anything else
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);


        // Always show the chooser (if there are multiple options available)
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 123);


    }


    //after getting the image from the gallery

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only a request-123 result that is RESULT_OK and carries data is handled. A cancelled
        // pick or a null intent is ignored without any message.
        if (requestCode == 123) {

            if (resultCode == RESULT_OK) {

                if (data != null) {

                    try {
                        // This stream is opened only to check that the picked content exists, and
                        // closed at once. An IOException here shows the toast and skips decoding.
                        getContentResolver().openInputStream(
                                data.getData()).close();
                        Uri selectedImage = data.getData();
                        HandleSelectedImage(selectedImage);

                    } catch (IOException e) {
                        Toast.makeText(this, "Couldn't select the image", 2).show();
                        e.printStackTrace();

                    }

                }


            }

        }


    }

    /**
     * The picked image is decoded at full size through MediaStore and then handed to SaveImage.
     * Decode failures are only logged, so the user sees no toast for them.
     */
    private void HandleSelectedImage(Uri selectedImage) {

        Bitmap image;

        try {
            image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);


            SaveImage(image);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Example: the user turned the lock on, went to the pattern screen and came back without
     * saving. The pattern length is at most 3, "active" is 10, so "5" is saved and the switch
     * shows unticked. With a saved pattern of four or more characters, only the change-password
     * button is enabled.
     */
    @Override
    protected void onResume() {

        if (PatternLayer.loadPassword(c).length() > 3) {

            findViewById(R.id.change_password).setEnabled(true);


        } else {
            if (UserDataAdapter.LoadPref("active", c) == 10) {
                UserDataAdapter.SavePref("active", "5", this);
                EnableBtn.setImageResource(R.drawable.unchek);
            }
        }
        super.onResume();
    }


    /**
     * The bitmap is written to the root of external storage as Config_2.selectedImageName plus
     * ".jpg", at JPEG quality 85. FileOutputStream replaces whatever that file held before.
     */
    public void SaveImage(Bitmap pictureBitmap) {

        String path = Environment.getExternalStorageDirectory().toString();

        OutputStream fOut = null;


        try {
            File file = new File(path, Config_2.selectedImageName + ".jpg");

            if (!file.exists()) {
                file.createNewFile();
            }


            // If compress or flush throws, the finally block still closes the stream. Closing an
            // already closed FileOutputStream again has no effect.
            fOut = new FileOutputStream(file);

            pictureBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
            fOut.flush();
            fOut.close();
            // Reached only after the file has been fully written, so the background switches to
            // the custom image only when the save succeeded.
            IphoneLockLayer.SaveBg("100", BackgroundChanger.this);
            Toast.makeText(this, "Image saved", 2).show();


        } catch (FileNotFoundException e) {

            Toast.makeText(this, "There was a problem saving this image, Error 1" + e.getMessage(), 2).show();
            e.printStackTrace();
        } catch (IOException e) {
            Toast.makeText(this, "There was a problem saving this image,Error 2" + e.getMessage(), 2).show();
            e.printStackTrace();
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * The passcode is read as the saved text, so a leading zero stays. Anything shorter than four
     * characters counts as no passcode. For example, the "0" stored by DiableCode has length 1 and
     * becomes "".
     */
    public static String GetPassCode() {
        String s = UserDataAdapter.LoadPrefText("pscd", c);
        if (s.length() < 4) {
            s = "";
        }
        return s;

    }

    /**
     * Stored as text under "pscd", the same key GetPassCode reads.
     */
    protected void SavePassCode(String string) {
        UserDataAdapter.SavePref("pscd", string, BackgroundChanger.this);

    }

    /**
     * Asks for the current code before removing it. A match stores "0", which GetPassCode reads
     * back as "", clears CodeLayer.passCode and unticks the box. A mismatch reopens this same
     * dialog, so the user stays here until the code is right or they cancel.
     */
    protected void DiableCode() {
        builder = new AlertDialog.Builder(this);
        builder.setTitle("To disable the code Enter The PassCode !");
        // Set up the input
        final EditText input = new EditText(this);
        // LengthFilter caps the input at four characters, and the number input type brings up a
        // numeric keyboard.
        InputFilter[] fa = new InputFilter[1];
        fa[0] = new InputFilter.LengthFilter(4);


        input.setFilters(fa);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        builder.setView(input);


        // Set up the buttons
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // An empty entry counts as a match only when no code of four or more characters is
                // stored, because GetPassCode returns "" in that case.
                m_Text = BackgroundChanger.GetPassCode();
                m_Text2 = input.getText().toString();


                if (m_Text.equals(m_Text2)) {
                    Toast.makeText(
                            BackgroundChanger.this,
                            "The PassCode Disabled",
                            Toast.LENGTH_LONG).show();
                    m_Text = "";
                    m_Text2 = "";
                    CodeLayer.passCode = "";
                    SavePassCode("0");
                    dialog.cancel();

                    activePassCode.setEnabled(true);
                    activePassCode.setChecked(false);
                    ChangePassCode.setEnabled(false);
                } else {


                    dialog.cancel();
                    Toast.makeText(
                            BackgroundChanger.this,
                            "Wrong PassCode , Try again !",
                            Toast.LENGTH_LONG).show();
                    DiableCode();

                }


            }
        });
        // The click that opened this dialog had unticked the box. Cancel ticks it again, because
        // the code is still in place.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                activePassCode.setEnabled(true);
                activePassCode.setChecked(true);
                ChangePassCode.setEnabled(true);


            }
        });

        builder.show();

    }

    /**
     * First step of setting a code. The entry must be exactly four characters; for example "123"
     * shows the toast and reopens this dialog. A valid entry is kept in m_Text for ReplyFirstCode
     * to compare against.
     */
    public void EnterFirstCode() {


        builder = new AlertDialog.Builder(this);
        builder.setTitle("Enter The PassCode (4 Digits)");
        // Set up the input
        final EditText input = new EditText(this);
        InputFilter[] fa = new InputFilter[1];
        fa[0] = new InputFilter.LengthFilter(4);

        input.setFilters(fa);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        builder.setView(input);


        // Set up the buttons
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                m_Text = input.getText().toString();
                if (m_Text.length() == 4) {
                    dialog.cancel();
                    ReplyFirstCode();

                } else {
                    Toast.makeText(
                            BackgroundChanger.this,
                            "The PassCode must contains 4 digits",
                            Toast.LENGTH_LONG).show();
                    dialog.cancel();
                    EnterFirstCode();
                }


            }
        });
        // The click that opened this dialog had ticked the box. Cancel unticks it, because no code
        // was saved.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                activePassCode.setEnabled(true);
                activePassCode.setChecked(false);
                ChangePassCode.setEnabled(false);


            }
        });

        builder.show();


    }


    /**
     * Second step of setting a code. If the entry equals m_Text, the code is written straight
     * under "pscd" and copied into CodeLayer.passCode, and the box stays ticked. If it differs,
     * the flow starts again at EnterFirstCode, and the box is shown unticked and usable while that
     * dialog is up.
     */
    public void ReplyFirstCode() {


        builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm The PassCode");
        // Set up the input
        final EditText input = new EditText(this);
        InputFilter[] fa = new InputFilter[1];
        fa[0] = new InputFilter.LengthFilter(4);


        input.setFilters(fa);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);


        builder.setView(input);


        // Set up the buttons
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                m_Text2 = input.getText().toString();


                if (m_Text.equals(m_Text2)) {
                    dialog.dismiss();
                    Toast.makeText(
                            BackgroundChanger.this,
                            "The PassCode Saved successfully",
                            Toast.LENGTH_LONG).show();
                    activePassCode.setEnabled(true);
                    ChangePassCode.setEnabled(true);
                    activePassCode.setChecked(true);

                    UserDataAdapter.SavePref("pscd", m_Text, BackgroundChanger.this);
                    CodeLayer.passCode = m_Text;
                } else {
                    Toast.makeText(
                            BackgroundChanger.this,
                            "The PassCodes are not the same ,  try again",
                            Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    EnterFirstCode();
                    activePassCode.setEnabled(true);
                    activePassCode.setChecked(false);
                    ChangePassCode.setEnabled(false);
                }


            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                activePassCode.setEnabled(true);
                activePassCode.setChecked(false);
                ChangePassCode.setEnabled(false);


            }
        });

        builder.show();


    }

    /**
     * Changing a code runs three dialogs in order: EnterOldCodeToChange, then EnterNewCode, then
     * ConfirmNewCode.
     */
    public void ChangeCode() {
        EnterOldCodeToChange();
    }

    /**
     * A wrong old code reopens this dialog. Cancel closes it without touching the stored code or
     * the checkbox.
     */
    protected void EnterOldCodeToChange() {
        builder = new AlertDialog.Builder(this);
        builder.setTitle("Enter The Old PassCode !");
        // Set up the input
        final EditText input = new EditText(this);
        InputFilter[] fa = new InputFilter[1];
        fa[0] = new InputFilter.LengthFilter(4);


        input.setFilters(fa);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        builder.setView(input);


        // Set up the buttons
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // m_Text is loaded with the stored code here, and EnterNewCode overwrites it with
                // the new entry afterwards.
                m_Text = BackgroundChanger.GetPassCode();
                m_Text2 = input.getText().toString();


                if (m_Text.equals(m_Text2)) {

                    dialog.cancel();
                    EnterNewCode();


                } else {
                    dialog.cancel();
                    Toast.makeText(
                            BackgroundChanger.this,
                            "Wrong PassCode , Try again !",
                            Toast.LENGTH_LONG).show();
                    EnterOldCodeToChange();

                }


            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();


            }
        });

        builder.show();

    }

    /**
     * Same four-character rule as EnterFirstCode. The new entry replaces m_Text, so ConfirmNewCode
     * compares against the new code and not the old one.
     */
    public void EnterNewCode() {
        builder = new AlertDialog.Builder(this);
        builder.setTitle("Enter New PassCode (4 Digits)");
        // Set up the input
        final EditText input = new EditText(this);
        InputFilter[] fa = new InputFilter[1];
        fa[0] = new InputFilter.LengthFilter(4);

        input.setFilters(fa);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        builder.setView(input);


        // Set up the buttons
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                m_Text = input.getText().toString();
                if (m_Text.length() == 4) {
                    dialog.cancel();
                    ConfirmNewCode();

                } else {
                    Toast.makeText(
                            BackgroundChanger.this,
                            "The PassCode must contains 4 digits",
                            Toast.LENGTH_LONG).show();
                    dialog.cancel();
                    EnterNewCode();
                }


            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();


            }
        });

        builder.show();


    }

    /**
     * A matching second entry saves the code through SavePassCode and updates CodeLayer.passCode.
     * A mismatch returns to EnterNewCode. Cancel keeps the old code, because nothing is saved
     * until the two entries match.
     */
    public void ConfirmNewCode() {
        builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm The new PassCode");
        // Set up the input
        final EditText input = new EditText(this);
        InputFilter[] fa = new InputFilter[1];
        fa[0] = new InputFilter.LengthFilter(4);


        input.setFilters(fa);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);


        builder.setView(input);


        // Set up the buttons
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                m_Text2 = input.getText().toString();


                if (m_Text.equals(m_Text2)) {
                    dialog.dismiss();
                    Toast.makeText(
                            BackgroundChanger.this,
                            "The PassCode Changed successfully",
                            Toast.LENGTH_LONG).show();
                    SavePassCode(m_Text);
                    CodeLayer.passCode = m_Text;
                } else {
                    Toast.makeText(
                            BackgroundChanger.this,
                            "The PassCodes are not the same ,  Enter the new PassCode Again",
                            Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    EnterNewCode();
                }


            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();


            }
        });

        builder.show();


    }


}
