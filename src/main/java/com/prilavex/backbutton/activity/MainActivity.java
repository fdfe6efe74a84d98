/*
 * Presents a settings screen for a floating back/home/recent button bar, storing each choice in
 * AppBackButton's preferences and then, when the accessibility service is found enabled, sending
 * that service an "update" start and stop so it can pick up the new values. initViews wires every
 * control to this activity as listener, restores the saved values, and starts the banner, native,
 * interstitial and rewarded ad loads; onCreate needs it to run before loadRewardedAd. Each
 * settings handler follows the same order: write the preference, check the service, call
 * toggleService, then usually bump the shared counter that shows an interstitial on every fifth
 * change. A navigation drawer menu opens the store, a rewarded ad, a contact email or a share
 * sheet.
 */
package com.prilavex.backbutton.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.a.a.c_2;
import com.a.a.e;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.prilavex.backbutton.AppBackButton;
import com.prilavex.backbutton.R;
import com.prilavex.backbutton.adapter.IconAdapter;
import com.prilavex.backbutton.adapter.MenuAdapter;
import com.prilavex.backbutton.base.BaseActivity;
import com.prilavex.backbutton.listener.SettingsListener;
import com.prilavex.backbutton.util.AdUtils;
import com.prilavex.backbutton.util.PrefStore;
import com.prilavex.backbutton.permission.PermissionActivity;
import com.prilavex.backbutton.servis.Servis;
import com.prilavex.backbutton.widget.CircularTextView;
import com.prilavex.backbutton.widget.CustomTextview;

import java.util.Locale;

public class MainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, RewardedVideoAdListener, MenuAdapter.MenuItemListener, SettingsListener {

    /**
     * Static, so the count is shared by every instance of this activity and survives the activity
     * being recreated within the process.
     */
    private static int adClickCount = 0;
    DrawerLayout drawerLayout;
    /**
     * Stays null until loadInterstitialAd has built it; countAndShowAd checks for null before
     * using it.
     */
    private InterstitialAd interstitialAd = null;
    private RewardedVideoAd rewardedAd;
    /**
     * Each card hosts its own native ad and is loaded by a separate loadNativeAd call.
     */
    private CardView nativeAdCard1, nativeAdCard3, nativeAdCard2;
    private ImageView eyeProtectorView;
    private CustomTextview titleText;
    private ActionBarDrawerToggle toggle;
    private RecyclerView menuRecycler;
    private RadioGroup orientationGroup, horizontalLocationGroup, verticalLocationGroup;
    private CheckBox vibrationCheck, backOnLeftCheck;
    private AppCompatSeekBar barWidthSeekBar, barHeightSeekBar, bgTransparencySeekBar;
    private CardView buttonColorCard, bgColorCard, backIconCard, recentIconCard, homeIconCard;
    private CircularTextView buttonColorText, bgColorText, backIconText, recentIconText, homeIconText;
    /**
     * Keeps the most recently shown icon dialog so onSettingChanged can dismiss it after a pick.
     */
    private AlertDialog iconDialog;
    private SwitchCompat enableBackButtonSwitch;
    private TextToSpeech tts;

    /**
     * Mode 1 edits the button colour and mode 2 the background colour; defaultColor seeds the
     * picker with the currently stored value.
     */
    private void showColorPicker(final int mode, int defaultColor) {
        com.a.a.a.b.a(MainActivity.this)
                .a(getString(R.string.cheese_color4))
                .a(defaultColor)
                .a(c_2.a_2.CIRCLE)
                .b(12)
                .a(new e() {
                    @Override
                    public void a(int i) {

                    }
                })
                .a(getString(R.string.alert_ok), new com.a.a.a.a_2() {
                    @Override
                    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Any other mode saves nothing, but the service check and ad counting
                        // below still run.
                        switch (mode) {
                            case 1:
                                buttonColorText.setSolidColor(selectedColor);
                                AppBackButton.getPrefs().put("buttoncolor", (selectedColor));
                                break;
                            case 2:
                                bgColorText.setSolidColor(selectedColor);
                                AppBackButton.getPrefs().put("backgroundcolor", (selectedColor));
                                break;
                        }
                        // Only a positive check refreshes the service; a negative check opens
                        // PermissionActivity instead.
                        if (isAccessibilityServiceEnabled())
                            toggleService();
                        countAndShowAd();
                    }
                })
                .a(getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .a()
                .show();
    }

