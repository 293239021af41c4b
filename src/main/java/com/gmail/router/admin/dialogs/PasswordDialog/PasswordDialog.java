/*
 * Runs a dialog that builds random passwords from user-chosen settings, scores them and lets the
 * user copy the result. The fragment stores the context in onAttach. onCreateDialog then inflates
 * the layout, binds the views, fills them from saved preferences, wires the generate button and
 * starts loading a native ad. Each generate click reads the controls into a PasswordGenerator.
 * When the settings are valid, it saves them, shows the password with a strength colour and bar,
 * and makes the text tap-to-copy. Otherwise it shows a prompt toast.
 */
package com.gmail.router.admin.dialogs.PasswordDialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.gmail.router.admin.R;
import com.gmail.router.admin.ads.AdsExtensionsKt;
import com.gmail.router.admin.ads.NativeAdLoader;
import com.gmail.router.admin.sharedPreferencesHelpers.PasswordDialogPrefHelper;
import com.gmail.router.admin.tools.HelpMethods;
import com.gmail.router.admin.tools.MyLogClass;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.warkiz.widget.IndicatorSeekBar;

import kotlin.Unit;

public class PasswordDialog extends DialogFragment {

    /**
     * Assigned once by bindViews. Both generatePassword and restoreSavedSettings read these, so
     * neither may run before bindViews.
     */
    private EditText startWithEditText, endsWithEditText;
    private CheckBox upperCaseCheckBox, lowerCaseCheckBox;
    private IndicatorSeekBar passwordLengthSeekBar, numbersSeekBar, specialsSeekBar;
    private TextView finalPasswordView;

    private ProgressBar strengthProgressBar;
    private Button generateButton;
    /**
     * Stored in onAttach, which the fragment lifecycle runs before onCreateDialog. The dialog, the
     * clipboard and the toasts all depend on it.
     */
    private Context context;

    /**
     * Stays null until the loader callback delivers an ad. It is only displayed as the fallback
     * when the interstitial call throws.
     */
    private NativeAdView nativeAdView;
    /**
     * Created in onCreateDialog. It is read to restore the controls and written after every valid
     * generation.
     */
    private PasswordDialogPrefHelper prefHelper;

    private void logDebug(String msg) {
        MyLogClass.log("pa_di", msg);
    }

    private void showNativeAd(NativeAdView nativeAdView) {
        AdsExtensionsKt.showNativeAd(context, nativeAdView);
    }

    /**
     * Copies whatever text the view currently shows. The toast joins that password and the
     * localized message with " : ". When no clipboard service is returned, nothing is copied and
     * no toast appears.
     */
    private void copyPasswordToClipboard(TextView finalPasswordView) {
        String value = getString(R.string.copiedToClipboard);
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String s = finalPasswordView.getText().toString();
        ClipData clip = ClipData.newPlainText("Copy Password", s);
        if (clipboardManager != null && clip != null) {
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(context, s + " : " + value, Toast.LENGTH_LONG).show();
        }


    }

    // Returns the field's text with all spaces removed.
    private String getTextWithoutSpaces(EditText view) {
        return view.getText().toString().replaceAll(" ", "");
    }

    private void bindViews(View v) {
        this.finalPasswordView = v.findViewById(R.id.finalPassword);
        this.startWithEditText = v.findViewById(R.id.startWithEditText);
        this.endsWithEditText = v.findViewById(R.id.endsWithEditText);
        this.upperCaseCheckBox = v.findViewById(R.id.upperCaseCheckBox);
        this.lowerCaseCheckBox = v.findViewById(R.id.lowerCaseCheckBox);
        this.generateButton = v.findViewById(R.id.generateBtn);
        this.strengthProgressBar = v.findViewById(R.id.strengthPB);
        this.passwordLengthSeekBar = v.findViewById(R.id.passwordLengthSB);
        this.numbersSeekBar = v.findViewById(R.id.howManyNumberSB);
        this.specialsSeekBar = v.findViewById(R.id.howManySpecialsSB);
    }

    public static PasswordDialog newInstance() {
        return new PasswordDialog();
    }

