package jacob.music.gitar;

import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

/**
 * Test shadow of SoundPool: Robolectric's native load of an asset returns 0, so this hands out
 * one id per load and records the ids that are played.
 */
@Implements(SoundPool.class)
public class RecordingSoundPool {

	private int lastId;
	final List<Integer> played = new ArrayList<>();

	@Implementation
	protected int _load(FileDescriptor fd, long offset, long length, int priority) {
		return ++lastId;
	}

	@Implementation
	protected int _play(int soundId, float leftVolume, float rightVolume, int priority, int loop,
			float rate, int playerId) {
		played.add(soundId);
		return played.size();
	}
}
