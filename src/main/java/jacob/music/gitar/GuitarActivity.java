/*
 * Turns the screen into a six-string guitar: chord buttons choose a fingering, and touches on the
 * string views play a sample for each string from a SoundPool. onCreate sets up a fullscreen
 * landscape window, the views, the pool, an interstitial ad and a loading timer. Chords_click
 * keeps at most one chord flag set and loads that chord's samples the first time the chord is
 * chosen. onTouch reads the flags to pick the sample each string plays: the chord's sample if it
 * has one for that string, otherwise the open sample, or nothing for strings the chord dims. Both
 * methods ignore input until playing is 1. Per-string latch flags make a finger dragged across the
 * strings sound each string once per pass.
 */
package jacob.music.gitar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

/**
 * The class handles touches for its own string views and for the layout; all playing state is kept
 * in int fields used as 0/1 flags.
 */
@SuppressLint("NewApi")
public class GuitarActivity extends Activity implements View.OnTouchListener {

	/**
	 * Created in onCreate and released in onDestroy; loadSound and every play call go through it,
	 * so none of them may run before onCreate or after onDestroy.
	 */
	SoundPool soundPool;
	CountDownTimer loadingTimer;

	/**
	 * Set in onCreate; loadSound opens chord samples from it by asset file name.
	 */
	AssetManager assets;
	Context context;
	/**
	 * playing gates all input: Chords_click and onTouch do nothing while it is not 1.
	 */
	int counter, playing = 0;
	/**
	 * Chord selection flags, each 0 or 1; Chords_click sets the chosen one and zeroes the other
	 * seven, so at most one is 1 and the order of the if-else chains in onTouch does not change
	 * which sample plays.
	 */
	int amPressed = 0, bmPressed = 0, dmPressed = 0, emPressed = 0, cPressed = 0, ePressed = 0, fPressed = 0, gPressed = 0;
	/**
	 * Filled from the default display metrics in onCreate; scale is the screen width relative to a
	 * 1920 px wide layout.
	 */
	float screenHeight, screenWidth, scale;
	int stringSpacing;
	/**
	 * Per-string latches for dragging: a latch is 1 from the moment a pointer sounds that string
	 * until the pointer leaves the string's band. secondPointerDown becomes 1 once a second
	 * pointer is processed in a move and is cleared on ACTION_POINTER_UP.
	 */
	int string1Strummed = 0, string2Strummed = 0, string3Strummed = 0, string4Strummed = 0, string5Strummed = 0, string6Strummed = 0, secondPointerDown = 0;
	/**
	 * Created by loadInterstitialAd and shown, if loaded, from onBackPressed; it stays null if its
	 * constructor threw.
	 */
	private InterstitialAd interstitialAd;
	private int sdkVersion;

	/**
	 * Each string has its own instance built from the same resource, so the six views do not share
	 * one Animation object; loadingAnim runs on the circle view.
	 */
	Animation string1Anim, string2Anim, string3Anim, string4Anim, string5Anim,
			string6Anim, loadingAnim;

	/**
	 * The string views are the touch targets for taps, and their alpha of 0.5 marks the strings
	 * the current chord does not sound.
	 */
	ImageView string1View, string2View, string3View, string4View, string5View,
			string6View, chordsMenu, amButton, bmButton, cButton, dmButton,
			eButton, fButton, gButton, emButton, circleView, toneView, popupBg;
	
	/**
	 * guitarLayout also gets this listener, so touches on the layout itself reach onTouch as well.
	 */
	RelativeLayout guitarLayout;
	FrameLayout loadingLayout;

	// Sound pool ids; chord sounds stay 0 until the chord is first selected
	int openSound1, openSound2, openSound3, openSound4, openSound5, openSound6,
			amSound3, amSound4, amSound5, bmSound2, bmSound3, bmSound4,
			bmSound5, bmSound6, dmSound4, dmSound5, dmSound6, cSound2,
			cSound3, cSound5, emSound2, emSound3, eSound2, eSound3, eSound4,
			fSound1, fSound2, fSound3, fSound4, fSound5, fSound6, gSound1,
			gSound2, gSound6;

