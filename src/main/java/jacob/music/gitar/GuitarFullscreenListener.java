package jacob.music.gitar;

import android.app.Activity;
import android.view.View;

/**
 * Puts the immersive flags back on the decor view when the system bars come back, that is when
 * the visibility it is told of no longer has SYSTEM_UI_FLAG_FULLSCREEN.
 */
class GuitarFullscreenListener implements View.OnSystemUiVisibilityChangeListener {

	private final View decorView;
	private final int flags;

	GuitarFullscreenListener(Activity activity, View decorView, int flags) {
		this.decorView = decorView;
		this.flags = flags;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
			decorView.setSystemUiVisibility(flags);
	}
}
