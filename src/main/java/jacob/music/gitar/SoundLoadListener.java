package jacob.music.gitar;

import android.media.SoundPool;

/**
 * Counts the samples the pool has finished loading without error in the activity's counter.
 */
class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

	private final GuitarActivity activity;

	SoundLoadListener(GuitarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		if (status == 0)
			activity.counter++;
	}
}
