/*
 * Drives a single screen that moves between four pages and three dialogs: nationalView, yearView,
 * packageView and subjectView are inflated once in onCreate and swapped inside mainContainer by
 * the _Clicked handlers, while alertView, activationView and updateView are attached to and
 * detached from dialogContainer. A year button reveals a layout found by its resource name, and a
 * package button loads three full-size images and two badges found the same way; the subject page
 * reuses those images. onCreate ends by calling loadVersionsAndConfig, which compares the versions
 * of installed sibling packages with Firebase Remote Config values and fills update cards when the
 * fetch completes. Double taps toggle a collapsed layout that detaches detailsView, and
 * onWindowFocusChanged scales scaledGrid to fit the display. A view can have only one parent, so
 * the handlers remove a view before adding it again.
 */
package dz.saighi.science.physics.bac.unit4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.security.GeneralSecurityException;
import java.util.List;

import unnamed.arz;

/**
 * Keeps all screen state in instance fields: view references found once in onCreate, the flags for
 * the two double-tap toggles, and remote config strings that start as parameter names and are
 * replaced by fetched values. The public methods with a single View parameter and names ending in
 * _Clicked have the signature that an android:onClick layout attribute needs.
 */
public class MainActivity extends Activity {

    //booleans
    boolean detailsExpanded = true;
    boolean detailsTouched;
    /**
     * Starts true, like detailsExpanded above, so the first double tap on the subject area takes
     * the collapsing branch; each double tap then flips it.
     */
    boolean subjectExpanded = true;
    boolean subjectTouched;
    boolean subButtonPressed;
    boolean sollButtonPressed;
    /**
     * Set once the four TextWatchers are attached in Not_Activate_Clicked; without it, each
     * opening of the activation dialog would add another set of watchers, and one keystroke would
     * run every copy.
     */
    boolean codeWatchersAdded;
    //remote config variables
    String defaultUpdateKey = "Appspot";
    /**
     * Each String field from defaultUpdateKey to math5UpdateFlagKey starts as a Remote Config
     * parameter name and is overwritten with that parameter's value in the fetch listener of
     * loadVersionsAndConfig, so the same field holds a key before the fetch completes and a value
     * after it.
     */
    String updateUrlKey = "KEY_UPDATE_URL";
    /**
     * versionName of the installed package matched in loadVersionsAndConfig; stays null when no
     * installed package matches, and TextUtils.equals then treats it as different from any
     * non-null remote version.
     */
    String physics1Version;
    /**
     * After the fetch, holds the remote version string that physics1Version is compared against.
     */
    String physics1VersionKey = "PHYS_3S_KEY_UPDATE_VERSION_U1";
    String physics2Version;
    String physics2VersionKey = "PHYS_3S_KEY_UPDATE_VERSION_U2";
    String physics3Version;
    String physics3VersionKey = "PHYS_3S_KEY_UPDATE_VERSION_U3";
    String physics4Version;
    String physics4VersionKey = "PHYS_3S_KEY_UPDATE_VERSION_U4";
    String physics5Version;
    String physics5VersionKey = "PHYS_3S_KEY_UPDATE_VERSION_U5";
    String physics6Version;
    String physics6VersionKey = "PHYS_3S_KEY_UPDATE_VERSION_U6";
    /**
     * After the fetch, holds HTML text that is rendered with Html.fromHtml into physics1Text when
     * that unit's update card is shown.
     */
    String physics1UpdateText = "PHYS_3S_UpdateU1";
    String physics2UpdateText = "PHYS_3S_UpdateU2";
    String physics3UpdateText = "PHYS_3S_UpdateU3";
    String physics4UpdateText = "PHYS_3S_UpdateU4";
    String physics5UpdateText = "PHYS_3S_UpdateU5";
    String physics6UpdateText = "PHYS_3S_UpdateU6";
    /**
     * After the fetch, an update for this unit counts only when this holds exactly "true",
     * compared with case-sensitive equals.
     */
    String physics1UpdateFlagKey = "PHYS_3S_UPDATE_VERSION_U1_KEY";
    String physics2UpdateFlagKey = "PHYS_3S_UPDATE_VERSION_U2_KEY";
    String physics3UpdateFlagKey = "PHYS_3S_UPDATE_VERSION_U3_KEY";
    String physics4UpdateFlagKey = "PHYS_3S_UPDATE_VERSION_U4_KEY";
    String physics5UpdateFlagKey = "PHYS_3S_UPDATE_VERSION_U5_KEY";
    String physics6UpdateFlagKey = "PHYS_3S_UPDATE_VERSION_U6_KEY";
    /**
     * Same role as the physics version fields, for the five math packages, with the same null
     * meaning when a package is not installed.
     */
    String math1Version;
    String math1VersionKey = "MATH_3S_KEY_UPDATE_VERSION_U1";
    String math2Version;
    String math2VersionKey = "MATH_3S_KEY_UPDATE_VERSION_U2";
    String math3Version;
    String math3VersionKey = "MATH_3S_KEY_UPDATE_VERSION_U3";
    String math4Version;
    String math4VersionKey = "MATH_3S_KEY_UPDATE_VERSION_U4";
    String math5Version;
    String math5VersionKey = "MATH_3S_KEY_UPDATE_VERSION_U5";
    String math1UpdateText = "MATH_3S_UpdateU1";
    String math2UpdateText = "MATH_3S_UpdateU2";
    String math3UpdateText = "MATH_3S_UpdateU3";
    String math4UpdateText = "MATH_3S_UpdateU4";
    String math5UpdateText = "MATH_3S_UpdateU5";
    String math1UpdateFlagKey = "MATH_3S_UPDATE_VERSION_U1_KEY";
    String math2UpdateFlagKey = "MATH_3S_UPDATE_VERSION_U2_KEY";
    String math3UpdateFlagKey = "MATH_3S_UPDATE_VERSION_U3_KEY";
    String math4UpdateFlagKey = "MATH_3S_UPDATE_VERSION_U4_KEY";
    String math5UpdateFlagKey = "MATH_3S_UPDATE_VERSION_U5_KEY";
    /**
     * Built by the code field watchers: set to field 1's text when it reaches five characters,
     * then extended by field 2's and field 3's five-character texts, for up to fifteen characters.
     */
    String enteredCode;
    //strings
    String firstConfigString;
    /**
     * Asset path passed to Typeface.createFromAsset in onCreate; the resulting typeface is applied
     * to the update card texts.
     */
    String fontAssetName ;
    /**
     * Fallback for appVersion when the package manager cannot report this app's own version.
     */
    String defaultVersion;
    /**
     * Name of the dimen resource that getStatusBarHeight looks up in the "android" package.
     */
    String statusBarDimenName;
    /**
     * Appended to a clicked button's entry name in BAC_Year_Clicked to form the name of the layout
     * to reveal inside yearView.
     */
    String yearIdSuffix;
    /**
     * Resource type argument for the getIdentifier lookup in BAC_Year_Clicked.
     */
    String resourceType;
    /**
     * Parsed as a float in onWindowFocusChanged, where it is the width-to-height threshold that
     * decides whether scaledGrid is fitted by height or by width.
     */
    String aspectRatioString;
    String appVersion;
    //contexts
    Context appContext;
    Activity activity;
    //values
    float scale;
    float inverseScale;
    float reciprocalScale;
    //linear layouts
    LinearLayout yearLayout;
    /**
     * The ten yearRow fields are rows inside yearView; BAC_National_Clicked hides all of them, and
     * BAC_Year_Clicked sets visible only the single layout it resolves by name.
     */
    LinearLayout yearRow1;
    LinearLayout yearRow2;
    LinearLayout yearRow3;
    LinearLayout yearRow4;
    LinearLayout yearRow5;
    LinearLayout yearRow6;
    LinearLayout yearRow7;
    LinearLayout yearRow8;
    LinearLayout yearRow9;
    LinearLayout yearRow10;
    LinearLayout physicsUpdatesLayout;
    LinearLayout mathUpdatesLayout;
    //relative layouts
    RelativeLayout rootLayout;
    /**
     * Parent of detailsView; the double-tap handlers remove detailsView from it, add it back, and
     * swap its background.
     */
    RelativeLayout contentLayout;
    RelativeLayout yearRootLayout;
    /**
     * Holds the current page, which is nationalView, yearView, packageView or subjectView; each
     * page handler adds the page it opens and removes the one it replaces.
     */
    RelativeLayout mainContainer;
    RelativeLayout packageLayout;
    RelativeLayout subjectLayout;
    RelativeLayout packageExtraLayout;
    RelativeLayout subjectExtraLayout;
    RelativeLayout overlayLayout;
    /**
     * Hidden and shown by Cancel_Alert_Code_Clicked and Activate_Clicked without detaching
     * activationView.
     */
    RelativeLayout codeOverlay;
    /**
     * Hosts the three dialog views alertView, activationView and updateView; a view must be
     * removed from it before it can be added again, or addView throws.
     */
    RelativeLayout dialogContainer;
    //views
    View yearView;
    View packageView;
    View subjectView;
    View nationalView;
    LayoutInflater layoutInflater;
    /**
     * Inflated once and attached to contentLayout in onCreate; both double-tap handlers share it
     * and check getParent before adding it back.
     */
    View detailsView;
    View alertView;
    View activationView;
    View updateView;
    //images views
    ImageView packageImage;
    ImageView subjectImageOne;
    ImageView subjectImageTwo;
    ImageView packageBadgeImage;
    ImageView subjectBadgeImage;
    /**
     * The two alert images whose drawables startFrameAnimations swaps at the end of each step;
     * only alertBackgroundRight runs the animations.
     */
    ImageView alertBackgroundLeft;
    ImageView alertBackgroundRight;
    ImageView alertIcon;
    //buttons
    Button subjectBackButton;
    Button packageBackButton;
    Button packageToggleButton;
    Button subjectToggleButton;
    Button toggleDetailsButton;
    Button alertButton;
    Button activationOkButton;
    Button activationSubmitButton;
    Button cancelActivationButton;
    Button updateButton;
    //textViews
    TextView physics1Text;
    /**
     * The TextView and CardView fields pair up by unit number; a card is made visible and its text
     * filled only when that unit's update test in loadVersionsAndConfig passes.
     */
    TextView physics2Text;
    TextView physics3Text;
    TextView physics4Text;
    TextView physics5Text;
    TextView physics6Text;
    TextView math1Text;
    TextView math2Text;
    TextView math3Text;
    TextView math4Text;
    TextView math5Text;
    //cardViews
    CardView physics1Card;
    CardView physics2Card;
    CardView physics3Card;
    CardView physics4Card;
    CardView physics5Card;
    CardView physics6Card;
    CardView math1Card;
    CardView math2Card;
    CardView math3Card;
    CardView math4Card;
    CardView math5Card;
    //linear layout's
    LinearLayout packageTouchArea;
    /**
     * Both touch areas pass all their touch events to a GestureDetectorCompat set up in onCreate,
     * and each double tap replaces their layout params.
     */
    LinearLayout subjectTouchArea;
    //Grid Layout's
    GridLayout scaledGrid;
    GridLayout headerGrid;
    GridLayout mainGrid;
    GridLayout leftTopGrid;
    GridLayout leftBottomGrid;
    GridLayout rightMiddleGrid;
    GridLayout rightBottomGrid;
    GridLayout rightTopGrid;
    /**
     * Lives inside detailsView; both double-tap handlers show or hide it.
     */
    GridLayout bottomGrid;
    //scrollViews
    ScrollView subjectScroll;
    ScrollView packageScroll;
    //editText's
    EditText codeField1;
    /**
     * The four code fields chain focus: each of the first three moves focus to the next one once
     * it holds five characters.
     */
    EditText codeField2;
    EditText codeField3;
    EditText codeField4;
    //remote config variable
    FirebaseRemoteConfig remoteConfig;
    //typeFace
    Typeface typeface;
    //animations
    Animation frameAnimation1;
    /**
     * The twelve frameAnimation fields are loaded from the same anim resource in onCreate; they
     * are separate instances because each carries its own listener, and that listener picks the
     * drawables to show next and the animation that follows.
     */
    Animation frameAnimation2;
    Animation frameAnimation3;
    Animation frameAnimation4;
    Animation frameAnimation5;
    Animation frameAnimation6;
    Animation frameAnimation7;
    Animation frameAnimation8;
    Animation frameAnimation9;
    Animation frameAnimation10;
    Animation frameAnimation11;
    Animation frameAnimation12;

