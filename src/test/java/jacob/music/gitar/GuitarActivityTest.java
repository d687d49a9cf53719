/*
 * Robolectric tests drive GuitarActivity through its lifecycle, its chord buttons, touches sent to
 * guitarLayout and the back key, then check which sample ids the RecordingSoundPool shadow
 * recorded as played. The helpers build one- and two-pointer MotionEvents, tap or slide across the
 * six string views in order, and read back ids. Each test launches its own activity. The played
 * list only grows during a test, so the helpers note its size before acting and read only the
 * entries added after it.
 */
package jacob.music.gitar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The shadow replaces SoundPool's native load and play, so load ids count up 1, 2, 3… in load
 * order; the expected ids 1 to 6 and gSound1 == fSound6 + 1 rely on that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingSoundPool.class)
public class GuitarActivityTest {

	/**
	 * A played id can never be 0, since the shadow's ids start at ++0 = 1, so 0 can mark a string
	 * that sounded nothing.
	 */
	private static final int MUTED = 0;
	/**
	 * The decor view is expected to hold exactly this set after setup and again after the bars
	 * return or the activity resumes.
	 */
	private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
	/**
	 * Putting pointer index 1 in the index bits makes this a second finger going down, not the
	 * first: 5 | (1 << 8) = 261.
	 */
	private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN
			| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP
			| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

	/**
	 * setup() runs create, start, resume and visible, which the first test shows is enough to
	 * leave playing at 1.
	 */
	private GuitarActivity launch() {
		return Robolectric.buildActivity(GuitarActivity.class).setup().get();
	}

	private static List<Integer> played(GuitarActivity guitar) {
		// Shadow.extract returns the shadow bound to this activity's pool, whose list holds ids in
		// play order.
		return ((RecordingSoundPool) Shadow.extract(guitar.soundPool)).played;
	}

	/** Sends a one-finger event to Guitar_layout, which hands a down to the view under it. */
	private static void touch(GuitarActivity guitar, int action, float x, float y) {
		guitar.guitarLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Sends a two-finger event; pointer 1 is at (600, y1). */
	private static void touch2(GuitarActivity guitar, int action, float y0, float y1) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int p = 0; p < 2; p++) {
			properties[p] = new MotionEvent.PointerProperties();
			properties[p].id = p;
			coords[p] = new MotionEvent.PointerCoords();
			// Pointer 0 sits at x 500, the same x that single-finger touches use, and pointer 1
			// sits at x 600.
			coords[p].x = 500 + 100 * p;
			coords[p].y = p == 0 ? y0 : y1;
		}
		// The arguments after coords are metaState, buttonState, x and y precision 1, and zero for
		// deviceId, edgeFlags, source and flags.
		guitar.guitarLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, properties,
				coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private static View[] strings(GuitarActivity guitar) {
		// The order runs from string 1 to string 6, matching open() and the columns of the chord
		// table.
		return new View[] {guitar.string1View, guitar.string2View, guitar.string3View,
				guitar.string4View, guitar.string5View, guitar.string6View};
	}

	/** Taps each string in turn; MUTED where the tap played nothing. */
	private static int[] tapEach(GuitarActivity guitar) {
		// Unset entries stay 0, so a tap that played nothing is reported as MUTED.
		int[] sounds = new int[6];
		for (int s = 0; s < 6; s++) {
			int before = played(guitar).size();
			// getY() + 2 puts the touch just inside the string's top edge, so the down lands on
			// that string's view.
			touch(guitar, MotionEvent.ACTION_DOWN, 500, strings(guitar)[s].getY() + 2);
			touch(guitar, MotionEvent.ACTION_UP, 500, strings(guitar)[s].getY() + 2);
			// Only the first id added after the tap is kept; any further ids from the same tap are
			// ignored.
			if (played(guitar).size() > before)
				sounds[s] = played(guitar).get(before);
		}
		return sounds;
	}

