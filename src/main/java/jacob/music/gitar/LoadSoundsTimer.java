package jacob.music.gitar;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Runs while the loading screen shows. When it finishes it loads the six open-string samples,
 * stops the spinner, hides the loading screen and sets playing to 1 so the guitar responds.
 */
class LoadSoundsTimer extends CountDownTimer {

	private final GuitarActivity activity;

	LoadSoundsTimer(GuitarActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		activity.openSound1 = activity.loadSound("open_1.ogg");
		activity.openSound2 = activity.loadSound("open_2.ogg");
		activity.openSound3 = activity.loadSound("open_3.ogg");
		activity.openSound4 = activity.loadSound("open_4.ogg");
		activity.openSound5 = activity.loadSound("open_5.ogg");
		activity.openSound6 = activity.loadSound("open_6.ogg");
		activity.circleView.clearAnimation();
		activity.loadingLayout.setVisibility(View.GONE);
		activity.playing = 1;
	}
}