    /**
     * Snapshots every control into a new generator on each click, so edits take effect only at the
     * next click. Spaces are stripped from the prefix and suffix before they reach the generator.
     */
    private void generatePassword(Resources resources, PasswordDialogPrefHelper prefHelper) {
        int numbersValue = this.numbersSeekBar.getProgress();
        int specialsValue = this.specialsSeekBar.getProgress();
        int passwordLength = this.passwordLengthSeekBar.getProgress();
        boolean upperCaseStatus = upperCaseCheckBox.isChecked();
        boolean lowCaseStatus = lowerCaseCheckBox.isChecked();
        String startsWithData = getTextWithoutSpaces(startWithEditText);
        String endsWithData = getTextWithoutSpaces(endsWithEditText);
        PasswordGenerator generator = new PasswordGenerator(
                passwordLength,
                numbersValue,
                specialsValue,
                (upperCaseStatus),
                (lowCaseStatus),
                startsWithData,
                endsWithData
        );
        // Settings are saved only after they pass isValid, so an invalid choice leaves the last
        // accepted settings in the preferences.
        if (generator.isValid()) {
            prefHelper.saveAll(passwordLength, upperCaseStatus, lowCaseStatus, numbersValue, specialsValue, startsWithData, endsWithData);
            Password password = generator.generate();
            String finalPass = password.getPassword();
            double strength = password.getStrength();
            finalPasswordView.setText(finalPass);
            int colorByStrength = getStrengthColor(strength, resources);
            // Strength is turned into both a bar level and a tint, using the same thresholds in
            // both helpers. A score of 50, for example, gives progress 50 and yellow.
            strengthProgressBar.setProgress(getStrengthProgress(strength));
            strengthProgressBar.getProgressDrawable().setColorFilter(colorByStrength, PorterDuff.Mode.SRC_IN);
            finalPasswordView.setOnClickListener(this::onFinalPasswordClick);
            // The tap handler is attached only after a first valid generation, so tapping the text
            // before that does nothing. A tap copies the password, then requests an interstitial.
            // If that call throws, the stored native ad is shown instead, when one has loaded.
            finalPasswordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyPasswordToClipboard(finalPasswordView);
                    try {
                        AdsExtensionsKt.showInterstitialAdFromMainAct(getActivity(),null);
                    } catch (Exception e) {
                        if (nativeAdView != null) {
                            showNativeAd(nativeAdView);
                        }
                    }
                }
            });
            return;
        }
        // Reached when the length is below 4 or neither letter case is checked.
        Toast.makeText(context, getString(R.string.pleaseSelectMsg), Toast.LENGTH_LONG).show();
    }

    /**
     * Maps a score to a colour band: below 30 red, 30 to under 50 orange, 50 to under 70 yellow,
     * 70 to under 100 light blue, and 100 or more light green. Negative scores fall into red. For
     * example, 72.0 gives light blue.
     */
    private int getStrengthColor(double strength, Resources resources) {


        if (strength < 30) {
            return ResourcesCompat.getColor(resources, R.color.red, null);
        } else if (strength >= 30 && strength < 50) {
            return ResourcesCompat.getColor(resources, R.color.orange, null);
        } else if (strength >= 50 && strength < 70) {
            return ResourcesCompat.getColor(resources, R.color.yellow, null);
        } else if (strength >= 70 && strength < 100) {
            return ResourcesCompat.getColor(resources, R.color.blue_light, null);
        } else {
            return ResourcesCompat.getColor(resources, R.color.lightGreen, null);
        }

    }

    private void onFinalPasswordClick(View v) {

        copyPasswordToClipboard(finalPasswordView);

    }

    private void onGenerateClick(Resources resources, View v) {
        generatePassword(resources, prefHelper);
    }

    /**
     * The background drawable is resolved from a theme attribute of the activity, so it follows
     * the current theme. It runs on show because the window exists by then. It is skipped when the
     * window or activity is missing.
     */
    private void applyDialogBackground(AlertDialog dialog, DialogInterface ignored) {
        Window window = dialog.getWindow();
        if (window != null && getActivity() != null) {
            Drawable drawable = HelpMethods.getDrawableFromAttrs(getActivity(), R.attr.round_corners_dialog_bg);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setBackgroundDrawable(drawable);
        }
    }


    /**
     * Returns Unit.INSTANCE so the method reference fits the Kotlin function-typed callback that
     * NativeAdLoader takes. It only stores the ad and does not display it.
     */
    private Unit onNativeAdLoaded(NativeAdView adView) {
        logDebug("native loaded");
        nativeAdView = adView;
        return Unit.INSTANCE;
    }

    /**
     * Writes the saved values into the views, so bindViews must already have run.
     */
    private void restoreSavedSettings(PasswordDialogPrefHelper pref) {
        passwordLengthSeekBar.setProgress(pref.getPasswordLength());
        upperCaseCheckBox.setChecked(pref.getUpperCaseStatus());
        lowerCaseCheckBox.setChecked(pref.getLowerCaseStatus());
        numbersSeekBar.setProgress(pref.getNumbersSeekBarValue());
        specialsSeekBar.setProgress(pref.getSpecialsSeekBarValue());
        startWithEditText.setText(pref.getStartsWithData());
        endsWithEditText.setText(pref.getEndsWithData());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Order matters here: views are bound before settings are restored, and both happen before
        // the click listener refers to the views.
        Resources resources = context.getResources();
        prefHelper = new PasswordDialogPrefHelper(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_generate_password, null);
        bindViews(view);
        restoreSavedSettings(prefHelper);
        builder.setView(view);
        if (getActivity() != null) {
            FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "password dialog", null);
        }
        generateButton.setOnClickListener(v -> onGenerateClick(resources, v));
        AlertDialog passwordDialog = builder.create();
        passwordDialog.setCancelable(true);
        passwordDialog.setCanceledOnTouchOutside(true);
        passwordDialog.setOnShowListener(dia -> applyDialogBackground(passwordDialog, dia));
        // A new ad load starts every time the dialog is created. The resulting view is only kept
        // for the copy fallback.
        new NativeAdLoader(requireActivity(), true, null, this::onNativeAdLoaded).load();
        return passwordDialog;
    }


    /**
     * Uses the same bands as getStrengthColor, but as fixed bar levels 10, 35, 50, 75 and 100. For
     * example, a strength of 45 gives 35.
     */
    private int getStrengthProgress(double strength) {
        int progress = 0;
        if (strength < 30) {
            progress = 10;
        } else if (strength >= 30 && strength < 50) {
            progress = 35;
        } else if (strength >= 50 && strength < 70) {
            progress = 50;
        } else if (strength >= 70 && strength < 100) {
            progress = 75;
        } else {
            progress = 100;
        }


        return progress;
    }
}