	/**
	 * Slides a finger from above the strings across all six, the second of two when secondFinger
	 * is set; the sounds that played.
	 */
	private static int[] strum(GuitarActivity guitar, boolean secondFinger) {
		int before = played(guitar).size();
		touch(guitar, MotionEvent.ACTION_DOWN, 500, 0);
		if (secondFinger)
			touch2(guitar, SECOND_DOWN, 0, 0);
		for (View string : strings(guitar)) {
			if (secondFinger)
				touch2(guitar, MotionEvent.ACTION_MOVE, 0, string.getY());
			else
				touch(guitar, MotionEvent.ACTION_MOVE, 500, string.getY());
		}
		if (secondFinger)
			touch2(guitar, SECOND_UP, 0, 0);
		touch(guitar, MotionEvent.ACTION_UP, 500, 0);
		// Only the ids played during this strum are returned. A muted string adds nothing, so the
		// result is shorter than six entries.
		return played(guitar).subList(before, played(guitar).size()).stream()
				.mapToInt(Integer::intValue).toArray();
	}

	private static int[] open(GuitarActivity g) {
		return new int[] {g.openSound1, g.openSound2, g.openSound3, g.openSound4, g.openSound5,
				g.openSound6};
	}

	/**
	 * This drops MUTED entries so a tap row can be compared with a strum. For example, {0, 5, 7,
	 * 8, 9, 6} becomes {5, 7, 8, 9, 6}.
	 */
	private static int[] sounding(int[] sounds) {
		return Arrays.stream(sounds).filter(id -> id != MUTED).toArray();
	}

