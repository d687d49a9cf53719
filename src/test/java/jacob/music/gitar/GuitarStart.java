package jacob.music.gitar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The start: Robolectric, the app's host here, launches GuitarActivity, runs the main looper past
 * the loading timer and prints what the app shows. Run it with mvn test -Dtest=GuitarStart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingSoundPool.class)
public class GuitarStart {

	@Test
	public void start() {
		GuitarActivity guitar = Robolectric.buildActivity(GuitarActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		System.out.println("Guitar ready: loading screen "
				+ (guitar.loadingLayout.getVisibility() == View.GONE ? "hidden" : "showing")
				+ ", playing = " + guitar.playing + ", open samples " + guitar.openSound1 + " "
				+ guitar.openSound2 + " " + guitar.openSound3 + " " + guitar.openSound4 + " "
				+ guitar.openSound5 + " " + guitar.openSound6);
	}
}
