package com.zentafen.alfondo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test helper: opens the screens as the app does and plays MatchUp's board by its rules. */
final class Juego {
	/** The tile that shows imagenes[i], as presionar maps them. */
	static final int[] TILES = {R.id.im1, R.id.im2, R.id.im3, R.id.im5, R.id.im6, R.id.im7, R.id.im4,
			R.id.im8, R.id.im9, R.id.im10, R.id.im11, R.id.im12, R.id.im13, R.id.im14, R.id.im15,
			R.id.im16, R.id.im17, R.id.im18, R.id.im19, R.id.im20};

	/** The host's part: media that MediaPlayer can open, and the comparison run on the main thread. */
	static void preparar() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pasar(int segundos) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
	}

	static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Dialog dialogo() {
		return ShadowDialog.getLatestDialog();
	}

	static void pulsar(Dialog d, int boton) {
		d.findViewById(boton).performClick();
		idle();
	}

	/**
	 * Clicks a button and starts the screen that it opened, which must be of class cls; a screen
	 * that finished on the way is taken down as the system would.
	 */
	static <T extends Activity> ActivityController<T> abrir(ActivityController<?> desde, int boton, Class<T> cls) {
		Activity a = desde.get();
		a.findViewById(boton).performClick();
		Intent siguiente = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), siguiente.getComponent().getClassName());
		if (a.isFinishing()) {
			desde.pause().stop().destroy();
		}
		ActivityController<T> c = Robolectric.buildActivity(cls, siguiente).setup();
		esperarBaraja();
		return c;
	}

	static ActivityController<Principal> menu() {
		return Robolectric.buildActivity(Principal.class).setup();
	}

	static ActivityController<MatchUp> iniciar() {
		return abrir(menu(), R.id.biniciar, MatchUp.class);
	}

	/**
	 * RandomImages shuffles on its own thread, then posts the dismissal of its progress dialog.
	 * The main looper runs only when something is due, so the host's clock moves as it would.
	 */
	static void esperarBaraja() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long limite = System.currentTimeMillis() + 10000;
		main.idle();
		while (ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing())) {
			assertTrue("RandomImages did not finish", System.currentTimeMillis() < limite);
			if (main.isIdle()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			} else {
				main.idle();
			}
		}
	}

	static int segundos(Activity a) {
		return Integer.parseInt(texto(a, R.id.tiempo));
	}

	/** The countdown of a timer of total seconds, just started: the host may have moved a frame on. */
	static void assertEmpieza(int total, Activity a) {
		int s = segundos(a);
		assertTrue("countdown at " + s + " for " + total, s == total || s == total - 1);
	}

	static View ficha(Activity a, int indice) {
		return a.findViewById(TILES[indice]);
	}

	/** A tap as a user makes it: a hidden or disabled tile takes none. */
	static void tocar(Activity a, int indice) {
		shadowOf(ficha(a, indice)).checkedPerformClick();
		idle();
	}

	/** Two visible tiles with the same face (igual) or with different faces, or null. */
	static int[] buscar(MatchUp m, boolean igual) {
		for (int i = 0; i < m.imagenes.length; i++) {
			for (int j = i + 1; j < m.imagenes.length; j++) {
				if (ficha(m, i).getVisibility() == View.VISIBLE && ficha(m, j).getVisibility() == View.VISIBLE
						&& m.imagenes[i].equals(m.imagenes[j]) == igual) {
					return new int[] {i, j};
				}
			}
		}
		return null;
	}

	/** Turns a pair with the same face (igual) or a miss; the comparison sleeps half a second. */
	static int[] jugar(MatchUp m, boolean igual) {
		int[] par = buscar(m, igual);
		tocar(m, par[0]);
		tocar(m, par[1]);
		return par;
	}

	/** Matches every pair left; the last one opens the level's dialog. */
	static void ganarNivel(MatchUp m) {
		while (buscar(m, true) != null) {
			jugar(m, true);
		}
	}

	/** Clears the level and takes the dialog's button to the next one. */
	static void siguienteNivel(MatchUp m) {
		ganarNivel(m);
		pulsar(dialogo(), R.id.dialogButtonOK);
		esperarBaraja();
	}
}