	@Test
	public void startShowsLoadingThenTheTimerMakesTheGuitarPlayable() {
		ActivityController<GuitarActivity> controller = Robolectric.buildActivity(GuitarActivity.class);
		GuitarActivity guitar = controller.create().get();
		// The window flags, orientation, loading screen and animations are checked after create
		// alone, before the lifecycle reaches start.
		int windowFlags = guitar.getWindow().getAttributes().flags;
		assertTrue((windowFlags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((windowFlags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, guitar.getRequestedOrientation());
		assertEquals(View.VISIBLE, guitar.loadingLayout.getVisibility());
		assertNotNull(guitar.circleView.getAnimation());
		assertNotNull(guitar.toneView.getAnimation());
		assertNotNull(guitar.popupBg.getAnimation());
		assertEquals(0, guitar.playing);

		// The next assertions expect the loading timer to have finished after only these lifecycle
		// steps, with no explicit looper idling.
		controller.start().resume().visible();
		assertEquals(1, guitar.playing);
		assertEquals(View.GONE, guitar.loadingLayout.getVisibility());
		assertNull(guitar.circleView.getAnimation());
		// The open samples are the first six loads, so they get ids 1 to 6.
		assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6}, open(guitar));
	}

	@Test
	public void chordButtonsSelectDeselectAndReplace() {
		GuitarActivity guitar = launch();
		guitar.amButton.performClick();
		assertEquals(0.8f, guitar.amButton.getScaleX(), 0);
		// With Am selected, string 1 is dimmed to 0.5 while string 2 stays at 1.
		assertEquals(0.5f, guitar.string1View.getAlpha(), 0);
		assertEquals(1f, guitar.string2View.getAlpha(), 0);
		assertTrue(guitar.amSound3 > 0 && guitar.amSound4 > 0 && guitar.amSound5 > 0);

		// A second click on the selected chord deselects it and restores the button scale and the
		// string alpha.
		guitar.amButton.performClick();
		assertEquals(1f, guitar.amButton.getScaleX(), 0);
		assertEquals(1f, guitar.string1View.getAlpha(), 0);
		assertEquals(0, guitar.amPressed);

		guitar.amButton.performClick();
		// Selecting Dm while Am is selected replaces Am rather than adding to it.
		guitar.dmButton.performClick();
		assertEquals(1f, guitar.amButton.getScaleX(), 0);
		assertEquals(0.8f, guitar.dmButton.getScaleY(), 0);
		assertEquals(0.5f, guitar.string2View.getAlpha(), 0);
		assertEquals(0, guitar.amPressed);
		assertEquals(1, guitar.dmPressed);
	}

	@Test
	public void tappingAStringPlaysItsSampleAndShakesIt() {
		GuitarActivity guitar = launch();
		assertArrayEquals(open(guitar), tapEach(guitar));
		// string6 was tapped last, so its shake animation is still attached.
		assertNotNull(guitar.string6View.getAnimation());
	}

	@Test
	public void slidingAFingerSoundsEachStringOnce() {
		GuitarActivity guitar = launch();
		assertArrayEquals(open(guitar), strum(guitar, false));
	}

	@Test
	public void backShowsTheLoadedInterstitialAndCloses() {
		GuitarActivity guitar = launch();
		// The log is cleared so that only the back press in this test is counted.
		ShadowLog.clear();
		guitar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		guitar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(guitar.isFinishing());
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void immersiveFlagsComeBackWhenTheBarsShowAndOnResume() {
		ActivityController<GuitarActivity> controller = Robolectric.buildActivity(GuitarActivity.class).setup();
		View decorView = controller.get().getWindow().getDecorView();
		assertEquals(IMMERSIVE, decorView.getSystemUiVisibility());

		// While the visibility still contains SYSTEM_UI_FLAG_FULLSCREEN, the listener leaves it as
		// it is.
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		decorView.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
		assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decorView.getSystemUiVisibility());
		// A visibility of 0 lacks FULLSCREEN, so the listener puts IMMERSIVE back.
		decorView.setSystemUiVisibility(0);
		decorView.dispatchSystemUiVisibilityChanged(0);
		assertEquals(IMMERSIVE, decorView.getSystemUiVisibility());

		// Here no visibility change is dispatched, so only pause and resume can restore the flags.
		decorView.setSystemUiVisibility(0);
		controller.pause().resume();
		assertEquals(IMMERSIVE, decorView.getSystemUiVisibility());
	}

	@Test
	public void aSampleThatFailsToLoadGivesMinusOneAToastAndALogLine() {
		GuitarActivity guitar = launch();
		// A missing asset gives -1, a toast and a log line under the tag FAILED.
		assertEquals(-1, guitar.loadSound("missing.ogg"));
		assertEquals("Load failed missing.ogg", ShadowToast.getTextOfLatestToast());
		assertEquals("Load failed missing.ogg", ShadowLog.getLogsForTag("FAILED").get(0).msg);
	}

	@Test
	public void nothingRespondsBeforePlaying() {
		// With create alone, playing stays 0.
		GuitarActivity guitar = Robolectric.buildActivity(GuitarActivity.class).create().get();
		guitar.gButton.performClick();
		assertEquals(1f, guitar.gButton.getScaleX(), 0);
		assertEquals(0, guitar.gSound1);
		// Here new int[6] means all six strings are MUTED.
		assertArrayEquals(new int[6], tapEach(guitar));
		assertArrayEquals(new int[0], strum(guitar, false));
	}

	@Test
	public void eachChordPlaysItsSamplesTheOpenStringOrNothing() {
		GuitarActivity g = launch();
		View[] chords = {g.amButton, g.bmButton, g.cButton, g.dmButton, g.eButton, g.emButton,
				g.fButton, g.gButton};
		// Selecting every chord once loads all samples; each chord is then selected again below.
		for (View chord : chords)
			chord.performClick();
		// o[0] to o[5] are the open samples for strings 1 to 6.
		int[] o = open(g);
		// Rows follow the chords array and columns follow strings 1 to 6. A chord sample, o[i] for
		// an open string, or MUTED is expected for each string.
		int[][] table = {
				{MUTED, o[1], g.amSound3, g.amSound4, g.amSound5, o[5]},
				{MUTED, g.bmSound2, g.bmSound3, g.bmSound4, g.bmSound5, g.bmSound6},
				{MUTED, g.cSound2, g.cSound3, o[3], g.cSound5, o[5]},
				{MUTED, MUTED, o[2], g.dmSound4, g.dmSound5, g.dmSound6},
				{o[0], g.eSound2, g.eSound3, g.eSound4, o[4], o[5]},
				{o[0], g.emSound2, g.emSound3, o[3], o[4], o[5]},
				{g.fSound1, g.fSound2, g.fSound3, g.fSound4, g.fSound5, g.fSound6},
				{g.gSound1, g.gSound2, o[2], o[3], o[4], g.gSound6}};
		// All 34 samples opened from the assets, each under an id of its own.
		assertEquals(34, Arrays.stream(table).flatMapToInt(Arrays::stream).filter(id -> id > 0)
				.distinct().count());
		for (int c = 0; c < chords.length; c++) {
			// Each click selects the chord, because the chord selected before it is always a
			// different one.
			chords[c].performClick();
			assertArrayEquals(table[c], tapEach(g));
			assertArrayEquals(sounding(table[c]), strum(g, false));
			// A strum by the second finger must sound the same strings as a strum by the first.
			assertArrayEquals(sounding(table[c]), strum(g, true));
		}
	}

	@Test
	public void aChordLoadsItsSamplesOnlyOnItsFirstSelection() {
		GuitarActivity guitar = launch();
		guitar.fButton.performClick();
		int f1 = guitar.fSound1;
		// This click deselects F, and the next one selects it again.
		guitar.fButton.performClick();
		guitar.fButton.performClick();
		guitar.gButton.performClick();
		// The same id after reselection shows F's samples were not reloaded.
		assertEquals(f1, guitar.fSound1);
		// gSound1 comes straight after fSound6 only if the reselections loaded nothing, since the
		// shadow's ids count up by one per load.
		assertEquals(guitar.fSound6 + 1, guitar.gSound1);
	}

	@Test
	public void aStringSoundsOnceInItsBandAndReArmsWhenLeft() {
		GuitarActivity guitar = launch();
		float y = guitar.string1View.getY();
		// The expected trace is: y-30 plays, y+100 is still in the band, y-31 re-arms, y+100
		// plays, y+101 re-arms and y plays. Moves at the chordsMenu's x+1 play nothing.
		touch(guitar, MotionEvent.ACTION_DOWN, 500, 0);
		touch(guitar, MotionEvent.ACTION_MOVE, 500, y - 30);
		touch(guitar, MotionEvent.ACTION_MOVE, 500, y + 100);
		touch(guitar, MotionEvent.ACTION_MOVE, 500, y - 31);
		touch(guitar, MotionEvent.ACTION_MOVE, 500, y + 100);
		touch(guitar, MotionEvent.ACTION_MOVE, 500, y + 101);
		touch(guitar, MotionEvent.ACTION_MOVE, 500, y);
		touch(guitar, MotionEvent.ACTION_MOVE, guitar.chordsMenu.getX() + 1, y - 31);
		touch(guitar, MotionEvent.ACTION_MOVE, guitar.chordsMenu.getX() + 1, y);
		assertEquals(List.of(guitar.openSound1, guitar.openSound1, guitar.openSound1),
				played(guitar));
	}

	@Test
	public void aSecondFingerStrumsAndHoldsTheFirstUntilAFingerLifts() {
		GuitarActivity guitar = launch();
		float y1 = guitar.string1View.getY(), y2 = guitar.string2View.getY();
		touch(guitar, MotionEvent.ACTION_DOWN, 500, 0);
		touch2(guitar, SECOND_DOWN, 0, y1);
		touch2(guitar, MotionEvent.ACTION_MOVE, y2, y1);
		// By the end of the move only string 1 has sounded; pointer 0 reaching string 2's y played
		// nothing.
		assertEquals(List.of(guitar.openSound1), played(guitar));

		touch2(guitar, SECOND_UP, y2, y1);
		// After the second finger lifts, the first finger moving onto string 2 plays it.
		touch(guitar, MotionEvent.ACTION_MOVE, 500, y2);
		assertEquals(List.of(guitar.openSound1, guitar.openSound2), played(guitar));
	}
}
