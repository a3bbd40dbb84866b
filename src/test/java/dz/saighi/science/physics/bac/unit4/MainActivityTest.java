package dz.saighi.science.physics.bac.unit4;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by start; the helpers read it, so calling one before start throws a
     * NullPointerException.
     */
    private MainActivity activity;

    @Before
    public void publishNothing() throws IOException {
        // Runs before every test so the property never still names a file an earlier test
        // published; with no entries, every remote key is absent from the fetched values.
        publish("");
    }

    // --- the jobs, one test each ---

    @Test
    public void startSetsUpTheScreenAndScalesTheGrid() {
        start();
        // The asset name comes through arz, whose stub answers this path for it.
        assertEquals("fonts/DejaVuSans.ttf", activity.fontAssetName);
        assertNotNull(activity.typeface);
        assertFalse(activity.isFinishing());
        // FLAG_KEEP_SCREEN_ON is one bit of the flags word, so it is masked out rather than
        // compared.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The details panel starts inside contentLayout; the reading-mode test later detaches and
        // reattaches it.
        assertSame(activity.contentLayout, activity.detailsView.getParent());
        // nothing is published, so no update is listed
        assertEquals(0, activity.dialogContainer.getChildCount());
        // a portrait screen is narrower than 850:480, so the grid is fitted by width
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Width times scale must equal the screen width within a pixel; for example, a grid 850
        // wide on a screen 320 wide needs a scale of 320 / 850 ≈ 0.376.
        assertEquals(width, activity.scaledGrid.getWidth() * activity.scaledGrid.getScaleX(), 1f);
        // Fitted by width leaves no spare width, so the grid is not shifted sideways.
        assertEquals(0f, activity.scaledGrid.getTranslationX(), 1f);
    }

    @Test
    public void nationalShowsTheScreenAndTheAlertUntilCancelled() {
        start();
        // Paused before the click, so the frame seen below depends only on the 50 ms the test then
        // idles.
        pauseFrames();
        clickText(activity.headerGrid, "National BAC");
        assertSame(activity.nationalView, activity.mainContainer.getChildAt(0));
        assertSame(activity.alertView, activity.dialogContainer.getChildAt(0));
        // Opening the national screen hides every year row until a year is chosen.
        assertEquals(View.INVISIBLE, activity.yearRow1.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        // frameOf gives the drawable resource each background was built from; after 50 ms the two
        // sides show the loop's first pair.
        assertEquals(R.drawable.goo000, frameOf(activity.alertBackgroundLeft));
        assertEquals(R.drawable.goo100, frameOf(activity.alertBackgroundRight));

        activity.alertView.findViewById(R.id.alert_dialog_button).performClick();
        assertEquals(0, activity.dialogContainer.getChildCount());
    }

    @Test
    public void yearShowsItsRowAndBackReturns() {
        start();
        openYear(R.id.yearRow3);
        assertSame(activity.yearView, activity.mainContainer.getChildAt(0));
        // One screen at a time: the year screen replaces the national one rather than stacking on
        // it.
        assertEquals(1, activity.mainContainer.getChildCount());
        assertEquals(View.VISIBLE, activity.yearRow3.getVisibility());
        assertEquals(View.INVISIBLE, activity.yearRow2.getVisibility());

        clickText(activity.yearView, "Back");
        assertSame(activity.nationalView, activity.mainContainer.getChildAt(0));
        assertEquals(View.INVISIBLE, activity.yearRow3.getVisibility());
    }

    @Test
    public void packageShowsItsImageAndBadgeAndBackClearsThem() {
        start();
        openPackage(R.id.yearRow4, R.id.package4);
        assertSame(activity.packageView, activity.mainContainer.getChildAt(0));
        // The image arrives some time after the click, so the test polls for it before going on.
        awaitImage(activity.packageImage);
        // The badge is looked up by name: the button's name plus the _badge suffix that arz gives,
        // so package4 yields package4_badge.
        assertEquals(R.drawable.package4_badge, shadowOf(activity.packageBadgeImage.getBackground()).getCreatedFromResId());

        activity.packageBackButton.performClick();
        assertSame(activity.yearView, activity.mainContainer.getChildAt(0));
        // A null drawable shows that Back released the image.
        assertNull(activity.packageImage.getDrawable());
    }

    @Test
    public void subjectShowsItsImagesAndReturns() {
        start();
        openPackage(R.id.yearRow5, R.id.package5);
        activity.packageToggleButton.performClick();
        assertSame(activity.subjectView, activity.mainContainer.getChildAt(0));
        awaitImage(activity.subjectImageOne);
        awaitImage(activity.subjectImageTwo);
        // Same naming as the package badge: package5 plus _subject_badge gives
        // package5_subject_badge.
        assertEquals(R.drawable.package5_subject_badge, shadowOf(activity.subjectBadgeImage.getBackground()).getCreatedFromResId());

        activity.subjectToggleButton.performClick();
        assertSame(activity.packageView, activity.mainContainer.getChildAt(0));
        activity.packageToggleButton.performClick();
        // Toggling back to the subject screen first shows that its Back leads straight to the year
        // screen, skipping the package screen.
        activity.subjectBackButton.performClick();
        assertSame(activity.yearView, activity.mainContainer.getChildAt(0));
        assertEquals(1, activity.mainContainer.getChildCount());
    }

    @Test
    public void doubleTapsSwitchTheReadingModeAndBack() {
        start();
        openPackage(R.id.yearRow1, R.id.package1);
        doubleTap(activity.packageTouchArea);
        // A double tap on the touch area enters reading mode: the panel is detached and the
        // surrounding controls are hidden.
        assertNull(activity.detailsView.getParent());
        assertEquals(View.INVISIBLE, activity.packageToggleButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.packageExtraLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.bottomGrid.getVisibility());
        // dpToPx converts at the test display's density, so the expected margin holds at whatever
        // density Robolectric runs.
        assertEquals(MainActivity.dpToPx(12), ((RelativeLayout.LayoutParams) activity.packageScroll.getLayoutParams()).leftMargin);

        doubleTap(activity.packageTouchArea);
        assertSame(activity.contentLayout, activity.detailsView.getParent());
        assertEquals(View.VISIBLE, activity.packageExtraLayout.getVisibility());
        // Leaving reading mode puts the scroll view back at a 71 dp top margin.
        assertEquals(MainActivity.dpToPx(71), ((RelativeLayout.LayoutParams) activity.packageScroll.getLayoutParams()).topMargin);

        activity.packageToggleButton.performClick();
        // The subject screen has its own touch area and collapses the same way.
        doubleTap(activity.subjectTouchArea);
        assertNull(activity.detailsView.getParent());
        assertEquals(View.INVISIBLE, activity.subjectExtraLayout.getVisibility());

        // Package collapsed, subject restored: restoring the package must not add the panel twice.
        activity.subjectToggleButton.performClick();
        doubleTap(activity.packageTouchArea);
        activity.packageToggleButton.performClick();
        doubleTap(activity.subjectTouchArea);
        activity.subjectToggleButton.performClick();
        // At this point the subject's restore on the previous tap has already put the panel back,
        // so the package restore must leave it where it is; adding a view that already has a
        // parent throws IllegalStateException.
        doubleTap(activity.packageTouchArea);
        assertSame(activity.contentLayout, activity.detailsView.getParent());
    }

    @Test
    public void activationDialogBuildsTheCodeAndClosesAgain() {
        start();
        clickText(activity.headerGrid, "Activate");
        assertSame(activity.activationView, activity.dialogContainer.getChildAt(0));
        activity.codeField1.setText("abcde");
        // Lower-case input must come back upper-case.
        assertEquals("ABCDE", activity.codeField1.getText().toString());
        // Five characters fill a field and must pass focus to the next one.
        assertTrue(activity.codeField2.hasFocus());
        activity.codeField2.setText("fghij");
        activity.codeField3.setText("KLMNO");
        assertTrue(activity.codeField4.hasFocus());
        // The three full fields joined, 15 characters; the fourth is still empty.
        assertEquals("ABCDEFGHIJKLMNO", activity.enteredCode);
        activity.codeField4.setText("pq");
        // The fourth field accepts a shorter part, still upper-cased.
        assertEquals("PQ", activity.codeField4.getText().toString());

        clickText(activity.activationView, "Clear");
        for (EditText field : new EditText[] {activity.codeField1, activity.codeField2, activity.codeField3, activity.codeField4}) {
            assertEquals("", field.getText().toString());
        }
        activity.activationSubmitButton.performClick();
        // Submitting empty fields shows the overlay, which OK hides again.
        assertEquals(View.VISIBLE, activity.codeOverlay.getVisibility());
        activity.activationOkButton.performClick();
        assertEquals(View.INVISIBLE, activity.codeOverlay.getVisibility());
        activity.cancelActivationButton.performClick();
        assertEquals(0, activity.dialogContainer.getChildCount());

        // Opened again, each field still adds its part once.
        clickText(activity.headerGrid, "Activate");
        activity.codeField1.setText("ABCDE");
        activity.codeField2.setText("FGHIJ");
        // Two parts of five give exactly ten characters; anything left over from the first
        // opening, or a part added twice, would make it longer.
        assertEquals("ABCDEFGHIJ", activity.enteredCode);
    }

    @Test
    public void updateDialogListsTheUnitsWithANewerVersion() throws IOException {
        install("dz.example.science.mathematics.bac.unit2", "1.0");
        install("dz.example.science.mathematics.bac.unit3", "2.0");
        // The tags are XML-escaped because entry does no escaping, so the parser hands the app
        // real <b> markup.
        publish(entry("PHYS_3S_UPDATE_VERSION_U1_KEY", "true") + entry("PHYS_3S_KEY_UPDATE_VERSION_U1", "2.0")
                + entry("PHYS_3S_UpdateU1", "&lt;b&gt;Physics 1&lt;/b&gt; is out")
                + entry("MATH_3S_UPDATE_VERSION_U2_KEY", "true") + entry("MATH_3S_KEY_UPDATE_VERSION_U2", "2.0")
                + entry("MATH_3S_UPDATE_VERSION_U3_KEY", "true") + entry("MATH_3S_KEY_UPDATE_VERSION_U3", "2.0")
                + entry("MATH_3S_UPDATE_VERSION_U4_KEY", "yes") + entry("MATH_3S_KEY_UPDATE_VERSION_U4", "2.0"));
        // The dialog is already up once start returns, so the remote values must be published
        // before it.
        start();
        assertSame(activity.updateView, activity.dialogContainer.getChildAt(0));
        assertEquals(View.VISIBLE, activity.physicsUpdatesLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.mathUpdatesLayout.getVisibility());
        // Expected: physics unit 1 is listed though no package for it is installed, math unit 2
        // (1.0 installed, 2.0 published) is listed, unit 3 already at 2.0 is not, unit 4 is not
        // because its flag is yes rather than true, and physics unit 2 with no entries is not.
        assertEquals(View.VISIBLE, activity.physics1Card.getVisibility());
        // The text shows without the b tags, so the markup is rendered rather than printed.
        assertEquals("Physics 1 is out", activity.physics1Text.getText().toString());
        assertEquals(View.GONE, activity.physics2Card.getVisibility());
        assertEquals(View.VISIBLE, activity.math2Card.getVisibility());
        assertEquals(View.GONE, activity.math3Card.getVisibility());
        assertEquals(View.GONE, activity.math4Card.getVisibility());

        activity.updateButton.performClick();
        assertEquals(0, activity.dialogContainer.getChildCount());
    }

    @Test
    public void updateCardsOpenTheirUnitsStorePage() {
        start();
        int[] physics = {R.id.physics_2s_update_card_u1, R.id.physics_2s_update_card_u2, R.id.physics_2s_update_card_u3,
                R.id.physics_2s_update_card_u4, R.id.physics_2s_update_card_u5, R.id.physics_2s_update_card_u6};
        int[] math = {R.id.mathematics_2s_update_card_u1, R.id.mathematics_2s_update_card_u2,
                R.id.mathematics_2s_update_card_u3, R.id.mathematics_2s_update_card_u4, R.id.mathematics_2s_update_card_u5};
        for (int i = 0; i < physics.length; i++) {
            // Card i opens unit i + 1; for example, the third physics card must give a data string
            // ending in id=dz.example.science.physics.bac.unit3.
            assertStorePage(physics[i], "physics.bac.unit" + (i + 1));
        }
        for (int i = 0; i < math.length; i++) {
            assertStorePage(math[i], "mathematics.bac.unit" + (i + 1));
        }
    }

    @Test
    public void exitEndsTheApp() {
        start();
        SecurityManager before = System.getSecurityManager();
        // System.exit now throws instead of ending the JVM; checkPermission allows everything
        // else, so restoring the old manager in finally still works.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            clickText(activity.headerGrid, "Exit");
            // Reached only if the click returned without calling exit; fail's AssertionError is
            // not caught below.
            fail("Exit_Clicked did not end the app");
        } catch (IllegalStateException e) {
            // performClick wraps what the handler threw
            assertEquals("exit 0", rootCause(e).getMessage());
        } finally {
            // Restored even when the test fails, so later tests can exit normally.
            System.setSecurityManager(before);
        }
    }

    // --- the rules the jobs rest on ---

    @Test
    public void startFinishesWhenItsOwnPackageIsMissing() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Removing the app's own package from the shadow package manager must make create alone
        // leave the activity finishing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("dz.example.science.physics.bac.unit4");
        assertTrue(controller.create().get().isFinishing());
    }

    @Test
    public void aWideScreenIsFittedByItsHeightBelowTheStatusBar() {
        // 900 by 300 dp is wider than 850:480 (3 against about 1.77), so the grid must be fitted
        // by height.
        RuntimeEnvironment.setQualifiers("w900dp-h300dp-land");
        start();
        float usable = activity.getResources().getDisplayMetrics().heightPixels - activity.getStatusBarHeight();
        // Checked, so the subtraction above is known to remove something.
        assertTrue(activity.getStatusBarHeight() > 0);
        assertEquals(usable, activity.scaledGrid.getHeight() * activity.scaledGrid.getScaleY(), 1f);
        // The spare width must move the grid to the right.
        assertTrue(activity.scaledGrid.getTranslationX() > 0);
    }

    @Test
    public void aSecondYearShowsOnlyItsOwnRow() {
        start();
        openYear(R.id.yearRow2);
        clickText(activity.yearView, "Back");
        clickText(activity.nationalView, "2014");
        // After going back from one year and opening another, only the new row must be visible.
        assertEquals(View.VISIBLE, activity.yearRow7.getVisibility());
        assertEquals(View.INVISIBLE, activity.yearRow2.getVisibility());
    }

    @Test
    public void theAlertLoopStepsThroughItsFramesUntilCancelled() {
        start();
        pauseFrames();
        clickText(activity.headerGrid, "National BAC");
        // Thirteen left-right pairs in order; the last pair repeats the first, which shows that
        // the animation wraps around rather than stops.
        List<Integer> loop = Arrays.asList(R.drawable.goo000, R.drawable.goo100, R.drawable.goo190, R.drawable.goo200, R.drawable.goo201,
                R.drawable.goo202, R.drawable.goo203, R.drawable.goo204, R.drawable.goo211, R.drawable.goo212,
                R.drawable.goo213, R.drawable.goo214, R.drawable.goo221, R.drawable.goo001, R.drawable.goo002,
                R.drawable.goo003, R.drawable.goo004, R.drawable.goo005, R.drawable.goo006, R.drawable.goo007,
                R.drawable.goo008, R.drawable.goo009, R.drawable.goo010, R.drawable.goo011, R.drawable.goo000, R.drawable.goo100);
        List<Integer> seen = new ArrayList<>();
        // Steps 10 ms at a time, at most 500 steps (5 s of looper time), and stops once all 26
        // frames are collected.
        for (int step = 0; step < 500 && seen.size() < loop.size(); step++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            List<Integer> frames = Arrays.asList(frameOf(activity.alertBackgroundLeft), frameOf(activity.alertBackgroundRight));
            // A pair is recorded only when a background is set (0 means none) and it differs from
            // the last recorded pair, so a pair held over several steps counts once; seen always
            // holds whole pairs, so the two-entry sublist exists whenever it is not empty.
            if (frames.get(0) != 0 && (seen.isEmpty() || !seen.subList(seen.size() - 2, seen.size()).equals(frames))) {
                seen.addAll(frames);
            }
        }
        assertEquals(loop, seen);

        activity.alertButton.performClick();
        int left = frameOf(activity.alertBackgroundLeft);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A whole second more of clock must leave the frame unchanged, so no frame is still being
        // posted after cancel.
        assertEquals(left, frameOf(activity.alertBackgroundLeft));
    }

    // --- helpers ---

    private void start() {
        // setup runs create, start, postCreate, resume and visible; window focus is then delivered
        // as a real launch would.
        activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
    }

    // The alert loops for ever: frames then run only as the test moves the clock on.
    private static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    private void openYear(int yearButton) {
        clickText(activity.headerGrid, "National BAC");
        activity.alertButton.performClick();
        // Every year button sits behind the alert, so the alert is cancelled first.
        activity.nationalView.findViewById(yearButton).performClick();
    }

    private void openPackage(int yearButton, int packageButton) {
        openYear(yearButton);
        activity.yearView.findViewById(packageButton).performClick();
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly; Buttons
     * match, since Button extends TextView.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // performClick is true only if a click listener ran, so a matching label without a
            // listener lets the search go on; callers ignore the result, so a missing label shows
            // up only in later assertions.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void doubleTap(View view) {
        long now = SystemClock.uptimeMillis();
        // Two taps 100 ms apart, each lifted 10 ms after it went down, all at (20, 20); 100 ms
        // sits inside Android's 300 ms double-tap timeout and above its 40 ms minimum, so a
        // GestureDetector would read a double tap.
        for (long at : new long[] {now, now + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 20, 20, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_UP, 20, 20, 0));
        }
        // Runs any work the taps posted before the assertions.
        shadowOf(getMainLooper()).idle();
    }

    // Glide decodes on its own threads and posts the result to the main looper.
    private static void awaitImage(android.widget.ImageView view) {
        // Wall-clock time rather than looper time, since the decode runs on real threads; gives up
        // after 10 s.
        long end = System.currentTimeMillis() + 10_000;
        while (view.getDrawable() == null) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Delivers any posted result, then sleeps so that the background threads can progress.
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static int frameOf(View view) {
        Drawable background = view.getBackground();
        // 0 stands for no background; otherwise Robolectric's shadow reports the resource the
        // drawable was created from.
        return background == null ? 0 : shadowOf(background).getCreatedFromResId();
    }

    private void assertStorePage(int card, String unit) {
        activity.updateView.findViewById(card).performClick();
        // Takes the intent off the started list, so each card is checked against its own intent;
        // if nothing was started it is null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The data string is the failure message, so a wrong unit shows in the report.
        assertTrue(intent.getDataString(), intent.getDataString().endsWith("id=dz.example.science." + unit));
    }

    private static void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only the name and versionName are filled in; the update test relies on versionName.
        info.versionName = versionName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String entry(String key, String value) {
        // No escaping is done, so markup in a value must already be escaped.
        return "<entry><key>" + key + "</key><value>" + value + "</value></entry>";
    }

    private static void publish(String entries) throws IOException {
        // A fresh temp file for each call, removed when the JVM exits.
        File file = File.createTempFile("remote", ".xml");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("<defaultsMap>" + entries + "</defaultsMap>");
        }
        System.setProperty("remoteConfig.file", file.getPath());
    }

    private static Throwable rootCause(Throwable e) {
        // Follows getCause to the innermost throwable, the one whose cause is null.
        return e.getCause() == null ? e : rootCause(e.getCause());
    }
}