	/**
	 * Opens the asset by name and queues it in soundPool at priority 1, returning the pool's sound
	 * id; try-with-resources closes the descriptor after load returns. On IOException it shows a
	 * toast, logs, and returns -1. The chord loaders only test for 0, so a -1 stays in the field
	 * and that chord is not loaded again.
	 */
	final int loadSound(String name) {
		try (AssetFileDescriptor fd = assets.openFd(name)) {
			return soundPool.load(fd, 1);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					"Load failed " + name, Toast.LENGTH_SHORT).show();
			Log.d("FAILED", "Load failed " + name);
			return -1;
		}
	}
	
	/**
	 * Builds the ad with the unit id from the string resource and starts loading it; any exception
	 * is swallowed, leaving interstitialAd null or not loaded, and onBackPressed copes with both.
	 */
	private void loadInterstitialAd() {
		try {
		interstitialAd = new InterstitialAd(this);
		interstitialAd
				.setAdUnitId(getString(R.string.full));
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		interstitialAd.loadAd(adRequest);
		} catch (Exception e) {}
	}

	/**
	 * Toggles a chord from the id of the button that was clicked. A scale of 0.8 marks the pressed
	 * button. Selecting Bm while Am is set shrinks Bm, and resetChordScales has already restored
	 * Am. Pressing the set chord again clears its flag; its scale was already restored to 1 by
	 * resetChordScales, so it ends up looking unpressed.
	 */
	public void Chords_click(View view) {
		if (playing == 1) {
			// Must run before the switch, because it reads the old flags that each case then
			// overwrites.
			resetChordScales();
			switch (view.getId()) {
			case R.id.am:
				if (amPressed == 0) {
					amButton.setScaleX(0.8f);
					amButton.setScaleY(0.8f);
					amPressed = 1;
					// String 1 is dimmed because onTouch gives it no sound under Am; string 2 is
					// set back to full in case Dm had dimmed it.
					string1View.setAlpha(0.5f);
					string2View.setAlpha(1f);
					bmPressed = dmPressed = emPressed = cPressed = ePressed = fPressed = gPressed = 0;
					// Only the chord's first id is tested; all of its samples are loaded together,
					// so a nonzero first id means the whole set has been queued. The ids stay 0
					// until this runs.
					if (amSound3 == 0) {
						amSound3 = loadSound("am_3.ogg");
						amSound4 = loadSound("am_4.ogg");
						amSound5 = loadSound("am_5.ogg");
					}
					Log.d("FFF", "am_3: " + amSound3);
				} else {
					amPressed = 0;
					string1View.setAlpha(1f);
				}
				break;
			case R.id.bm:
				if (bmPressed == 0) {
					bmButton.setScaleX(0.8f);
					bmButton.setScaleY(0.8f);
					bmPressed = 1;
					string1View.setAlpha(0.5f);
					string2View.setAlpha(1f);
					amPressed = dmPressed = emPressed = cPressed = ePressed = fPressed = gPressed = 0;
					if (bmSound2 == 0) {
						bmSound2 = loadSound("bm_2.ogg");
						bmSound3 = loadSound("bm_3.ogg");
						bmSound4 = loadSound("bm_4.ogg");
						bmSound5 = loadSound("bm_5.ogg");
						bmSound6 = loadSound("bm_6.ogg");
					}
				} else {
					bmPressed = 0;
					string1View.setAlpha(1f);
				}
				break;
			case R.id.dm:
				if (dmPressed == 0) {
					dmButton.setScaleX(0.8f);
					dmButton.setScaleY(0.8f);
					dmPressed = 1;
					string1View.setAlpha(0.5f);
					// Dm dims strings 1 and 2, which matches onTouch, where neither string sounds
					// under Dm.
					string2View.setAlpha(0.5f);
					amPressed = bmPressed = emPressed = cPressed = ePressed = fPressed = gPressed = 0;
					if (dmSound4 == 0) {
						dmSound4 = loadSound("dm_4.ogg");
						dmSound5 = loadSound("dm_5.ogg");
						dmSound6 = loadSound("dm_6.ogg");
					}
				} else {
					string1View.setAlpha(1f);
					string2View.setAlpha(1f);
					dmPressed = 0;
				}
				break;
			case R.id.em:
				if (emPressed == 0) {
					emButton.setScaleX(0.8f);
					emButton.setScaleY(0.8f);
					// Em, E, F and G sound all six strings, so they clear any dimming left by the
					// previous chord, and their deselect branches have no alpha to restore.
					string1View.setAlpha(1f);
					string2View.setAlpha(1f);
					emPressed = 1;
					amPressed = bmPressed = dmPressed = cPressed = ePressed = fPressed = gPressed = 0;
					if (emSound2 == 0) {
						emSound2 = loadSound("em_2.ogg");
						emSound3 = loadSound("em_3.ogg");
					}
				} else {
					emPressed = 0;
				}
				break;
			case R.id.c:
				if (cPressed == 0) {
					cButton.setScaleX(0.8f);
					cButton.setScaleY(0.8f);
					// C dims string 1 only, because in onTouch C silences string 1 but plays its
					// own sample on string 2.
					string1View.setAlpha(0.5f);
					string2View.setAlpha(1f);
					cPressed = 1;
					amPressed = bmPressed = dmPressed = emPressed = ePressed = fPressed = gPressed = 0;
					if (cSound2 == 0) {
						cSound2 = loadSound("c_2.ogg");
						cSound3 = loadSound("c_3.ogg");
						cSound5 = loadSound("c_5.ogg");
					}
				} else {
					string1View.setAlpha(1f);
					cPressed = 0;
				}
				break;
			case R.id.e:
				if (ePressed == 0) {
					eButton.setScaleX(0.8f);
					eButton.setScaleY(0.8f);
					string1View.setAlpha(1f);
					string2View.setAlpha(1f);
					ePressed = 1;
					amPressed = bmPressed = dmPressed = emPressed = cPressed = fPressed = gPressed = 0;
					if (eSound2 == 0) {
						eSound2 = loadSound("e_2.ogg");
						eSound3 = loadSound("e_3.ogg");
						eSound4 = loadSound("e_4.ogg");
					}
				} else {
					ePressed = 0;
				}
				break;
			case R.id.f:
				if (fPressed == 0) {
					fButton.setScaleX(0.8f);
					fButton.setScaleY(0.8f);
					string1View.setAlpha(1f);
					string2View.setAlpha(1f);
					fPressed = 1;
					amPressed = bmPressed = dmPressed = emPressed = cPressed = ePressed = gPressed = 0;
					if (fSound1 == 0) {
						fSound1 = loadSound("f_1.ogg");
						fSound2 = loadSound("f_2.ogg");
						fSound3 = loadSound("f_3.ogg");
						fSound4 = loadSound("f_4.ogg");
						fSound5 = loadSound("f_5.ogg");
						fSound6 = loadSound("f_6.ogg");
					}
				} else {
					fPressed = 0;
				}
				break;
			case R.id.g:
				if (gPressed == 0) {
					gButton.setScaleX(0.8f);
					gButton.setScaleY(0.8f);
					string1View.setAlpha(1f);
					string2View.setAlpha(1f);
					gPressed = 1;
					amPressed = bmPressed = dmPressed = emPressed = cPressed = ePressed = fPressed = 0;
					if (gSound1 == 0) {
						gSound1 = loadSound("g_1.ogg");
						gSound2 = loadSound("g_2.ogg");
						gSound6 = loadSound("g_6.ogg");
					}
				} else {
					gPressed = 0;
				}
				break;
			}
		}
	}

	/**
	 * Sets the scale back to 1 on whichever button's flag is set. When Chords_click calls this,
	 * the flags still hold the old selection.
	 */
	void resetChordScales() {
		if (amPressed == 1) {
			amButton.setScaleX(1f);
			amButton.setScaleY(1f);
		}
		if (bmPressed == 1) {
			bmButton.setScaleX(1f);
			bmButton.setScaleY(1f);
		}
		if (dmPressed == 1) {
			dmButton.setScaleX(1f);
			dmButton.setScaleY(1f);
		}
		if (emPressed == 1) {
			emButton.setScaleX(1f);
			emButton.setScaleY(1f);
		}
		if (cPressed == 1) {
			cButton.setScaleX(1f);
			cButton.setScaleY(1f);
		}
		if (ePressed == 1) {
			eButton.setScaleX(1f);
			eButton.setScaleY(1f);
		}
		if (fPressed == 1) {
			fButton.setScaleX(1f);
			fButton.setScaleY(1f);
		}
		if (gPressed == 1) {
			gButton.setScaleX(1f);
			gButton.setScaleY(1f);
		}
	}

	/**
	 * Shows the interstitial if it has finished loading, then finishes in every case; the catch
	 * covers an ad object that was never created.
	 */
	@Override
	public void onBackPressed() {
		try {
			if (interstitialAd.isLoaded())
				interstitialAd.show();
		} catch (Exception e) {}
		this.finish();
	}

	/**
	 * The window flags and the layout come first, then the views, and then the SoundPool; the
	 * load-complete listener is attached before the timer is started.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guitar);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		loadInterstitialAd();

		sdkVersion = Build.VERSION.SDK_INT;
		// Immersive sticky flags exist only from KitKat on; older versions rely on FLAG_FULLSCREEN
		// alone.
		if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_FULLSCREEN
									| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

			final View decorView = getWindow().getDecorView();

			// The listener is given the decor view and the same flag set that was just applied.
			decorView
					.setOnSystemUiVisibilityChangeListener(new GuitarFullscreenListener(
							this, decorView,
							(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_FULLSCREEN
									| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)));
		}

		loadingAnim = AnimationUtils.loadAnimation(this, R.anim.loading);
		// Each string gets a separate load of the same resource; string1 through string6 do not
		// share an instance.
		string6Anim = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
		string5Anim = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
		string4Anim = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
		string3Anim = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
		string2Anim = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
		string1Anim = AnimationUtils.loadAnimation(this, R.anim.touch_string1);

		circleView = findViewById(R.id.circle);
		circleView.startAnimation(loadingAnim);
		string1View = findViewById(R.id.string1);
		string1View.setOnTouchListener(this);
		string2View = findViewById(R.id.string2);
		string2View.setOnTouchListener(this);
		string3View = findViewById(R.id.string3);
		string3View.setOnTouchListener(this);
		string4View = findViewById(R.id.string4);
		string4View.setOnTouchListener(this);
		string5View = findViewById(R.id.string5);
		string5View.setOnTouchListener(this);
		string6View = findViewById(R.id.string6);
		string6View.setOnTouchListener(this);
		chordsMenu = findViewById(R.id.chords_menu);
		amButton = findViewById(R.id.am);
		bmButton = findViewById(R.id.bm);
		dmButton = findViewById(R.id.dm);
		emButton = findViewById(R.id.em);
		cButton = findViewById(R.id.c);
		eButton = findViewById(R.id.e);
		fButton = findViewById(R.id.f);
		gButton = findViewById(R.id.g);

		guitarLayout = findViewById(R.id.Guitar_layout);
		// Registering the layout as well as the six string views means onTouch receives events
		// from seven different views.
		this.guitarLayout.setOnTouchListener(this);
		loadingLayout = findViewById(R.id.Loading);
		loadingLayout.setAlpha(1f);

		// Allows at most six streams at once, one for each string.
		soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
		assets = getAssets();
		context = this;

		// Attached before loadingTimer starts, so the listener is in place for every load queued
		// from here on.
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));

		loadingTimer = new LoadSoundsTimer(this, 2000, 1000);

		Log.d("FFF", "am_3: " + amSound3);
		loadingTimer.start();

		// The tone view slides 310 px horizontally, from 130 px left of its laid-out position to
		// 180 px right of it, over 4 s, while popupBg fades from opaque to clear over 5 s.
		Animation tone = new TranslateAnimation(-130f, 180f, 0f, 0f);
		tone.setDuration(4000);
		toneView = findViewById(R.id.tone);
		popupBg = findViewById(R.id.popup_bg);
		toneView.startAnimation(tone);
		Animation fade = new AlphaAnimation(1f, 0f);
		fade.setDuration(5000);
		popupBg.startAnimation(fade);

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// A height in dp: for example, 1080 px at density 3.0 gives 360.
		float dpHeight = metrics.heightPixels
				/ getResources().getDisplayMetrics().density;

		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		// For example, a 1280 px wide display gives 1280 / 1920 = 0.667.
		scale = screenWidth / 1920;

		if (getResources().getDisplayMetrics().densityDpi <= 321
				& screenHeight > 750)
			stringSpacing = (int) (dpHeight / screenHeight * 179 + 20);
		else if (getResources().getDisplayMetrics().densityDpi <= 170)
			stringSpacing = (int) (screenHeight / 8.5);
		else
			stringSpacing = (int) (screenHeight / 14.5);
		// This replaces whatever the density branches chose. With scale 0.667 it gives (int)(280 ×
		// 0.667) = 186.
		stringSpacing = (int) (280 * scale);
	}

	/**
	 * Both onCreateView overloads only forward to Activity, so inflation behaves as it would by
	 * default.
	 */
	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	/**
	 * Frees the pool before the activity is torn down; no play call may follow.
	 */
	@Override
	protected void onDestroy() {
		soundPool.release();
		super.onDestroy();
	}

	/**
	 * Applies the immersive flags again on every resume, because the system can clear them while
	 * the activity is in the background.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}

	/**
	 * Handles taps and drags for the string views and guitarLayout. ACTION_DOWN plays the string
	 * whose view received it. ACTION_POINTER_DOWN and ACTION_MOVE test each pointer's y against
	 * every string's band. ACTION_POINTER_UP only clears secondPointerDown.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int pointerCount;
		// Masking with ACTION_MASK keeps only the action code and drops the pointer-index bits,
		// so ACTION_POINTER_DOWN and ACTION_POINTER_UP match no matter which finger caused them.
		final int action = (event.getAction() & MotionEvent.ACTION_MASK);
		float touchX;
		// Per-pointer coordinates for this one event, indexed by pointer index.
		float[] yArray = new float[10];
		float[] xArray = new float[10];

		touchX = event.getX();

		// Nothing sounds or animates before playing is 1.
		if (playing != 1)
			return false;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Only touches left of the chord menu count. touchX is in v's own coordinates, while
			// the menu's getX is relative to its parent.
			if (touchX <= chordsMenu.getX()) {
				switch (v.getId()) {
				case R.id.string1:
					// String 1 plays the chord sample under F or G, and the open sample under Em,
					// E or no chord. Under Am, Bm, Dm or C it only animates.
					if (fPressed == 1) {
						string1View.startAnimation(string1Anim);
						soundPool.play(fSound1, 1f, 1f, 1, 0, 1.0f);
					} else if (gPressed == 1) {
						string1View.startAnimation(string1Anim);
						soundPool.play(gSound1, 1f, 1f, 1, 0, 1.0f);
					} else if (amPressed == 0 & bmPressed == 0 & dmPressed == 0
							& cPressed == 0) {
						string1View.startAnimation(string1Anim);
						soundPool.play(openSound1, 1f, 1f, 1, 0, 1.0f);
					} else
						string1View.startAnimation(string1Anim);
					break;
				case R.id.string2:
					// String 2 plays the chord sample for Bm, Em, C, E, F and G, and the open
					// sample for Am or no chord. Under Dm it animates without sound.
					if (bmPressed == 1) {
						soundPool.play(bmSound2, 1f, 1f, 1, 0, 1.0f);
						string2View.startAnimation(string2Anim);
					} else if (emPressed == 1) {
						soundPool.play(emSound2, 1f, 1f, 1, 0, 1.0f);
						string2View.startAnimation(string2Anim);
					} else if (cPressed == 1) {
						soundPool.play(cSound2, 1f, 1f, 1, 0, 1.0f);
						string2View.startAnimation(string2Anim);
					} else if (ePressed == 1) {
						soundPool.play(eSound2, 1f, 1f, 1, 0, 1.0f);
						string2View.startAnimation(string2Anim);
					} else if (fPressed == 1) {
						soundPool.play(fSound2, 1f, 1f, 1, 0, 1.0f);
						string2View.startAnimation(string2Anim);
					} else if (gPressed == 1) {
						soundPool.play(gSound2, 1f, 1f, 1, 0, 1.0f);
						string2View.startAnimation(string2Anim);
					} else if (dmPressed == 0) {
						soundPool.play(openSound2, 1f, 1f, 1, 0, 1.0f);
						string2View.startAnimation(string2Anim);
					} else {
						string2View.startAnimation(string2Anim);
					}
					break;
				case R.id.string3:
					// Strings 3 to 6 always animate and always play something: the chord's sample
					// when the chord has one for that string, otherwise the open sample (for
					// example, string 3 under G or Dm).
					string3View.startAnimation(string3Anim);
					if (amPressed == 1)
						soundPool.play(amSound3, 1f, 1f, 1, 0, 1.0f);
					else if (bmPressed == 1)
						soundPool.play(bmSound3, 1f, 1f, 1, 0, 1.0f);
					else if (emPressed == 1)
						soundPool.play(emSound3, 1f, 1f, 1, 0, 1.0f);
					else if (cPressed == 1)
						soundPool.play(cSound3, 1f, 1f, 1, 0, 1.0f);
					else if (ePressed == 1)
						soundPool.play(eSound3, 1f, 1f, 1, 0, 1.0f);
					else if (fPressed == 1)
						soundPool.play(fSound3, 1f, 1f, 1, 0, 1.0f);
					else
						soundPool.play(openSound3, 1f, 1f, 1, 0, 1.0f);
					break;
				case R.id.string4:
					string4View.startAnimation(string4Anim);
					if (amPressed == 1)
						soundPool.play(amSound4, 1f, 1f, 1, 0, 1.0f);
					else if (bmPressed == 1)
						soundPool.play(bmSound4, 1f, 1f, 1, 0, 1.0f);
					else if (dmPressed == 1)
						soundPool.play(dmSound4, 1f, 1f, 1, 0, 1.0f);
					else if (ePressed == 1)
						soundPool.play(eSound4, 1f, 1f, 1, 0, 1.0f);
					else if (fPressed == 1)
						soundPool.play(fSound4, 1f, 1f, 1, 0, 1.0f);
					else
						soundPool.play(openSound4, 1f, 1f, 1, 0, 1.0f);
					break;
				case R.id.string5:
					string5View.startAnimation(string5Anim);
					if (amPressed == 1)
						soundPool.play(amSound5, 1f, 1f, 1, 0, 1.0f);
					else if (bmPressed == 1)
						soundPool.play(bmSound5, 1f, 1f, 1, 0, 1.0f);
					else if (dmPressed == 1)
						soundPool.play(dmSound5, 1f, 1f, 1, 0, 1.0f);
					else if (cPressed == 1)
						soundPool.play(cSound5, 1f, 1f, 1, 0, 1.0f);
					else if (fPressed == 1)
						soundPool.play(fSound5, 1f, 1f, 1, 0, 1.0f);
					else
						soundPool.play(openSound5, 1f, 1f, 1, 0, 1.0f);
					break;
				case R.id.string6:
					string6View.startAnimation(string6Anim);
					if (bmPressed == 1)
						soundPool.play(bmSound6, 1f, 1f, 1, 0, 1.0f);
					else if (dmPressed == 1)
						soundPool.play(dmSound6, 1f, 1f, 1, 0, 1.0f);
					else if (fPressed == 1)
						soundPool.play(fSound6, 1f, 1f, 1, 0, 1.0f);
					else if (gPressed == 1)
						soundPool.play(gSound6, 1f, 1f, 1, 0, 1.0f);
					else
						soundPool.play(openSound6, 1f, 1f, 1, 0, 1.0f);
					break;
				}
			}
			break;

		// POINTER_DOWN shares this path, so a second finger that has just landed is tested at
		// once.
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_MOVE:
			pointerCount = event.getPointerCount();

			// Each string sounds once when a pointer enters its band and
			// re-arms after the pointer leaves it
			for (int p = 0; p < pointerCount; p++) {
				// Only pointer indexes 0 and 1 have branches below; the coordinates of any later
				// pointer are read but trigger nothing.
				yArray[p] = event.getY(p);
				xArray[p] = event.getX(p);

				if (xArray[p] <= chordsMenu.getX()) {
					// Pointer 0 is skipped once secondPointerDown is 1, so while two fingers are
					// down only pointer 1 triggers strings, until ACTION_POINTER_UP clears the
					// flag. Both pointers share the same six latches.
					if (p == 0 & secondPointerDown == 0) {
						// A string's band runs from its view's y − 30 to y + 100 px. For example,
						// with string1View.getY() at 400, a pointer y from 370 to 500 triggers it
						// once, and the latch blocks repeats on later moves inside the band.
						if (string1Strummed == 0
								& (yArray[p] <= (string1View.getY() + 100))
								& (yArray[p] >= (string1View.getY() - 30))) {
							// This is the same chord choice as in ACTION_DOWN, except that a
							// string the chord dims gets no animation here, though its latch is
							// still set.
							if (fPressed == 1) {
								string1View.startAnimation(string1Anim);
								soundPool.play(fSound1, 1f, 1f, 1, 0, 1.0f);
							} else if (gPressed == 1) {
								string1View.startAnimation(string1Anim);
								soundPool.play(gSound1, 1f, 1f, 1, 0, 1.0f);
							} else if (amPressed == 0 & bmPressed == 0
									& dmPressed == 0 & cPressed == 0) {
								string1View.startAnimation(string1Anim);
								soundPool.play(openSound1, 1f, 1f, 1, 0, 1.0f);
							}
							string1Strummed = 1;
						}

						if (string2Strummed == 0
								& (yArray[p] <= (string2View.getY() + 100))
								& (yArray[p] >= (string2View.getY() - 30))) {
							if (bmPressed == 1) {
								soundPool.play(bmSound2, 1f, 1f, 1, 0, 1.0f);
								string2View.startAnimation(string2Anim);
							} else if (emPressed == 1) {
								soundPool.play(emSound2, 1f, 1f, 1, 0, 1.0f);
								string2View.startAnimation(string2Anim);
							} else if (cPressed == 1) {
								soundPool.play(cSound2, 1f, 1f, 1, 0, 1.0f);
								string2View.startAnimation(string2Anim);
							} else if (ePressed == 1) {
								soundPool.play(eSound2, 1f, 1f, 1, 0, 1.0f);
								string2View.startAnimation(string2Anim);
							} else if (fPressed == 1) {
								soundPool.play(fSound2, 1f, 1f, 1, 0, 1.0f);
								string2View.startAnimation(string2Anim);
							} else if (gPressed == 1) {
								soundPool.play(gSound2, 1f, 1f, 1, 0, 1.0f);
								string2View.startAnimation(string2Anim);
							} else if (dmPressed == 0) {
								soundPool.play(openSound2, 1f, 1f, 1, 0, 1.0f);
								string2View.startAnimation(string2Anim);
							}
							string2Strummed = 1;
						}

						if (string3Strummed == 0
								& (yArray[p] <= (string3View.getY() + 100))
								& (yArray[p] >= string3View.getY() - 30)) {
							string3View.startAnimation(string3Anim);
							if (amPressed == 1)
								soundPool.play(amSound3, 1f, 1f, 1, 0, 1.0f);
							else if (bmPressed == 1)
								soundPool.play(bmSound3, 1f, 1f, 1, 0, 1.0f);
							else if (emPressed == 1)
								soundPool.play(emSound3, 1f, 1f, 1, 0, 1.0f);
							else if (cPressed == 1)
								soundPool.play(cSound3, 1f, 1f, 1, 0, 1.0f);
							else if (ePressed == 1)
								soundPool.play(eSound3, 1f, 1f, 1, 0, 1.0f);
							else if (fPressed == 1)
								soundPool.play(fSound3, 1f, 1f, 1, 0, 1.0f);
							else
								soundPool.play(openSound3, 1f, 1f, 1, 0, 1.0f);
							string3Strummed = 1;
						}

						if (string4Strummed == 0
								& (yArray[p] <= (string4View.getY() + 100))
								& (yArray[p] >= (string4View.getY() - 30))) {
							string4View.startAnimation(string4Anim);
							if (amPressed == 1)
								soundPool.play(amSound4, 1f, 1f, 1, 0, 1.0f);
							else if (bmPressed == 1)
								soundPool.play(bmSound4, 1f, 1f, 1, 0, 1.0f);
							else if (dmPressed == 1)
								soundPool.play(dmSound4, 1f, 1f, 1, 0, 1.0f);
							else if (ePressed == 1)
								soundPool.play(eSound4, 1f, 1f, 1, 0, 1.0f);
							else if (fPressed == 1)
								soundPool.play(fSound4, 1f, 1f, 1, 0, 1.0f);
							else
								soundPool.play(openSound4, 1f, 1f, 1, 0, 1.0f);
							string4Strummed = 1;
						}

						if (string5Strummed == 0
								& (yArray[p] <= (string5View.getY() + 100))
								& (yArray[p] >= (string5View.getY() - 30))) {
							string5View.startAnimation(string5Anim);
							if (amPressed == 1)
								soundPool.play(amSound5, 1f, 1f, 1, 0, 1.0f);
							else if (bmPressed == 1)
								soundPool.play(bmSound5, 1f, 1f, 1, 0, 1.0f);
							else if (dmPressed == 1)
								soundPool.play(dmSound5, 1f, 1f, 1, 0, 1.0f);
							else if (cPressed == 1)
								soundPool.play(cSound5, 1f, 1f, 1, 0, 1.0f);
							else if (fPressed == 1)
								soundPool.play(fSound5, 1f, 1f, 1, 0, 1.0f);
							else
								soundPool.play(openSound5, 1f, 1f, 1, 0, 1.0f);
							string5Strummed = 1;
						}

						if (string6Strummed == 0
								& (yArray[p] <= (string6View.getY() + 100))
								& (yArray[p] >= (string6View.getY() - 30))) {
							string6View.startAnimation(string6Anim);
							if (bmPressed == 1)
								soundPool.play(bmSound6, 1f, 1f, 1, 0, 1.0f);
							else if (dmPressed == 1)
								soundPool.play(dmSound6, 1f, 1f, 1, 0, 1.0f);
							else if (fPressed == 1)
								soundPool.play(fSound6, 1f, 1f, 1, 0, 1.0f);
							else if (gPressed == 1)
								soundPool.play(gSound6, 1f, 1f, 1, 0, 1.0f);
							else
								soundPool.play(openSound6, 1f, 1f, 1, 0, 1.0f);
							string6Strummed = 1;
						}

						// By Java precedence this reads (latch == 1 & y < top − 30) || y > top +
						// 100. With a top of 400, y = 360 or y = 520 clears the latch and y = 450
						// keeps it. These checks run after the trigger checks, so a pointer still
						// inside a band keeps its latch.
						if (string1Strummed == 1
								& (yArray[p] < (string1View.getY() - 30))
								|| yArray[p] > (string1View.getY() + 100))
							string1Strummed = 0;
						if (string2Strummed == 1
								& (yArray[p] < (string2View.getY() - 30))
								|| yArray[p] > (string2View.getY() + 100))
							string2Strummed = 0;
						if (string3Strummed == 1
								& (yArray[p] < (string3View.getY() - 30))
								|| yArray[p] > (string3View.getY() + 100))
							string3Strummed = 0;
						if (string4Strummed == 1
								& (yArray[p] < (string4View.getY() - 30))
								|| yArray[p] > (string4View.getY() + 100))
							string4Strummed = 0;
						if (string5Strummed == 1
								& (yArray[p] < (string5View.getY() - 30))
								|| yArray[p] > (string5View.getY() + 100))
							string5Strummed = 0;
						if (string6Strummed == 1
								& (yArray[p] < (string6View.getY() - 30))
								|| yArray[p] > (string6View.getY() + 100))
							string6Strummed = 0;
					}

					// Pointer 1 repeats the pointer-0 logic on the same latches and sets
					// secondPointerDown, which makes later moves skip pointer 0; in this event
					// pointer 0 has already been handled.
					if (p == 1) {
						secondPointerDown = 1;
						if (string1Strummed == 0
								& (yArray[p] <= (string1View.getY() + 100))
								& (yArray[p] >= (string1View.getY() - 30))) {
							if (fPressed == 1) {
								string1View.startAnimation(string1Anim);
								soundPool.play(fSound1, 1f, 1f, 1, 0, 1.0f);
							} else if (gPressed == 1) {
								string1View.startAnimation(string1Anim);
								soundPool.play(gSound1, 1f, 1f, 1, 0, 1.0f);
							} else if (amPressed == 0 & bmPressed == 0
									& dmPressed == 0 & cPressed == 0) {
								string1View.startAnimation(string1Anim);
								soundPool.play(openSound1, 1f, 1f, 1, 0, 1.0f);
							}
							string1Strummed = 1;
						}

						if (string2Strummed == 0
								& (yArray[p] <= (string2View.getY() + 100))
								& (yArray[p] >= (string2View.getY() - 30))) {
							if (bmPressed == 1) {
								soundPool.play(bmSound2, 1f, 1f, 1, 0, 1.0f);
								string2View.startAnimation(string2Anim);
							} else if (emPressed == 1) {
								soundPool.play(emSound2, 1f, 1f, 1, 0, 1.0f);
								string2View.startAnimation(string2Anim);
							} else if (cPressed == 1) {
								soundPool.play(cSound2, 1f, 1f, 1, 0, 1.0f);
								string2View.startAnimation(string2Anim);
							} else if (ePressed == 1) {
								soundPool.play(eSound2, 1f, 1f, 1, 0, 1.0f);
								string2View.startAnimation(string2Anim);
							} else if (fPressed == 1) {
								soundPool.play(fSound2, 1f, 1f, 1, 0, 1.0f);
								string2View.startAnimation(string2Anim);
							} else if (gPressed == 1) {
								soundPool.play(gSound2, 1f, 1f, 1, 0, 1.0f);
								string2View.startAnimation(string2Anim);
							} else if (dmPressed == 0) {
								soundPool.play(openSound2, 1f, 1f, 1, 0, 1.0f);
								string2View.startAnimation(string2Anim);
							}
							string2Strummed = 1;
						}

						if (string3Strummed == 0
								& (yArray[p] <= (string3View.getY() + 100))
								& (yArray[p] >= (string3View.getY() - 30))) {
							string3View.startAnimation(string3Anim);
							if (amPressed == 1)
								soundPool.play(amSound3, 1f, 1f, 1, 0, 1.0f);
							else if (bmPressed == 1)
								soundPool.play(bmSound3, 1f, 1f, 1, 0, 1.0f);
							else if (emPressed == 1)
								soundPool.play(emSound3, 1f, 1f, 1, 0, 1.0f);
							else if (cPressed == 1)
								soundPool.play(cSound3, 1f, 1f, 1, 0, 1.0f);
							else if (ePressed == 1)
								soundPool.play(eSound3, 1f, 1f, 1, 0, 1.0f);
							else if (fPressed == 1)
								soundPool.play(fSound3, 1f, 1f, 1, 0, 1.0f);
							else
								soundPool.play(openSound3, 1f, 1f, 1, 0, 1.0f);
							string3Strummed = 1;
						}

						if (string4Strummed == 0
								& (yArray[p] <= (string4View.getY() + 100))
								& (yArray[p] >= (string4View.getY() - 30))) {
							string4View.startAnimation(string4Anim);
							if (amPressed == 1)
								soundPool.play(amSound4, 1f, 1f, 1, 0, 1.0f);
							else if (bmPressed == 1)
								soundPool.play(bmSound4, 1f, 1f, 1, 0, 1.0f);
							else if (dmPressed == 1)
								soundPool.play(dmSound4, 1f, 1f, 1, 0, 1.0f);
							else if (ePressed == 1)
								soundPool.play(eSound4, 1f, 1f, 1, 0, 1.0f);
							else if (fPressed == 1)
								soundPool.play(fSound4, 1f, 1f, 1, 0, 1.0f);
							else
								soundPool.play(openSound4, 1f, 1f, 1, 0, 1.0f);
							string4Strummed = 1;
						}

						if (string5Strummed == 0
								& (yArray[p] <= (string5View.getY() + 100))
								& (yArray[p] >= (string5View.getY() - 30))) {
							string5View.startAnimation(string5Anim);
							if (amPressed == 1)
								soundPool.play(amSound5, 1f, 1f, 1, 0, 1.0f);
							else if (bmPressed == 1)
								soundPool.play(bmSound5, 1f, 1f, 1, 0, 1.0f);
							else if (dmPressed == 1)
								soundPool.play(dmSound5, 1f, 1f, 1, 0, 1.0f);
							else if (cPressed == 1)
								soundPool.play(cSound5, 1f, 1f, 1, 0, 1.0f);
							else if (fPressed == 1)
								soundPool.play(fSound5, 1f, 1f, 1, 0, 1.0f);
							else
								soundPool.play(openSound5, 1f, 1f, 1, 0, 1.0f);
							string5Strummed = 1;
						}

						if (string6Strummed == 0
								& (yArray[p] <= (string6View.getY() + 100))
								& (yArray[p] >= (string6View.getY() - 30))) {
							string6View.startAnimation(string6Anim);
							if (bmPressed == 1)
								soundPool.play(bmSound6, 1f, 1f, 1, 0, 1.0f);
							else if (dmPressed == 1)
								soundPool.play(dmSound6, 1f, 1f, 1, 0, 1.0f);
							else if (fPressed == 1)
								soundPool.play(fSound6, 1f, 1f, 1, 0, 1.0f);
							else if (gPressed == 1)
								soundPool.play(gSound6, 1f, 1f, 1, 0, 1.0f);
							else
								soundPool.play(openSound6, 1f, 1f, 1, 0, 1.0f);
							string6Strummed = 1;
						}

						// Same re-arm rule as for pointer 0. Because the latches are shared,
						// pointer 1 leaving a band also re-arms that string for pointer 0.
						if (string1Strummed == 1
								& (yArray[p] < (string1View.getY() - 30))
								|| yArray[p] > (string1View.getY() + 100))
							string1Strummed = 0;
						if (string2Strummed == 1
								& (yArray[p] < (string2View.getY() - 30))
								|| yArray[p] > (string2View.getY() + 100))
							string2Strummed = 0;
						if (string3Strummed == 1
								& (yArray[p] < (string3View.getY() - 30))
								|| yArray[p] > (string3View.getY() + 100))
							string3Strummed = 0;
						if (string4Strummed == 1
								& (yArray[p] < (string4View.getY() - 30))
								|| yArray[p] > (string4View.getY() + 100))
							string4Strummed = 0;
						if (string5Strummed == 1
								& (yArray[p] < (string5View.getY() - 30))
								|| yArray[p] > (string5View.getY() + 100))
							string5Strummed = 0;
						if (string6Strummed == 1
								& (yArray[p] < (string6View.getY() - 30))
								|| yArray[p] > (string6View.getY() + 100))
							string6Strummed = 0;
					}
				}
			}

			break;
		// Any pointer lifting while others stay down clears the flag, so pointer 0 can trigger
		// strings again on the next move. ACTION_UP is not handled, so the latches keep their
		// values into the next gesture.
		case MotionEvent.ACTION_POINTER_UP:
			secondPointerDown = 0;
			break;
		}

		// Every path returns false, so this listener never reports an event as consumed.
		return false;
	}
}