    //converts dp to pixels using the system density
    public static int dpToPx(float dps  ) {
        // Multiplies dps by densityDpi / DENSITY_DEFAULT (160) and rounds: at 480 dpi, 12 dp
        // becomes 480 / 160 × 12 = 36 px, and 2.5 dp at 240 dpi gives 3.75, rounded to 4. It reads
        // the system resources, so it needs no activity context and can be static.
        return Math.round((float)  Resources.getSystem().getDisplayMetrics().densityDpi  / DisplayMetrics.DENSITY_DEFAULT * dps);
    }


    //***************************************************
    //***************                 *******************
    //**************    Setup Methods    ****************
    //***************                 ******************
    //***************************************************


    //code for heavy animation
    private void startFrameAnimations() {
            // Starts a twelve-step loop on alertBackgroundRight. Each listener's onAnimationEnd
            // puts a new pair of drawables on the two alert images and starts the next animation,
            // and the twelfth restarts the first, so the sequence repeats until stopAnimation
            // removes the listeners. Starting frameAnimation1 before its listener is set still
            // works, because a view animation begins when the view is next drawn, after this
            // method returns.
            alertBackgroundRight.startAnimation(frameAnimation1);
            // The listeners are set on every call, which also restores them after stopAnimation
            // has cleared all twelve.
            frameAnimation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Runs when the first step begins on each pass, so every loop starts from the
                    // same pair of drawables.
                    alertBackgroundLeft.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo000));
                    alertBackgroundRight.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo100));
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Each onAnimationEnd swaps both drawables before it starts the next step, so
                    // the new pair stays visible for the whole following animation.
                    alertBackgroundLeft.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo190));
                    alertBackgroundRight.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo200));
                    alertBackgroundRight.startAnimation(frameAnimation2);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            frameAnimation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    alertBackgroundLeft.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo201));
                    alertBackgroundRight.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo202));
                    alertBackgroundRight.startAnimation(frameAnimation3);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            frameAnimation3.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    alertBackgroundLeft.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo203));
                    alertBackgroundRight.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo204));
                    alertBackgroundRight.startAnimation(frameAnimation4);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            frameAnimation4.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    alertBackgroundLeft.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo211));
                    alertBackgroundRight.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo212));
                    alertBackgroundRight.startAnimation(frameAnimation5);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            frameAnimation5.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    alertBackgroundLeft.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo213));
                    alertBackgroundRight.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo214));
                    alertBackgroundRight.startAnimation(frameAnimation6);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            frameAnimation6.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    alertBackgroundLeft.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo221));
                    alertBackgroundRight.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo001));
                    alertBackgroundRight.startAnimation(frameAnimation7);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            frameAnimation7.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    alertBackgroundLeft.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo002));
                    alertBackgroundRight.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo003));
                    alertBackgroundRight.startAnimation(frameAnimation8);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            frameAnimation8.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    alertBackgroundLeft.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo004));
                    alertBackgroundRight.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo005));
                    alertBackgroundRight.startAnimation(frameAnimation9);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            frameAnimation9.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    alertBackgroundLeft.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo006));
                    alertBackgroundRight.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo007));
                    alertBackgroundRight.startAnimation(frameAnimation10);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            frameAnimation10.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    alertBackgroundLeft.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo008));
                    alertBackgroundRight.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo009));
                    alertBackgroundRight.startAnimation(frameAnimation11);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            frameAnimation11.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    alertBackgroundLeft.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo010));
                    alertBackgroundRight.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.goo011));
                    alertBackgroundRight.startAnimation(frameAnimation12);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            frameAnimation12.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The last step changes no drawables and only starts frameAnimation1 again;
                    // that step's onAnimationStart then resets the first pair, which closes the
                    // loop.
                    alertBackgroundRight.startAnimation(frameAnimation1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
    };

    public void Activate_Clicked(View view) {
        // Only changes visibility; codeOverlay sits inside activationView, so it appears only
        // while Not_Activate_Clicked has that dialog attached to dialogContainer.
        codeOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the national page: shows the alert dialog and its animation loop, replaces
     * whatever mainContainer holds with nationalView, hides the left detail grids and all ten year
     * rows, resets both scroll positions, restores the default backgrounds and clears the three
     * images loaded by BAC_Year_Package_Clicked.
     */
    public void BAC_National_Clicked(View view) {
        //start goo animation
        dialogContainer.addView(alertView);
        // alertView was added just above; adding it while it is still attached throws
        // IllegalStateException, so CancelAlert_Clicked must have removed it before this handler
        // runs again.
        startFrameAnimations();
        // removeAllViews drops whichever page is current, so this handler works from the year,
        // package or subject page alike.
        mainContainer.removeAllViews();
        mainContainer.addView(nationalView);
        leftTopGrid.setVisibility(View.INVISIBLE);
        leftBottomGrid.setVisibility(View.INVISIBLE);
        yearRow10.setVisibility(View.INVISIBLE);
        yearRow9.setVisibility(View.INVISIBLE);
        yearRow8.setVisibility(View.INVISIBLE);
        yearRow7.setVisibility(View.INVISIBLE);
        yearRow6.setVisibility(View.INVISIBLE);
        yearRow5.setVisibility(View.INVISIBLE);
        yearRow4.setVisibility(View.INVISIBLE);
        yearRow3.setVisibility(View.INVISIBLE);
        yearRow2.setVisibility(View.INVISIBLE);
        yearRow1.setVisibility(View.INVISIBLE);
        // Scroll positions are reset so the next package or subject page opens at the top.
        subjectScroll.scrollTo(0, 0);
        packageScroll.scrollTo(0, 0);
        // Restores the same backgrounds that Sub_Back_Clicked and Soll_Back_Clicked set, replacing
        // the ones set when a package or subject page was opened.
        detailsView.setBackgroundResource(R.drawable.a1desc_gbg);
        mainGrid.setBackgroundResource(R.drawable.a2desc_gbg);

        // Loading a null model into each ImageView replaces its earlier Glide request, which
        // clears the large images set by BAC_Year_Package_Clicked.
        Glide.with(this)
                .load((byte[]) null)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(packageImage);


        Glide.with(this)
                .load((byte[]) null)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(subjectImageOne);


        Glide.with(this)
                .load((byte[]) null)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(subjectImageTwo);

    }

    /**
     * Finds the layout to show from the clicked view's own id name. getResourceName gives a full
     * name such as "pkg:id/someButton"; the text after the last slash, "someButton", gets
     * yearIdSuffix appended, and getIdentifier turns that into an id of type resourceType in this
     * package. The clicked view must have an id, and a view with the derived name must exist in
     * yearView, because getIdentifier returns 0 when nothing matches.
     */
    public void BAC_Year_Clicked(View view) {
        String buttonName = view.getResources().getResourceName(view.getId());
        buttonName = buttonName.substring(buttonName.lastIndexOf("/") + 1);
        buttonName =buttonName+yearIdSuffix;

        int resId = getResources().getIdentifier(buttonName, resourceType, getPackageName());
        // Kept in the yearLayout field because Back_To_BAC_National_Clicked hides it later, so
        // this handler must have run before that one.
        yearLayout = (LinearLayout) yearView.findViewById(resId);


        yearLayout.setVisibility(View.VISIBLE);
        yearRootLayout.setVisibility(View.VISIBLE);
        // yearView is added before nationalView is removed; it must not already be in
        // mainContainer, since addView throws for a view that already has a parent.
        mainContainer.addView(yearView);
        mainContainer.removeView(nationalView);


    }

    /**
     * Opens a package page: five resource ids are built from the clicked view's entry name plus a
     * string from arz.a, each with a type also from arz.a. Then the package image and both subject
     * images load at original size, the two badge backgrounds are set, and packageView replaces
     * yearView. The subject images load here, so Sub_button_Clicked only swaps views. The method
     * declares GeneralSecurityException because arz.a can throw it.
     */
    public void BAC_Year_Package_Clicked(View view) throws GeneralSecurityException {
        String buttonName = view.getResources().getResourceName(view.getId());
        buttonName = buttonName.substring(buttonName.lastIndexOf("/") + 1);
        // Only the clicked view's entry name differs between buttons; the suffix appended to it is
        // fixed per lookup, so each button needs resources for all five derived names, and any
        // missing one yields id 0.
        int packageBadgeID = getResources().getIdentifier(buttonName+ arz.a("hR1586a78GG25hog8e","2jpAt7Rho0K1UzTgmzof2C=="), arz.a("hR158fdfdmw\u00f9\u00f9w^$","m/1frl0SiKfwHx3nYgi+ow=="), getPackageName());
        int subjectBadgeID = getResources().getIdentifier(buttonName+ arz.a("BD15dea78GG8451ahogfdge","TcMUsDfvSu6kcGtGwIlZjk=="), arz.a("hR1lck,^$122b<^aaA","KTXFKhxisTqb9FJruNi0Jg=="), getPackageName());
        int packageImageID = getResources().getIdentifier(buttonName+ arz.a("spfuRtr5BN451ahoAQY8252c","n45l6IoI03hIbYw6uo/S+s=="), arz.a("qaDDD,^hghgc!\u00f9!!!","FR/4or2SBn7xAYAN9xifvA=="), getPackageName());
        int subjectImageOneID = getResources().getIdentifier(buttonName+ arz.a("spf25871p;z,451abopr:AA","5jopATZ3DqvBaedad+Q1IA=="), arz.a("QQQ-\u00e8,^\u00e7kkgc!<a'(!","YxKeUU2WCAmpm7WYpw9XYA=="), getPackageName());
        int subjectImageTwoID = getResources().getIdentifier(buttonName+ arz.a("spfuRtr5BN451ahoAQY8252c","cf1oy6gj6tvuCPKIgq2hyy=="), arz.a("na-(***-\u00e8,^\u00e7kgc=)\u00e0fldK!","oi+TmIGim2loaX0gWCqEcg=="), getPackageName());


        // SIZE_ORIGINAL keeps Glide from downsampling to the view size, and both caches are
        // skipped, so each load decodes the resource again at full size.
        Glide.with(this)
                .load(packageImageID)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(packageImage);

        Glide.with(this)
                .load(subjectImageOneID)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(subjectImageOne);

        Glide.with(this)
                .load(subjectImageTwoID)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(subjectImageTwo);


        // setBackgroundResource with 0 sets no background, which is the result when a badge name
        // did not resolve and getIdentifier returned 0.
        packageBadgeImage.setBackgroundResource(packageBadgeID);
        subjectBadgeImage.setBackgroundResource(subjectBadgeID);
        // These package-page backgrounds are also set again by Soll_button_Clicked when returning
        // from the subject page.
        detailsView.setBackgroundResource(R.drawable.d1desc_rbg);
        mainGrid.setBackgroundResource(R.drawable.d2desc_rbg);
        mainContainer.addView(packageView);
        mainContainer.removeView(yearView);



    }

    /**
     * Shows nationalView again. removeAllViewsInLayout clears mainContainer without requesting a
     * layout pass, and the addView that follows requests one. yearLayout must already have been
     * set by BAC_Year_Clicked.
     */
    public void Back_To_BAC_National_Clicked(View view) {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        mainContainer.removeAllViewsInLayout();
        mainContainer.addView(nationalView);
        yearLayout.setVisibility(View.INVISIBLE);

    }


    /**
     * Detaching activationView lets Not_Activate_Clicked add it again later; the field texts and
     * watchers stay with the detached view.
     */
    public void CancelActivation_Clicked(View view) {
        dialogContainer.removeView(activationView);
    }

    /**
     * Detaches alertView, which BAC_National_Clicked needs before it adds the view again, then
     * stops the twelve-step animation loop.
     */
    public void CancelAlert_Clicked(View view) {
        dialogContainer.removeView(alertView);
        stopAnimation(view);
    }

    /**
     * Hides the code overlay but leaves activationView attached.
     */
    public void Cancel_Alert_Code_Clicked(View view) {
        codeOverlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Empties the four code fields; the watchers see empty text, which is already upper case and
     * shorter than five characters, so they neither rewrite it nor move focus.
     */
    public void Clear_Clicked(View view) {
        codeField4.setText("");
        codeField3.setText("");
        codeField2.setText("");
        codeField1.setText("");
        codeField4.setCursorVisible(false);
    }

    public void Exit_Clicked(View view) {
        //exit application
        System.exit(0);
        finish(); // call activity finish first
        finishAffinity();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        moveTaskToBack(true);
        intent.putExtra("EXIT", true);
        Process.killProcess(Process.myPid());
    }

    /**
     * Attaches the activation dialog and, on first use only, installs one TextWatcher per code
     * field. activationView must not already be in dialogContainer when this runs;
     * CancelActivation_Clicked detaches it.
     */
    public void Not_Activate_Clicked(View view) {

        dialogContainer.addView(activationView);


        // The watchers are attached on the first opening only; later openings reuse them.
        if (codeWatchersAdded) {
            return;
        }
        codeWatchersAdded = true;
        codeField1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String textEntered = s.toString();
                // setText inside afterTextChanged fires this watcher again with the upper-case
                // text, and that pass does the rest. The equality check stops it there.
                if (!textEntered.equals(textEntered.toUpperCase())) {
                    String textToUpper = textEntered.toUpperCase();
                    codeField1.setText(textToUpper);
                    return;
                }


                // Exactly five, not at least five: a sixth character gives length 6 and is not
                // recorded, and deleting back to five records this field again.
                if (s.length() == 5) {
                    // Field 1 sets enteredCode instead of appending, so each code starts from this
                    // field's text; typing "ABCDE" stores "ABCDE" and moves focus on.
                    enteredCode = s.toString();
                    codeField2.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


        });

        codeField2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String textEntered = s.toString();
                if (!textEntered.equals(textEntered.toUpperCase())) {
                    String textToUpper = textEntered.toUpperCase();
                    codeField2.setText(textToUpper);
                    return;
                }

                if (s.length() == 5) {
                    // Appends, so it relies on field 1 having set enteredCode first: with "ABCDE"
                    // stored and "FGHIJ" typed here, enteredCode becomes "ABCDEFGHIJ".
                    enteredCode = enteredCode + s.toString();
                    codeField3.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


        });


        codeField3.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String textEntered = s.toString();
                if (!textEntered.equals(textEntered.toUpperCase())) {
                    String textToUpper = textEntered.toUpperCase();
                    codeField3.setText(textToUpper);
                    return;
                }

                if (s.length() == 5) {
                    // Third segment: continuing the example, "KLMNO" makes enteredCode
                    // "ABCDEFGHIJKLMNO", fifteen characters, and focus moves to the last field.
                    enteredCode = enteredCode + s.toString();
                    codeField4.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


        });

        codeField4.addTextChangedListener(new TextWatcher() {
            // The last field is only upper-cased; it neither changes enteredCode nor moves focus,
            // and after a rewrite the nested call finds the text already in upper case and stops.
            public void afterTextChanged(Editable s) {
                String textEntered = s.toString();
                if (!textEntered.equals(textEntered.toUpperCase())) {
                    String textToUpper = textEntered.toUpperCase();
                    codeField4.setText(textToUpper);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


        });


    }
    
    /**
     * Leaves the subject page for the year grid: clears the three images, swaps subjectView for
     * yearView, resets both scroll positions and restores the default backgrounds.
     * Sub_Back_Clicked does the same when leaving from the package page.
     */
    public void Soll_Back_Clicked(View view) {

        Glide.with(this)
                .load((byte[]) null)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(packageImage);


        Glide.with(this)
                .load((byte[]) null)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(subjectImageOne);


        Glide.with(this)
                .load((byte[]) null)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(subjectImageTwo);

        mainContainer.removeView(subjectView);
        mainContainer.addView(yearView);
        subjectScroll.scrollTo(0, 0);
        packageScroll.scrollTo(0, 0);
        detailsView.setBackgroundResource(R.drawable.a1desc_gbg);
        mainGrid.setBackgroundResource(R.drawable.a2desc_gbg);
    }

    /**
     * Goes from the subject page back to the package page without reloading images, since
     * BAC_Year_Package_Clicked already loaded all three.
     */
    public void Soll_button_Clicked(View view) {
        sollButtonPressed = false;
        mainContainer.addView(packageView);
        mainContainer.removeView(subjectView);
        detailsView.setBackgroundResource(R.drawable.d1desc_rbg);
        mainGrid.setBackgroundResource(R.drawable.d2desc_rbg);
    }

    /**
     * Same steps as Soll_Back_Clicked, except that packageView is the page removed.
     */
    public void Sub_Back_Clicked(View view) {

        Glide.with(this)
                .load((byte[]) null)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(packageImage);


        Glide.with(this)
                .load((byte[]) null)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(subjectImageOne);


        Glide.with(this)
                .load((byte[]) null)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(subjectImageTwo);

        mainContainer.removeView(packageView);
        mainContainer.addView(yearView);
        subjectScroll.scrollTo(0, 0);
        packageScroll.scrollTo(0, 0);
        detailsView.setBackgroundResource(R.drawable.a1desc_gbg);
        mainGrid.setBackgroundResource(R.drawable.a2desc_gbg);
    }

    /**
     * Moves from the package page to the subject page; the subject images were loaded together
     * with the package, so only the views and backgrounds change.
     */
    public void Sub_button_Clicked(View view) {
        subButtonPressed = false;
        mainContainer.removeView(packageView);
        mainContainer.addView(subjectView);
        detailsView.setBackgroundResource(R.drawable.d1desc_bbg);
        mainGrid.setBackgroundResource(R.drawable.d2desc_bbg);
    }


    /**
     * Opens the store listing of the first math unit with an ACTION_VIEW intent, handled by
     * whatever app can open the link; startActivity throws ActivityNotFoundException if none can.
     * The eleven Update*_Clicked handlers differ only in the unit package id in the URL.
     */
    public void UpdateMathU1_Clicked(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=dz.example.science.mathematics.bac.unit1");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);

    }

    public void UpdateMathU2_Clicked(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=dz.example.science.mathematics.bac.unit2");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);

    }

    public void UpdateMathU3_Clicked(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=dz.example.science.mathematics.bac.unit3");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);

    }

    public void UpdateMathU4_Clicked(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=dz.example.science.mathematics.bac.unit4");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);

    }

    public void UpdateMathU5_Clicked(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=dz.example.science.mathematics.bac.unit5");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);

    }

    /**
     * Physics counterpart of the math handlers above, one handler per physics unit.
     */
    public void UpdatePhysU1_Clicked(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=dz.example.science.physics.bac.unit1");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);

    }

    public void UpdatePhysU2_Clicked(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=dz.example.science.physics.bac.unit2");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);

    }

    public void UpdatePhysU3_Clicked(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=dz.example.science.physics.bac.unit3");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);

    }

    public void UpdatePhysU4_Clicked(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=dz.example.science.physics.bac.unit4");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);

    }

    public void UpdatePhysU5_Clicked(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=dz.example.science.physics.bac.unit5");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);

    }

    public void UpdatePhysU6_Clicked(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=dz.example.science.physics.bac.unit6");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);

    }

    //get status bar height
    public int getStatusBarHeight() {
        // Returns 0 when statusBarDimenName names no dimen in the "android" package, because
        // getIdentifier then returns 0 and no size is read; otherwise getDimensionPixelSize
        // converts the dimen to whole pixels.
        int height = 0;
        int resourceId = getResources().getIdentifier(statusBarDimenName, "dimen", "android");
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    //read installed unit versions and fetch remote config
    public void loadVersionsAndConfig(){

        // Scans every installed package; with flags 0, PackageInfo still carries versionName. The
        // match uses contains, so a package whose name holds a listed id as a substring also
        // counts, and when several match, the one listed last wins. Fields for units that are not
        // installed stay null.
        List<PackageInfo> allPackage = getPackageManager().getInstalledPackages(0);
        for(int i=0; i < allPackage.size(); i++) {
            PackageInfo packageInfo = allPackage.get(i);

            if(packageInfo.packageName.contains("dz.example.science.physics.bac.unit1"))
            {
                physics1Version = packageInfo.versionName;
            }
            if(packageInfo.packageName.contains("dz.example.science.physics.bac.unit2"))
            {
                physics2Version = packageInfo.versionName;
            }
            if(packageInfo.packageName.contains("dz.example.science.physics.bac.unit3"))
            {
                physics3Version = packageInfo.versionName;
            }
            if(packageInfo.packageName.contains("dz.example.science.physics.bac.unit4"))
            {
                physics4Version = packageInfo.versionName;
            }
            if(packageInfo.packageName.contains("dz.example.science.physics.bac.unit5"))
            {
                physics5Version = packageInfo.versionName;
            }
            if(packageInfo.packageName.contains("dz.example.science.physics.bac.unit6"))
            {
                physics6Version = packageInfo.versionName;
            }
            if(packageInfo.packageName.contains("dz.example.science.mathematics.bac.unit1"))
            {
                math1Version = packageInfo.versionName;
            }
            if(packageInfo.packageName.contains("dz.example.science.mathematics.bac.unit2"))
            {
                math2Version = packageInfo.versionName;
            }
            if(packageInfo.packageName.contains("dz.example.science.mathematics.bac.unit3"))
            {
                math3Version = packageInfo.versionName;
            }
            if(packageInfo.packageName.contains("dz.example.science.mathematics.bac.unit4"))
            {
                math4Version = packageInfo.versionName;
            }
            if(packageInfo.packageName.contains("dz.example.science.mathematics.bac.unit5"))
            {
                math5Version = packageInfo.versionName;
            }


        }

        // setDefaults supplies in-app values from an XML resource, so getString has values to
        // return before any fetch succeeds.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        // The argument is a cache expiration in seconds: a fetch within five seconds of the last
        // successful one reuses the cached values instead of contacting the server.
        remoteConfig.fetch(5L);

        // activateFetched makes the latest fetched values current; the fetch started just above
        // runs asynchronously, so this applies values from an earlier fetch.
        remoteConfig.activateFetched();

        //begin of define fetching function
        remoteConfig.fetch(5L)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {

                        // onComplete runs on success and on failure alike; after a failure,
                        // getString returns the values already active or the in-app defaults.
                        remoteConfig.activateFetched();
                        // Each getString uses the field's current content as the key and
                        // overwrites the field with the value. This turns keys into values, so
                        // these assignments must run once per activity instance: a second pass
                        // would look up values as if they were keys.
                        defaultUpdateKey = remoteConfig.getString(defaultUpdateKey);
                        updateUrlKey = remoteConfig.getString(updateUrlKey);
                        physics1VersionKey = remoteConfig.getString(physics1VersionKey);
                        physics2VersionKey = remoteConfig.getString(physics2VersionKey);
                        physics3VersionKey = remoteConfig.getString(physics3VersionKey);
                        physics4VersionKey = remoteConfig.getString(physics4VersionKey);
                        physics5VersionKey = remoteConfig.getString(physics5VersionKey);
                        physics6VersionKey = remoteConfig.getString(physics6VersionKey);
                        physics1UpdateText = remoteConfig.getString(physics1UpdateText);
                        physics2UpdateText = remoteConfig.getString(physics2UpdateText);
                        physics3UpdateText = remoteConfig.getString(physics3UpdateText);
                        physics4UpdateText = remoteConfig.getString(physics4UpdateText);
                        physics5UpdateText = remoteConfig.getString(physics5UpdateText);
                        physics6UpdateText = remoteConfig.getString(physics6UpdateText);
                        physics1UpdateFlagKey = remoteConfig.getString(physics1UpdateFlagKey);
                        physics2UpdateFlagKey = remoteConfig.getString(physics2UpdateFlagKey);
                        physics3UpdateFlagKey = remoteConfig.getString(physics3UpdateFlagKey);
                        physics4UpdateFlagKey = remoteConfig.getString(physics4UpdateFlagKey);
                        physics5UpdateFlagKey = remoteConfig.getString(physics5UpdateFlagKey);
                        physics6UpdateFlagKey = remoteConfig.getString(physics6UpdateFlagKey);
                        math1VersionKey = remoteConfig.getString(math1VersionKey);
                        math2VersionKey = remoteConfig.getString(math2VersionKey);
                        math3VersionKey = remoteConfig.getString(math3VersionKey);
                        math4VersionKey = remoteConfig.getString(math4VersionKey);
                        math5VersionKey = remoteConfig.getString(math5VersionKey);
                        math1UpdateText = remoteConfig.getString(math1UpdateText);
                        math2UpdateText = remoteConfig.getString(math2UpdateText);
                        math3UpdateText = remoteConfig.getString(math3UpdateText);
                        math4UpdateText = remoteConfig.getString(math4UpdateText);
                        math5UpdateText = remoteConfig.getString(math5UpdateText);
                        math1UpdateFlagKey = remoteConfig.getString(math1UpdateFlagKey);
                        math2UpdateFlagKey = remoteConfig.getString(math2UpdateFlagKey);
                        math3UpdateFlagKey = remoteConfig.getString(math3UpdateFlagKey);
                        math4UpdateFlagKey = remoteConfig.getString(math4UpdateFlagKey);
                        math5UpdateFlagKey = remoteConfig.getString(math5UpdateFlagKey);

                        // An update counts when the flag value is exactly "true" and the installed
                        // version differs from the remote one. TextUtils.equals accepts null:
                        // installed "1.0" against remote "1.1" counts, "1.1" against "1.1" does
                        // not, and a unit that is not installed (null) against "1.1" also counts.
                        // The single & evaluates both sides.
                        boolean isU1HasUpdate = physics1UpdateFlagKey.equals("true") & !TextUtils.equals(physics1Version, physics1VersionKey);
                        boolean isU2HasUpdate = physics2UpdateFlagKey.equals("true") & !TextUtils.equals(physics2Version, physics2VersionKey);
                        boolean isU3HasUpdate = physics3UpdateFlagKey.equals("true") & !TextUtils.equals(physics3Version, physics3VersionKey);
                        boolean isU4HasUpdate = physics4UpdateFlagKey.equals("true") & !TextUtils.equals(physics4Version, physics4VersionKey);
                        boolean isU5HasUpdate = physics5UpdateFlagKey.equals("true") & !TextUtils.equals(physics5Version, physics5VersionKey);
                        boolean isU6HasUpdate = physics6UpdateFlagKey.equals("true") & !TextUtils.equals(physics6Version, physics6VersionKey);


                        // Any one of the six units shows updateView. removeAllViews first detaches
                        // whichever dialog is showing, updateView included, so the addView cannot
                        // hit an already attached view.
                        if (isU1HasUpdate | isU2HasUpdate | isU3HasUpdate | isU4HasUpdate | isU5HasUpdate | isU6HasUpdate) {
                            dialogContainer.removeAllViews();
                            dialogContainer.addView(updateView);
                            physicsUpdatesLayout.setVisibility(View.VISIBLE);
                        }

                        // Same expressions as above, used here one by one, so each card's
                        // visibility depends only on its own unit.
                        boolean isU1HasUpdateFlag = physics1UpdateFlagKey.equals("true") & !TextUtils.equals(physics1Version, physics1VersionKey);
                        boolean isU2HasUpdateFlag = physics2UpdateFlagKey.equals("true") & !TextUtils.equals(physics2Version, physics2VersionKey);
                        boolean isU3HasUpdateFlag = physics3UpdateFlagKey.equals("true") & !TextUtils.equals(physics3Version, physics3VersionKey);
                        boolean isU4HasUpdateFlag = physics4UpdateFlagKey.equals("true") & !TextUtils.equals(physics4Version, physics4VersionKey);
                        boolean isU5HasUpdateFlag = physics5UpdateFlagKey.equals("true") & !TextUtils.equals(physics5Version, physics5VersionKey);
                        boolean isU6HasUpdateFlag = physics6UpdateFlagKey.equals("true") & !TextUtils.equals(physics6Version, physics6VersionKey);

                        if (isU1HasUpdateFlag) {
                            physics1Card.setVisibility(View.VISIBLE);
                            // Html.fromHtml parses the remote text as HTML into styled spans;
                            // SPANNABLE stores the text in a form whose spans can be changed
                            // later, and the typeface applies to the whole view.
                            physics1Text.setText(Html.fromHtml(physics1UpdateText), TextView.BufferType.SPANNABLE);
                            physics1Text.setTypeface(typeface);
                        }
                        if (isU2HasUpdateFlag) {
                            physics2Card.setVisibility(View.VISIBLE);
                            physics2Text.setText(Html.fromHtml(physics2UpdateText), TextView.BufferType.SPANNABLE);
                            physics2Text.setTypeface(typeface);
                        }
                        if (isU3HasUpdateFlag) {
                            physics3Card.setVisibility(View.VISIBLE);
                            physics3Text.setText(Html.fromHtml(physics3UpdateText), TextView.BufferType.SPANNABLE);
                            physics3Text.setTypeface(typeface);
                        }
                        if (isU4HasUpdateFlag) {
                            physics4Card.setVisibility(View.VISIBLE);
                            physics4Text.setText(Html.fromHtml(physics4UpdateText), TextView.BufferType.SPANNABLE);
                            physics4Text.setTypeface(typeface);
                        }
                        if (isU5HasUpdateFlag) {
                            physics5Card.setVisibility(View.VISIBLE);
                            physics5Text.setText(Html.fromHtml(physics5UpdateText), TextView.BufferType.SPANNABLE);
                            physics5Text.setTypeface(typeface);
                        }
                        if (isU6HasUpdateFlag) {
                            physics6Card.setVisibility(View.VISIBLE);
                            physics6Text.setText(Html.fromHtml(physics6UpdateText), TextView.BufferType.SPANNABLE);
                            physics6Text.setTypeface(typeface);
                        }

                        // Same update rule for the five math units, each compared with its own
                        // remote version.
                        boolean isM1HasUpdate = math1UpdateFlagKey.equals("true") & !TextUtils.equals(math1Version, math1VersionKey);
                        boolean isM2HasUpdate = math2UpdateFlagKey.equals("true") & !TextUtils.equals(math2Version, math2VersionKey);
                        boolean isM3HasUpdate = math3UpdateFlagKey.equals("true") & !TextUtils.equals(math3Version, math3VersionKey);
                        boolean isM4HasUpdate = math4UpdateFlagKey.equals("true") & !TextUtils.equals(math4Version, math4VersionKey);
                        boolean isM5HasUpdate = math5UpdateFlagKey.equals("true") & !TextUtils.equals(math5Version, math5VersionKey);

                        // If a physics update already attached updateView, removeAllViews detaches
                        // it and it is added again, so the physics and math sections can both show
                        // in the same dialog.
                        if (isM1HasUpdate | isM2HasUpdate | isM3HasUpdate | isM4HasUpdate | isM5HasUpdate) {
                            dialogContainer.removeAllViews();
                            dialogContainer.addView(updateView);
                            mathUpdatesLayout.setVisibility(View.VISIBLE);

                        }

                        boolean isM1HasUpdateFlag = math1UpdateFlagKey.equals("true") & !TextUtils.equals(math1Version, math1VersionKey);
                        boolean isM2HasUpdateFlag = math2UpdateFlagKey.equals("true") & !TextUtils.equals(math2Version, math2VersionKey);
                        boolean isM3HasUpdateFlag = math3UpdateFlagKey.equals("true") & !TextUtils.equals(math3Version, math3VersionKey);
                        boolean isM4HasUpdateFlag = math4UpdateFlagKey.equals("true") & !TextUtils.equals(math4Version, math4VersionKey);
                        boolean isM5HasUpdateFlag = math5UpdateFlagKey.equals("true") & !TextUtils.equals(math5Version, math5VersionKey);


                        if (isM1HasUpdateFlag) {
                            math1Card.setVisibility(View.VISIBLE);
                            math1Text.setText(Html.fromHtml(math1UpdateText), TextView.BufferType.SPANNABLE);
                            math1Text.setTypeface(typeface);
                        }
                        if (isM2HasUpdateFlag) {
                            math2Card.setVisibility(View.VISIBLE);
                            math2Text.setText(Html.fromHtml(math2UpdateText), TextView.BufferType.SPANNABLE);
                            math2Text.setTypeface(typeface);
                        }
                        if (isM3HasUpdateFlag) {
                            math3Card.setVisibility(View.VISIBLE);
                            math3Text.setText(Html.fromHtml(math3UpdateText), TextView.BufferType.SPANNABLE);
                            math3Text.setTypeface(typeface);
                        }
                        if (isM4HasUpdateFlag) {
                            math4Card.setVisibility(View.VISIBLE);
                            math4Text.setText(Html.fromHtml(math4UpdateText), TextView.BufferType.SPANNABLE);
                            math4Text.setTypeface(typeface);
                        }
                        if (isM5HasUpdateFlag) {
                            math5Card.setVisibility(View.VISIBLE);
                            math5Text.setText(Html.fromHtml(math5UpdateText), TextView.BufferType.SPANNABLE);
                            math5Text.setTypeface(typeface);
                        }

                    }


                });
        //end of define fetching function


    }

    /**
     * Detaches the update dialog; cards made visible stay visible on the detached view.
     */
    public void cancelUpdate_Clicked(View view) {
        dialogContainer.removeView(updateView);
    }


    /**
     * Builds the screen in a fixed order: config strings from arz.a, the typeface, version info
     * and window flags, then every view is inflated and looked up, the twelve animations are
     * loaded, loadVersionsAndConfig starts, and the two double-tap detectors are wired.
     * loadVersionsAndConfig must come after the update views and the typeface are set, because its
     * fetch listener fills those views.
     */
    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //secured strings
        try {
            // Each arz.a call takes two strings and may throw GeneralSecurityException; if one
            // throws, the fields after it in this block stay null and the catch only prints the
            // trace.
            firstConfigString = arz.a("hdTTuep78XX2589e", "aMTE9JKfTN20jltfdD5OlhCGAdATcrA+uGwrYE2MQzG=");
            fontAssetName = arz.a("TTyp,>>s$////Fop\u00a3.?", "nwwrJ4F6eAe6svVHRrv+cMeziteFtr0WypT+04c3ccs=");
            defaultVersion = arz.a("POGuaQS''\u00e9\u00e9aho15a52c", "8iMFy8SqTrCRDoWHYQWxGQ==");
            statusBarDimenName = arz.a("++GuaQS''\u00e9\u00e9ah147///5a52c", "YUX7yFNe7ZoQBAK224FnVVJWcu4Gq0d1K4FY2YIKEDU=");
            yearIdSuffix = arz.a("PVooQS''--ah147+5AASc", "x7tCVGwzHVB07GYN91BBOg==");
            resourceType = arz.a("wSDoo**'-*ah1GHJ+S.", "//QtmaMzz95bBadQEcIDjQ==");
            aspectRatioString = arz.a("wSDoo**'-*ah1GHJ+S.", "lEihgwqFO7MkA9w8+HPZTg==");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        // fontAssetName must name a font file in the app's assets, since createFromAsset loads it
        // from there.
        typeface = Typeface.createFromAsset(getAssets(), fontAssetName);
        //finish if this package is not installed
        try {
            // getPackageInfo throws NameNotFoundException when the named package is not installed,
            // and that case calls finish.
            getPackageManager().getPackageInfo("dz.example.science.physics.bac.unit4", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            this.finish();
        }
        //get app installed version
        Context context = getApplicationContext();
        PackageManager manager = context.getPackageManager();
        String packageName = context.getPackageName();
        // defaultVersion is set first so that appVersion keeps it if the lookup below throws.
        appVersion = defaultVersion;

        try {
            appVersion = manager.getPackageInfo(packageName, 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Window window = this.getWindow();
        //keep screen on while use
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);

        //initialize booleans
        detailsTouched = true;
        subjectTouched = true;
        subButtonPressed = true;
        sollButtonPressed = true;
        //exit after clear task
        if (getIntent().getExtras() != null) {
            // getBoolean with a default of false means that an intent without the EXIT extra, or
            // with it false, leaves the activity running.
            boolean exit = getIntent().getExtras().getBoolean("EXIT",false);
            if (exit) {
                finish();
            }
        }
        //initialise contexts
        appContext = getApplicationContext();
        activity = this;

        //initialise relative layout's
        contentLayout = (RelativeLayout) findViewById(R.id.container);
        dialogContainer = (RelativeLayout) findViewById(R.id.main_dialog_container);

        //initialise inflaters
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //initialize grid layout's
        scaledGrid = (GridLayout) findViewById(R.id.scaledGrid);
        headerGrid = (GridLayout) findViewById(R.id.headerGrid);
        mainContainer = (RelativeLayout) findViewById(R.id.mainPageContainer);
        mainGrid = (GridLayout) findViewById(R.id.mainGrid);
        overlayLayout = (RelativeLayout) findViewById(R.id.container_main_back);
        //initialise views
        yearView = layoutInflater.inflate(R.layout.year_grid, mainContainer, false);
        packageView = layoutInflater.inflate(R.layout.package_grid_b, mainContainer, false);
        subjectView = layoutInflater.inflate(R.layout.subject_grid_b, mainContainer, false);
        nationalView = layoutInflater.inflate(R.layout.main_grid_b,mainContainer,false);
        detailsView = layoutInflater.inflate(R.layout.details_grid, contentLayout, false);
        alertView = layoutInflater.inflate(R.layout.alert_dialog, dialogContainer, false);
        activationView = layoutInflater.inflate(R.layout.activation_dialog, dialogContainer, false);
        updateView = layoutInflater.inflate(R.layout.update_dialog, dialogContainer, false);

        // findViewById on an inflated view searches that view's own tree, so children of alertView
        // can be found before it is attached anywhere.
        alertButton = (Button) alertView.findViewById(R.id.alert_dialog_button);
        alertIcon = (ImageView) alertView.findViewById(R.id.alert_icon);

        //get details view grids
        leftTopGrid = (GridLayout) detailsView.findViewById(R.id.leftTopGrid);
        leftBottomGrid = (GridLayout) detailsView.findViewById(R.id.leftBottomGrid);
        rightMiddleGrid = (GridLayout) detailsView.findViewById(R.id.rightMiddleGrid);
        rightBottomGrid = (GridLayout) detailsView.findViewById(R.id.rightBottomGrid);
        rightTopGrid = (GridLayout) detailsView.findViewById(R.id.rightTopGrid);
        bottomGrid = (GridLayout) detailsView.findViewById(R.id.bottomGrid);

        toggleDetailsButton = (Button) detailsView.findViewById(R.id.removeToggle);
        //add details view in content layout
        contentLayout.addView(detailsView);
        //get year views
        yearRootLayout = (RelativeLayout) yearView.findViewById(R.id.gridGrid);
        yearRow1 = (LinearLayout) yearView.findViewById(R.id.yearRow1);
        yearRow2 = (LinearLayout) yearView.findViewById(R.id.yearRow2);
        yearRow3 = (LinearLayout) yearView.findViewById(R.id.yearRow3);
        yearRow4 = (LinearLayout) yearView.findViewById(R.id.yearRow4);
        yearRow5 = (LinearLayout) yearView.findViewById(R.id.yearRow5);
        yearRow6 = (LinearLayout) yearView.findViewById(R.id.yearRow6);
        yearRow7 = (LinearLayout) yearView.findViewById(R.id.yearRow7);
        yearRow8 = (LinearLayout) yearView.findViewById(R.id.yearRow8);
        yearRow9 = (LinearLayout) yearView.findViewById(R.id.yearRow9);
        yearRow10 = (LinearLayout) yearView.findViewById(R.id.yearRow10);
        //get package view
        packageLayout = (RelativeLayout) packageView.findViewById(R.id.package_box);
        packageScroll = (ScrollView) packageView.findViewById(R.id.packageScroll);
        packageTouchArea = (LinearLayout) packageView.findViewById(R.id.packageScrollLayout);
        packageImage = (ImageView) packageView.findViewById(R.id.packageImage);
        packageExtraLayout = (RelativeLayout) packageView.findViewById(R.id.packageImageLayout);
        packageBadgeImage = (ImageView) packageView.findViewById(R.id.packageBadgeImage);
        packageBackButton = (Button) packageView.findViewById(R.id.packageBackButton);
        packageToggleButton = (Button) packageView.findViewById(R.id.packageToggleButton);
        //get subject view
        subjectLayout = (RelativeLayout) subjectView.findViewById(R.id.package_box_b);
        subjectScroll = (ScrollView) subjectView.findViewById(R.id.subjectScroll);
        subjectTouchArea = (LinearLayout) subjectView.findViewById(R.id.subjectScrollLayout);
        subjectImageOne = (ImageView) subjectView.findViewById(R.id.subjectImageOne);
        subjectImageTwo = (ImageView) subjectView.findViewById(R.id.subjectImageTwo);
        subjectExtraLayout = (RelativeLayout) subjectView.findViewById(R.id.imageLayout_b);
        subjectBadgeImage = (ImageView) subjectView.findViewById(R.id.subjectBadgeImage);
        subjectBackButton = (Button) subjectView.findViewById(R.id.subjectBackButton);
        subjectToggleButton = (Button) subjectView.findViewById(R.id.subjectToggleButton);
        //get activation views
        codeField1 = (EditText) activationView.findViewById(R.id.codeField1);
        codeField2 = (EditText) activationView.findViewById(R.id.codeField2);
        codeField3 = (EditText) activationView.findViewById(R.id.codeField3);
        codeField4 = (EditText) activationView.findViewById(R.id.codeField4);
        activationSubmitButton = (Button) activationView.findViewById(R.id.submitActivation);
        codeOverlay = (RelativeLayout) activationView.findViewById(R.id.alertCodeBoxLayout);
        cancelActivationButton = (Button) activationView.findViewById(R.id.cancelActivationButton);
        activationOkButton = (Button) activationView.findViewById(R.id.activationOkButton);
        //get update views
        updateButton = (Button) updateView.findViewById(R.id.updateOkButton);
        // The update views are looked up here, before loadVersionsAndConfig, so the fetch listener
        // can fill them whether or not the dialog is attached at that moment.
        physicsUpdatesLayout = (LinearLayout) updateView.findViewById(R.id.available_phys_updates);
        mathUpdatesLayout = (LinearLayout) updateView.findViewById(R.id.available_math_updates);
        physics1Text = (TextView) updateView.findViewById(R.id.phys_2s_UpdateU1_text);
        physics2Text = (TextView) updateView.findViewById(R.id.phys_2s_UpdateU2_text);
        physics3Text = (TextView) updateView.findViewById(R.id.phys_2s_UpdateU3_text);
        physics4Text = (TextView) updateView.findViewById(R.id.phys_2s_UpdateU4_text);
        physics5Text = (TextView) updateView.findViewById(R.id.phys_2s_UpdateU5_text);
        physics6Text = (TextView) updateView.findViewById(R.id.phys_2s_UpdateU6_text);
        physics1Card = (CardView) updateView.findViewById(R.id.physics_2s_update_card_u1);
        physics2Card = (CardView) updateView.findViewById(R.id.physics_2s_update_card_u2);
        physics3Card = (CardView) updateView.findViewById(R.id.physics_2s_update_card_u3);
        physics4Card = (CardView) updateView.findViewById(R.id.physics_2s_update_card_u4);
        physics5Card = (CardView) updateView.findViewById(R.id.physics_2s_update_card_u5);
        physics6Card = (CardView) updateView.findViewById(R.id.physics_2s_update_card_u6);
        math1Text = (TextView) updateView.findViewById(R.id.math_2s_UpdateU1_text);
        math2Text = (TextView) updateView.findViewById(R.id.math_2s_UpdateU2_text);
        math3Text = (TextView) updateView.findViewById(R.id.math_2s_UpdateU3_text);
        math4Text = (TextView) updateView.findViewById(R.id.math_2s_UpdateU4_text);
        math5Text = (TextView) updateView.findViewById(R.id.math_2s_UpdateU5_text);
        math1Card = (CardView) updateView.findViewById(R.id.mathematics_2s_update_card_u1);
        math2Card = (CardView) updateView.findViewById(R.id.mathematics_2s_update_card_u2);
        math3Card = (CardView) updateView.findViewById(R.id.mathematics_2s_update_card_u3);
        math4Card = (CardView) updateView.findViewById(R.id.mathematics_2s_update_card_u4);
        math5Card = (CardView) updateView.findViewById(R.id.mathematics_2s_update_card_u5);

        //initialise alert animation variables
        alertBackgroundLeft = (ImageView) alertView.findViewById(R.id.alert_dialog_background);
        alertBackgroundRight = (ImageView) alertView.findViewById(R.id.alert_dialog_background_right);

        frameAnimation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.goo0);
        frameAnimation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.goo0);
        frameAnimation3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.goo0);
        frameAnimation4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.goo0);
        frameAnimation5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.goo0);
        frameAnimation6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.goo0);
        frameAnimation7 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.goo0);
        frameAnimation8 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.goo0);
        frameAnimation9 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.goo0);
        frameAnimation10 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.goo0);
        frameAnimation11 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.goo0);
        frameAnimation12 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.goo0);


        // Starts the installed-version scan and the asynchronous fetch; update cards appear later,
        // when the fetch completes.
        loadVersionsAndConfig();

        // Turns the raw touches from packageTouchArea into gestures; only onDoubleTap is
        // overridden, so other gestures reach the listener's default methods.
        final GestureDetectorCompat packageGestureDetector = new GestureDetectorCompat(MainActivity.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                detailsTouched = false;

                RelativeLayout.LayoutParams packageScrollParams;
                RelativeLayout.LayoutParams packageBoxParams;
                FrameLayout.LayoutParams packageImageLayoutParams;

                // detailsExpanded starts true, so the first double tap takes this branch: the
                // scroll area fills almost all of the content, the toggle button, extra layout and
                // bottomGrid are hidden, and detailsView is detached. Margins go through dpToPx,
                // so at 480 dpi the 12 dp left margin becomes 36 px.
                if (detailsExpanded) {
                    packageScrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    packageScrollParams.setMargins(dpToPx(12), dpToPx(2), dpToPx(5), dpToPx(15));
                    packageBoxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    packageBoxParams.setMargins(dpToPx(0), dpToPx(10), dpToPx(5), dpToPx(3));
                    packageImageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    packageImageLayoutParams.setMargins(0, 0, 0, 0);


                    packageScroll.setVerticalScrollBarEnabled(false);
                    contentLayout.setBackgroundResource(R.drawable.linear_shape);
                    packageScroll.setLayoutParams(packageScrollParams);
                    packageTouchArea.setLayoutParams(packageImageLayoutParams);
                    packageLayout.setLayoutParams(packageBoxParams);
                    packageToggleButton.setVisibility(View.INVISIBLE);
                    packageExtraLayout.setVisibility(View.INVISIBLE);
                    bottomGrid.setVisibility(View.INVISIBLE);
                    contentLayout.removeView(detailsView);


                } else {

                    // Restores the normal layout margins; at 320 dpi the 71 dp top margin of the
                    // scroll becomes 142 px.
                    packageScrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    packageScrollParams.setMargins(dpToPx(0), dpToPx(71), dpToPx(6), dpToPx(16));
                    packageImageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    packageImageLayoutParams.setMargins(dpToPx(6), dpToPx(0), dpToPx(37), dpToPx(0));
                    packageBoxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    packageBoxParams.setMargins(dpToPx(16), dpToPx(60), dpToPx(12), dpToPx(13));

                    packageScroll.setVerticalScrollBarEnabled(true);
                    contentLayout.setBackgroundResource(0);
                    // detailsView is added back only when it has no parent; the subject handler
                    // shares it and may already have restored it, and adding it a second time
                    // would throw.
                    if (detailsView.getParent() == null) {
                        contentLayout.addView(detailsView);
                    }
                    packageScroll.setLayoutParams(packageScrollParams);
                    packageTouchArea.setLayoutParams(packageImageLayoutParams);
                    packageLayout.setLayoutParams(packageBoxParams);
                    packageToggleButton.setVisibility(View.VISIBLE);
                    packageExtraLayout.setVisibility(View.VISIBLE);
                    bottomGrid.setVisibility(View.VISIBLE);
                }

                // Flipped after the branch, so true always means the next double tap collapses the
                // layout.
                detailsExpanded = !detailsExpanded;
                // The return value is not read, since the touch listener below ignores the
                // detector's result and returns true itself.
                return false;
            }
        });

        packageTouchArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the area goes to packageGestureDetector. Returning true consumes the
                // event, so the area's own touch handling is skipped.
                packageGestureDetector.onTouchEvent(event);
                return true;
            }
        });
        final GestureDetectorCompat subjectGestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                subjectTouched = false;

                RelativeLayout.LayoutParams subjectScrollParams;
                RelativeLayout.LayoutParams subjectBoxParams;
                FrameLayout.LayoutParams subjectImageLayoutParams;

                // Same toggle as the package handler, but with its own flag. Both handlers remove
                // and add the same detailsView, so each adds it only when it has no parent, and
                // show or hide the same bottomGrid.
                if (subjectExpanded) {
                    subjectScrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    subjectScrollParams.setMargins(dpToPx(12), dpToPx(2), dpToPx(5), dpToPx(15));
                    subjectBoxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    subjectBoxParams.setMargins(dpToPx(0), dpToPx(10), dpToPx(5), dpToPx(3));
                    subjectImageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    subjectImageLayoutParams.setMargins(0, 0, 0, 0);
                    subjectScroll.setVerticalScrollBarEnabled(false);
                    contentLayout.setBackgroundResource(R.drawable.linear_shape_b);
                    subjectScroll.setLayoutParams(subjectScrollParams);
                    subjectTouchArea.setLayoutParams(subjectImageLayoutParams);
                    subjectLayout.setLayoutParams(subjectBoxParams);
                    subjectToggleButton.setVisibility(View.INVISIBLE);
                    subjectExtraLayout.setVisibility(View.INVISIBLE);
                    bottomGrid.setVisibility(View.INVISIBLE);
                    contentLayout.removeView(detailsView);
                } else {
                    subjectScrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    subjectScrollParams.setMargins(dpToPx(0), dpToPx(71), dpToPx(6), dpToPx(16));
                    subjectImageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    subjectImageLayoutParams.setMargins(dpToPx(6), dpToPx(0), dpToPx(37), dpToPx(0));
                    subjectBoxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    subjectBoxParams.setMargins(dpToPx(16), dpToPx(60), dpToPx(12), dpToPx(13));
                    subjectScroll.setVerticalScrollBarEnabled(true);
                    contentLayout.setBackgroundResource(0);
                    if (detailsView.getParent() == null) {
                        contentLayout.addView(detailsView);
                    }
                    subjectScroll.setLayoutParams(subjectScrollParams);
                    subjectTouchArea.setLayoutParams(subjectImageLayoutParams);
                    subjectLayout.setLayoutParams(subjectBoxParams);
                    subjectToggleButton.setVisibility(View.VISIBLE);
                    subjectExtraLayout.setVisibility(View.VISIBLE);
                    bottomGrid.setVisibility(View.VISIBLE);
                }

                subjectExpanded = !subjectExpanded;
                return false;
            }
        });

        subjectTouchArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN is what keeps the later events of a gesture coming
                // to this listener, so the detector sees both taps of a double tap.
                subjectGestureDetector.onTouchEvent(event);
                return true;
            }
        });


    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //scale the main grid to fit the screen
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {

        // Runs on every focus change; it fits scaledGrid into the display below the status bar,
        // keeps its proportions, then centres it.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float heightPixels = metrics.heightPixels;
        float widthPixels = metrics.widthPixels;

        float statusBarHeight = getStatusBarHeight();
        float usableHeight  = heightPixels - statusBarHeight;

        // aspectRatioString must parse as a float. When the usable area is wider than that ratio,
        // height limits the fit; otherwise width does. Example: a 2000 × 1100 px display with a
        // 100 px status bar gives 2000 / 1000 = 2.0; if that is above the threshold and scaledGrid
        // measures 800 × 500, scale = 1000 / 500 = 2.0.
        if ((widthPixels / usableHeight) > Float.parseFloat(aspectRatioString)) {
            scale = usableHeight / scaledGrid.getHeight();
        }
        else{
            scale = widthPixels / scaledGrid.getWidth();
        }

        scaledGrid.setScaleX(scale);
        scaledGrid.setScaleY(scale);
        // With the pivot at the top-left corner, scaling grows the grid right and down from its
        // origin, so the translation alone sets where it sits.
        scaledGrid.setPivotX(0);
        scaledGrid.setPivotY(0);
        // Centres the scaled grid: continuing the example, (2000 − 800 × 2.0) / 2 = 200 px from
        // the left and (1000 − 500 × 2.0) / 2 = 0 px from the top.
        scaledGrid.setTranslationX((widthPixels - scaledGrid.getWidth() * scale) / 2);
        scaledGrid.setTranslationY((usableHeight - scaledGrid.getHeight() * scale) / 2);

        inverseScale = 1 / scale;

        reciprocalScale = 1 / scale;

        RelativeLayout.LayoutParams soc_grid_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        soc_grid_params.width = (int) (850 * scale * (metrics.densityDpi / 160f));
        soc_grid_params.height = (int) (480 * scale * (metrics.densityDpi / 160f));

        soc_grid_params.leftMargin = (int) (90 * metrics.density);
        soc_grid_params.topMargin = (int) (63 * metrics.density);

    }



    //code to stop heavy animation
    public void stopAnimation(View view) {
        // clearAnimation acts only on the view passed in; the twelve cancel calls stop whichever
        // step is running, on whatever view it runs.
        view.clearAnimation();

        frameAnimation1.cancel();
        frameAnimation2.cancel();
        frameAnimation3.cancel();
        frameAnimation4.cancel();
        frameAnimation5.cancel();
        frameAnimation6.cancel();
        frameAnimation7.cancel();
        frameAnimation8.cancel();
        frameAnimation9.cancel();
        frameAnimation10.cancel();
        frameAnimation11.cancel();
        frameAnimation12.cancel();

        // Clearing the listeners removes the onAnimationEnd links that start each next step, so
        // the loop cannot go on; startFrameAnimations sets them again on the next
        // BAC_National_Clicked.
        frameAnimation1.setAnimationListener(null);
        frameAnimation2.setAnimationListener(null);
        frameAnimation3.setAnimationListener(null);
        frameAnimation4.setAnimationListener(null);
        frameAnimation5.setAnimationListener(null);
        frameAnimation6.setAnimationListener(null);
        frameAnimation7.setAnimationListener(null);
        frameAnimation8.setAnimationListener(null);
        frameAnimation9.setAnimationListener(null);
        frameAnimation10.setAnimationListener(null);
        frameAnimation11.setAnimationListener(null);
        frameAnimation12.setAnimationListener(null);
    }

    //--------------------------------------------end code for goo animation----------------------------------------//




}