    /**
     * The headline, media, body and call-to-action views are registered before any text is set,
     * and setNativeAd is called only after that.
     */
    private void populateNativeAd(NativeContentAd nativeAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_imagevideo));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

        ((CustomTextview) adView.getHeadlineView()).setText(nativeAd.b());
        ((CustomTextview) adView.getBodyView()).setText(nativeAd.d());
        ((CustomTextview) adView.getCallToActionView()).setText(nativeAd.f());

        // Comes last so the ad is bound to an adView whose asset views are already registered and
        // filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * The type string is passed to IconAdapter along with this activity as its listener; callers
     * use the preference keys "bicon", "hicon" and "ricon".
     */
    private void showIconDialog(String type, String title) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);

        LayoutInflater inflater = MainActivity.this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.icon_dialog, null);

        RecyclerView iconList = (RecyclerView) dialogView.findViewById(R.id.iconList);
        // Lays the icons out six to a row.
        iconList.setLayoutManager(new GridLayoutManager(this, 6));

        IconAdapter adapter = new IconAdapter(type, this);
        iconList.setAdapter(adapter);

        dialogBuilder.a(title);
        dialogBuilder.b(dialogView);

        dialogBuilder.b("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        // The built dialog is stored in the field rather than a local so a later icon selection
        // can close it.
        iconDialog = dialogBuilder.b();
        iconDialog.setCancelable(true);
        iconDialog.show();
    }

    /**
     * A fresh InterstitialAd is built on every call, replacing the field, so a retry never reuses
     * the failed object.
     */
    private void loadInterstitialAd() {
        try {
            String interstitialAdUnitId = getResources().getString(R.string.interstitialid);
            interstitialAd = new InterstitialAd(AppBackButton.getInstance());
            interstitialAd.setAdUnitId(interstitialAdUnitId);

            AdRequest adRequest = new AdRequest.Builder().a();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void a() {
                    super.a();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failed load starts a new load straight away, with no delay or retry limit.
                    loadInterstitialAd();
                }

                @Override
                public void c() {
                    loadInterstitialAd();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries a mailto SENDTO intent first, so only mail apps are offered.
     */
    private void sendContactEmail() {
        try {
            Intent uriIntent = new Intent(Intent.ACTION_SENDTO);
            uriIntent.setData(Uri.parse(getString(R.string.mailto)));
            uriIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.contact_mail)});
            uriIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.msg_subject));
            uriIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.msg_extra_body));
            // When no app can handle the mailto intent, the same address, subject and body are
            // sent through a plain-text chooser instead.
            if (uriIntent.resolveActivity(getPackageManager()) == null) {
                // no email apps installed
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");  // send the text via other apps instead
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.contact_mail)});
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.msg_subject));
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.msg_extra_body));
                uriIntent = Intent.createChooser(intent, getString(R.string.send_email));
            }
            startActivity(uriIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure, such as no app to share with, is only printed.
     */
    private void shareApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The share text is the rateUrl string followed by the package name, so it points at
            // this app's own listing.
            String shareText = getString(R.string.rateUrl) + getPackageName();
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(intent, getString(R.string.sharevia)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a() returns true, b() is called; otherwise a new load is requested, so this call shows
     * nothing.
     */
    private void showRewardedAd() {
        if (rewardedAd.a()) {
            rewardedAd.b();
        } else {
            loadRewardedAd();
        }
    }

    /**
     * Requests a load only while a() returns false, so repeated calls from onCreate,
     * showRewardedAd and d() do not start overlapping loads.
     */
    private void loadRewardedAd() {
        if (!rewardedAd.a()) {
            rewardedAd.loadAd(getResources().getString(R.string.rewardedid), new AdRequest.Builder().a());
        }
    }

    @Override
    public void B_() {

    }

    @Override
    public void C_() {

    }

    @Override
    public void D_() {

    }

    @Override
    public void E_() {

    }

    @Override
    public void F_() {

    }

    /**
     * Does nothing unless AdUtils.canLoadAds returns true, so a card that is never loaded keeps
     * whatever visibility the layout gives it.
     */
    void loadNativeAd(final CardView container) {
        if (AdUtils.canLoadAds(this, false, false, false)) {

            final NativeContentAdView nativeContentAdView = (NativeContentAdView) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_content, null);

            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getResources().getString(R.string.nativeadvanceid));
            adLoaderBuilder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd nativeAd) {
                    populateNativeAd(nativeAd, nativeContentAdView);

                    // Old content is removed first so that reloading into the same card never
                    // stacks two ad views.
                    container.removeAllViews();
                    container.addView(nativeContentAdView);
                    container.setVisibility(View.VISIBLE);
                }
            });

            AdLoader adLoader = adLoaderBuilder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    // A failed load hides the card, so no empty frame is left on screen.
                    container.setVisibility(View.GONE);
                }
            }).a();

            adLoader.loadAd(new AdRequest.Builder().a());
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void d() {
        loadRewardedAd();
    }

    /**
     * Listeners are attached before the saved values are restored. Restoring a seek bar, checkbox
     * or radio button therefore runs this activity's change handlers, which write the values back
     * and run the service check. The enable switch is the exception, because it is restored before
     * its listener is set.
     */
    public void initViews() {

        //region BANNER AD
        final AdView adView = (AdView) findViewById(R.id.bannerAdView);
        // Initialises the ads library with the app id before the banner request is sent.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.appid));
        adView.loadAd(new AdRequest.Builder().a());

        adView.setAdListener(new AdListener() {
            @Override
            public void a() {
                super.a();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }
        });
        //endregion


        //region NATIVE AD

        nativeAdCard1 = (CardView) findView(R.id.card_nativead1);
        nativeAdCard2 = (CardView) findView(R.id.card_nativead2);
        nativeAdCard3 = (CardView) findView(R.id.card_nativead3);

        // Native ads load only when the purchase flag is false and AdUtils allows ads;
        // loadNativeAd checks AdUtils a second time.
        if (!PrefStore.getInstance().get(getString(R.string.prefKeyPurchase), false) && AdUtils.canLoadAds(this, false, false, false)) {

            loadNativeAd(nativeAdCard1);

            loadNativeAd(nativeAdCard2);

            loadNativeAd(nativeAdCard3);
        }
        //endregion


        loadInterstitialAd();

        // onInit reads the tts field, which is assigned as soon as this constructor returns.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    // Only an exact LANG_AVAILABLE result keeps the default locale. A higher match
                    // such as LANG_COUNTRY_AVAILABLE (value 1, not 0) falls through to English, as
                    // does any missing-language result.
                    if (tts.isLanguageAvailable(Locale.getDefault()) == TextToSpeech.LANG_AVAILABLE)
                        tts.setLanguage(Locale.getDefault());
                    else
                        tts.setLanguage(Locale.ENGLISH);
                }
            }
        });

        // Must be assigned here, because onCreate calls loadRewardedAd right after initViews, and
        // onPause and onResume also use this field.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);

        eyeProtectorView = (ImageView) findView(R.id.activity_main_iv_eyeprotector);
        titleText = (CustomTextview) findView(R.id.main_activity_tv_actionbar_title);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(MainActivity.this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.a();

        menuRecycler = (RecyclerView) findView(R.id.main_activity_rv_menu);
        menuRecycler.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.b(LinearLayoutManager.VERTICAL);
        menuRecycler.setLayoutManager(linearLayoutManager);
        MenuAdapter menuAdapter = new MenuAdapter(this, this);
        menuRecycler.setAdapter(menuAdapter);

        // This activity is the click listener for the image and the cards; the cases in onClick
        // are keyed by their view ids.
        eyeProtectorView.setOnClickListener(this);

        orientationGroup = (RadioGroup) findView(R.id.activity_setting_rbg_orientation);
        orientationGroup.setOnCheckedChangeListener(this);

        vibrationCheck = (CheckBox) findView(R.id.activity_setting_ck_vibration);
        vibrationCheck.setOnCheckedChangeListener(this);

        backOnLeftCheck = (CheckBox) findView(R.id.activity_setting_ck_backbutton_left);
        backOnLeftCheck.setOnCheckedChangeListener(this);

        barHeightSeekBar = (AppCompatSeekBar) findView(R.id.activity_setting_seekbar_bar_height);
        barHeightSeekBar.setOnSeekBarChangeListener(this);

        barWidthSeekBar = (AppCompatSeekBar) findView(R.id.activity_setting_seekbar_bar_width);
        barWidthSeekBar.setOnSeekBarChangeListener(this);

        // The maximums must be set before the progress is restored below, because setProgress
        // clamps to max. In portrait (0), height is capped at 20% of the screen height, for
        // example 1920 gives 384, and width at the full screen width. Landscape swaps the two.
        if (AppBackButton.getPrefs().get("orientation", 0) == 0) {
            barHeightSeekBar.setMax((int) (AppBackButton.getInstance().getScreenHeight() * 0.2));
            barWidthSeekBar.setMax((AppBackButton.getInstance().getScreenWidth()));
        } else {
            barHeightSeekBar.setMax((AppBackButton.getInstance().getScreenHeight()));
            barWidthSeekBar.setMax((int) (AppBackButton.getInstance().getScreenWidth() * 0.2));
        }

        horizontalLocationGroup = (RadioGroup) findView(R.id.activity_setting_rbg_horizontal_location);
        horizontalLocationGroup.setOnCheckedChangeListener(this);

        verticalLocationGroup = (RadioGroup) findView(R.id.activity_setting_rbg_vertical_location);
        verticalLocationGroup.setOnCheckedChangeListener(this);

        bgTransparencySeekBar = (AppCompatSeekBar) findView(R.id.activity_setting_seekbar_bg_transparency);
        bgTransparencySeekBar.setOnSeekBarChangeListener(this);

        buttonColorCard = (CardView) findView(R.id.activity_setting_card_button_color);
        buttonColorCard.setOnClickListener(this);

        buttonColorText = (CircularTextView) findView(R.id.activity_setting_tv_buttoncolor);

        bgColorCard = (CardView) findView(R.id.activity_setting_card_bg_color);
        bgColorCard.setOnClickListener(this);

        bgColorText = (CircularTextView) findView(R.id.activity_setting_tv_bgcolor);

        backIconCard = (CardView) findView(R.id.activity_setting_card_back_button_icon);
        backIconCard.setOnClickListener(this);

        backIconText = (CircularTextView) findView(R.id.activity_setting_tv_backicon);

        homeIconCard = (CardView) findView(R.id.activity_setting_card_home_button_icon);
        homeIconCard.setOnClickListener(this);

        homeIconText = (CircularTextView) findView(R.id.activity_setting_tv_homeicon);

        recentIconCard = (CardView) findView(R.id.activity_setting_card_recent_button_icon);
        recentIconCard.setOnClickListener(this);

        recentIconText = (CircularTextView) findView(R.id.activity_setting_tv_recenticon);



        // White and black are the fallbacks when no colour has been stored yet.
        buttonColorText.setSolidColor(AppBackButton.getPrefs().get("buttoncolor", Color.WHITE));
        bgColorText.setSolidColor(AppBackButton.getPrefs().get("backgroundcolor", Color.BLACK));
        // Each stored icon value is used as an index into GoogleMaterial.Icon.values(), so it must
        // be a valid ordinal; 804, 404 and 524 are the fallbacks for back, home and recent.
        backIconText.setBackground(new com.mikepenz.a.a_2(AppBackButton.getInstance())
                .a(GoogleMaterial.Icon.values()[AppBackButton.getPrefs().get("bicon", 804)])
                .d(getResources().getDimensionPixelSize(R.dimen._20sdp)));
        homeIconText.setBackground(new com.mikepenz.a.a_2(AppBackButton.getInstance())
                .a(GoogleMaterial.Icon.values()[AppBackButton.getPrefs().get("hicon", 404)])
                .d(getResources().getDimensionPixelSize(R.dimen._20sdp)));
        recentIconText.setBackground(new com.mikepenz.a.a_2(AppBackButton.getInstance())
                .a(GoogleMaterial.Icon.values()[AppBackButton.getPrefs().get("ricon", 524)])
                .d(getResources().getDimensionPixelSize(R.dimen._20sdp)));

        // The stored value is used as a child index, so the radio group's buttons must be in the
        // order the handlers assume: portrait at 0, landscape at 1.
        RadioButton orientationRadio = (RadioButton) orientationGroup.getChildAt(AppBackButton.getPrefs().get("orientation", 0));
        orientationRadio.setChecked(true);

        // Checkbox states are stored as the ints 1 and 0, not as booleans.
        vibrationCheck.setChecked(AppBackButton.getPrefs().get("vibration", 0) == 1);
        backOnLeftCheck.setChecked(AppBackButton.getPrefs().get("backOnLeft", 0) == 1);

        // Defaults are 100 for height and 1000 for width. On a 720-pixel-wide portrait screen, the
        // width is clamped to a max of 720, and onProgressChanged then saves 720 in place of 1000.
        barHeightSeekBar.setProgress(AppBackButton.getPrefs().get("barHeight", 100));
        barWidthSeekBar.setProgress(AppBackButton.getPrefs().get("barWidth", 1000));

        RadioButton horizontalLocationRadio = (RadioButton) horizontalLocationGroup.getChildAt(AppBackButton.getPrefs().get("horizontalLocation", 1));
        horizontalLocationRadio.setChecked(true);

        RadioButton verticalLocationRadio = (RadioButton) verticalLocationGroup.getChildAt(AppBackButton.getPrefs().get("verticalLocation", 2));
        verticalLocationRadio.setChecked(true);

        bgTransparencySeekBar.setProgress(AppBackButton.getPrefs().get("transparency", 0));

        enableBackButtonSwitch = (SwitchCompat) findView(R.id.activity_setting_switch_enable_back_button);
        // The switch is restored before its listener is attached, so restoring it neither writes
        // the preference nor checks the service.
        enableBackButtonSwitch.setChecked(AppBackButton.getPrefs().get("isEnableBackButton", true));
        // Toggling the switch saves the flag and refreshes the service, but unlike the other
        // settings it does not count toward the interstitial.
        enableBackButtonSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean switchState) {
                AppBackButton.getPrefs().put("isEnableBackButton", switchState);
                if (isAccessibilityServiceEnabled()) {
                    toggleService();
                }
            }
        });
    }

    /**
     * Builds "package/canonical class name" and searches the colon-separated
     * ENABLED_ACCESSIBILITY_SERVICES list for it, ignoring case.
     */
    boolean isAccessibilityServiceEnabled() {

        // The string must match the exact form the system writes into the enabled-services list,
        // or the search never returns true.
        final String SERVICE = getPackageName() + "/" + Servis.class.getCanonicalName();
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            logError(e.getMessage());
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        // If ACCESSIBILITY_ENABLED is missing, the catch leaves this at 0, and the list is never
        // read.
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                // A null list skips the loop; an empty entry simply fails the comparison.
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    if (accessibilityService.equalsIgnoreCase(SERVICE)) {
                        return true;
                    }
                }
            }
        }
        // Any false result also opens PermissionActivity. Every caller that asks this before a
        // settings change therefore sends the user there while the service is off; a copy
        // already on top is reused, so a burst of calls opens it once.
        startActivity(new Intent(this, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        return false;
    }

    void logError(String message) {
    }


    /**
     * Starts the service with the "update" action and then asks it to stop. Any exception goes to
     * logError, whose body is empty, so failures are silent.
     */
    void toggleService() {
        try {
            Intent intent = new Intent(getApplicationContext(), Servis.class);
            intent.setAction("update");
            startService(intent);
            stopService(intent);
        } catch (Exception e) {
            logError(e.getLocalizedMessage());
        }
    }

    /**
     * Counts settings changes. Calls one to four only increment; the fifth resets the count to 0
     * and calls b() when a() returns true. A miss on that fifth call still resets the count, so
     * the next attempt comes five changes later.
     */
    void countAndShowAd() {
        adClickCount++;
        if (adClickCount == 5) {
            adClickCount = 0;
            if (interstitialAd != null && interstitialAd.a()) {
                interstitialAd.b();
            }
        }
    }

    /**
     * An open drawer is closed first; only otherwise does the default back handling run.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.g(GravityCompat.START)) {
            drawerLayout.f(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles only the back-on-left and vibration checkboxes; for any other compound button, the
     * service check and the ad count still run.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.activity_setting_ck_backbutton_left:
                AppBackButton.getPrefs().put("backOnLeft", isChecked ? 1 : 0);
                break;
            case R.id.activity_setting_ck_vibration:
                AppBackButton.getPrefs().put("vibration", isChecked ? 1 : 0);
                break;
        }

        // Returning false here also opens PermissionActivity.
        if (isAccessibilityServiceEnabled())
            toggleService();

        countAndShowAd();
    }

    /**
     * Reads which child is checked instead of using checkedId, so the saved value is the child's
     * position (0 to 2), not a view id.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.activity_setting_rbg_horizontal_location:
                int horizontalLocationId;

                // Assumes the group's first three children are RadioButtons in the order left,
                // center, right.
                RadioButton radioButtonLeft = (RadioButton) horizontalLocationGroup.getChildAt(0);
                Boolean isLeft = radioButtonLeft.isChecked();

                RadioButton radioButtonCenter = (RadioButton) horizontalLocationGroup.getChildAt(1);
                Boolean isCenter = radioButtonCenter.isChecked();

                RadioButton radioButtonRight = (RadioButton) horizontalLocationGroup.getChildAt(2);
                Boolean isRight = radioButtonRight.isChecked();

                if (isLeft) {
                    horizontalLocationId = 0;
                } else if (isCenter) {
                    horizontalLocationId = 1;
                } else if (isRight) {
                    horizontalLocationId = 2;
                } else {
                    // Reached only when no child is checked, for example after the group's check
                    // is cleared; center (1) is then saved.
                    horizontalLocationId = 1; //default center
                }
                AppBackButton.getPrefs().put("horizontalLocation", horizontalLocationId);
                break;

            // Child 0 means portrait (0); anything else is saved as landscape (1).
            case R.id.activity_setting_rbg_orientation:
                int orientationId;

                RadioButton radioButtonPortrait = (RadioButton) orientationGroup.getChildAt(0);
                Boolean isRadioChecked = radioButtonPortrait.isChecked();
                if (isRadioChecked) {
                    orientationId = 0;
                } else {
                    orientationId = 1;
                }
                AppBackButton.getPrefs().put("orientation", orientationId);

                // The sizes are read before the maximums change, so the swap below works on the
                // saved values.
                int h = AppBackButton.getPrefs().get("barHeight", 100);
                int w = AppBackButton.getPrefs().get("barWidth", 1000);

                // Recomputes the slider limits for the orientation just saved, using the same 20%
                // rule as initViews.
                if (AppBackButton.getPrefs().get("orientation", 0) == 0) {
                    barHeightSeekBar.setMax((int) (AppBackButton.getInstance().getScreenHeight() * 0.2));
                    barWidthSeekBar.setMax((AppBackButton.getInstance().getScreenWidth()));
                } else {
                    barHeightSeekBar.setMax((AppBackButton.getInstance().getScreenHeight()));
                    barWidthSeekBar.setMax((int) (AppBackButton.getInstance().getScreenWidth() * 0.2));
                }


                // Portrait keeps the height at or below the width, and landscape the reverse. For
                // example, h=1000 and w=100 on switching to portrait are saved as barHeight 100
                // and barWidth 1000.
                if (isRadioChecked) {
                    if (h > w) {
                        AppBackButton.getPrefs().put("barHeight", w);
                        AppBackButton.getPrefs().put("barWidth", h);
                    }
                } else {
                    if (w > h) {
                        AppBackButton.getPrefs().put("barHeight", w);
                        AppBackButton.getPrefs().put("barWidth", h);
                    }
                }
                break;

            // Same scheme as the horizontal group: top 0, middle 1, bottom 2, with bottom as the
            // fallback when nothing is checked.
            case R.id.activity_setting_rbg_vertical_location:
                int verticalLocationId;

                RadioButton radioButtonTop = (RadioButton) verticalLocationGroup.getChildAt(0);
                Boolean isTop = radioButtonTop.isChecked();

                RadioButton radioButtonMiddle = (RadioButton) verticalLocationGroup.getChildAt(1);
                Boolean isMiddle = radioButtonMiddle.isChecked();

                RadioButton radioButtonRight2 = (RadioButton) verticalLocationGroup.getChildAt(2);
                Boolean isBottom = radioButtonRight2.isChecked();

                if (isTop) {
                    verticalLocationId = 0;
                } else if (isMiddle) {
                    verticalLocationId = 1;
                } else if (isBottom) {
                    verticalLocationId = 2;
                } else {
                    verticalLocationId = 2; //default bottom
                }
                AppBackButton.getPrefs().put("verticalLocation", verticalLocationId);
                break;
        }
        if (isAccessibilityServiceEnabled())
            toggleService();

        countAndShowAd();
    }

    /**
     * Base-class click handling runs first; title is set only for the icon cases.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        String title = "";
        switch (view.getId()) {
            case R.id.activity_setting_card_back_button_icon:
                final String backIconKey = "bicon";
                title = "Select Back Button Icon:";
                showIconDialog(backIconKey, title);
                break;
            case R.id.activity_setting_card_bg_color:
                // The stored colour is passed in so the picker opens on the current value.
                showColorPicker(2, AppBackButton.getPrefs().get("backgroundcolor", Color.BLACK));
                break;
            case R.id.activity_setting_card_button_color:
                showColorPicker(1, AppBackButton.getPrefs().get("buttoncolor", Color.WHITE));
                break;
            case R.id.activity_setting_card_home_button_icon:
                final String homeIconKey = "hicon";
                title = "Select Home Button Icon:";
                showIconDialog(homeIconKey, title);
                break;
            case R.id.activity_setting_card_recent_button_icon:
                final String resentIconKey = "ricon";
                title = "Select Recent Button Icon:";
                showIconDialog(resentIconKey, title);
                break;
            // Opens the marketurl link first and falls back to the rateUrl link, both ending in
            // the pushups string.
            case R.id.activity_main_iv_eyeprotector: {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.marketurl) + getString(R.string.pushups))));
                } catch (android.content.ActivityNotFoundException anfe) {
                    // This fallback runs outside the try, so if it also finds no activity, the
                    // exception is not caught here.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.rateUrl) + getString(R.string.pushups))));
                }
                break;
            }
        }
    }

    /**
     * Compares the item text with the menu string resources, ignoring case, so an item matching
     * none of them only closes the drawer.
     */
    @Override
    public void onMenuItemSelected(String item) {
        // Returns early, leaving the drawer as it is, when toggleServiceCheckGuard reports false.
        if (!toggleServiceCheckGuard())
            return;
        if (drawerLayout.g(GravityCompat.START)) {
            drawerLayout.f(GravityCompat.START);
        }

        // Any failure to open the developer page is printed and ignored.
        if (item.equalsIgnoreCase(getString(R.string.menu_moreapp))) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.developerAccount)));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (item.equalsIgnoreCase(getString(R.string.menu_support_to_developer))) {
            showRewardedAd();
        } else if (item.equalsIgnoreCase(getString(R.string.menu_contactus))) {
            sendContactEmail();
        } else if (item.equalsIgnoreCase(getString(R.string.menu_share))) {
            shareApp();
        }
    }

    /**
     * Runs on every progress step, including calls from setProgress, so dragging a slider
     * refreshes the service once per step.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.activity_setting_seekbar_bar_height:
                // A height or width of 0 is never saved, so the stored size keeps its last nonzero
                // value; transparency, by contrast, accepts 0.
                if (progress != 0) {
                    AppBackButton.getPrefs().put("barHeight", progress);
                }
                break;
            case R.id.activity_setting_seekbar_bar_width:
                if (progress != 0) {
                    AppBackButton.getPrefs().put("barWidth", progress);
                }
                break;
            case R.id.activity_setting_seekbar_bg_transparency:
                AppBackButton.getPrefs().put("transparency", progress);
                break;
            default:
                break;
        }
        // Unlike the other handlers, slider changes do not count toward the interstitial.
        if (isAccessibilityServiceEnabled()) {
            toggleService();
        }
    }

    /**
     * Redraws the preview from the stored preference, not from value, so the new ordinal must
     * already be saved when this is called; value is only logged.
     */
    @Override
    public void onSettingChanged(String key, int value) {
        Log.e(key, "" + value);
        CircularTextView v = null;
        com.mikepenz.a.a_2 drawable;
        GoogleMaterial.Icon iconKey = null;
        // An unknown key redraws nothing, but the dialog is still closed and the service check and
        // ad count still run.
        switch (key) {
            case "bicon":
                v = backIconText;
                drawable = new com.mikepenz.a.a_2(AppBackButton.getInstance());
                iconKey = GoogleMaterial.Icon.values()[AppBackButton.getPrefs().get("bicon", 804)];
                v.setBackground(drawable.a(iconKey).d(getResources().getDimensionPixelSize(R.dimen._20sdp)));
                break;
            case "hicon":
                v = homeIconText;
                drawable = new com.mikepenz.a.a_2(AppBackButton.getInstance());
                iconKey = GoogleMaterial.Icon.values()[AppBackButton.getPrefs().get("hicon", 404)];
                v.setBackground(drawable.a(iconKey).d(getResources().getDimensionPixelSize(R.dimen._20sdp)));
                break;
            case "ricon":
                v = recentIconText;
                drawable = new com.mikepenz.a.a_2(AppBackButton.getInstance());
                iconKey = GoogleMaterial.Icon.values()[AppBackButton.getPrefs().get("ricon", 524)];
                v.setBackground(drawable.a(iconKey).d(getResources().getDimensionPixelSize(R.dimen._20sdp)));
                break;
        }
        // Closes the icon dialog once a choice is applied; a dialog already dismissed is left
        // alone.
        if (iconDialog != null && iconDialog.isShowing())
            iconDialog.dismiss();
        if (isAccessibilityServiceEnabled())
            toggleService();

        countAndShowAd();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * initViews must run before loadRewardedAd, since it creates the rewarded ad instance that
     * loadRewardedAd uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Increments a launch counter for the rate prompt: a stored 3 becomes 4, and a first
        // launch stores 1.
        int count = PrefStore.getInstance().get(getString(R.string.prefKeyRate), 0);
        PrefStore.getInstance().put(getString(R.string.prefKeyRate), ++count);


        initViews();

        loadRewardedAd();
    }

    /**
     * Shuts the speech engine down before the activity is destroyed; tts is null only if initViews
     * never reached it.
     */
    @Override
    protected void onDestroy() {
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Passes this activity to the rewarded ad's a(Context) on pause; onResume makes the matching b
     * call.
     */
    @Override
    protected void onPause() {
        super.onPause();
        rewardedAd.a((Context) this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        rewardedAd.b(this);
    }
}
