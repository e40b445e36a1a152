/*
 * Drives the MatchUp game screen with Robolectric the way a player would. Juego opens it from the
 * menu, waits out the shuffle, taps tiles and moves the main looper's clock. The tests check the
 * board's tile count, level and attempt counters, and countdown. They also check the dialogs, the
 * saved game, the options menu items, how the timer and music service react to leaving and
 * returning, and the ad banner's failure report. Each countdown is checked with one second of
 * slack when it starts, because a tick may already have passed by then.
 */
package com.zentafen.alfondo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchUpTest {
	/**
	 * The application whose started and stopped services the tests inspect; Juego.prefs reads the
	 * default preferences from this same instance.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs before each test, so every MediaPlayer created by the game or the music service finds
	 * media it can open, and the pair comparison runs inline.
	 */
	@Before
	public void preparar() {
		Juego.preparar();
	}

	/**
	 * Counts only VISIBLE tiles, so matched tiles (INVISIBLE) and unused slots (GONE) both drop
	 * out; the result is the number of tiles still in play.
	 */
	private static int visibles(MatchUp m) {
		int n = 0;
		for (int id : Juego.TILES) {
			n += m.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return n;
	}

	/**
	 * Gives the resource id of the drawable the tile's ImageView was last given, which tells a
	 * shown face apart from the lp image.
	 */
	private static int cara(MatchUp m, int indice) {
		return shadowOf(((ImageView) Juego.ficha(m, indice)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Title of the latest dialog; String.valueOf turns a null title into the text null instead of
	 * throwing.
	 */
	private static String titulo() {
		return String.valueOf(shadowOf(Juego.dialogo()).getTitle());
	}

	/**
	 * Level one must show six tiles with im4 GONE, level 1, zero attempts and a countdown from 21,
	 * or 20 if a tick already passed.
	 */
	@Test
	public void newBoardIsLevelOneWithSixShuffledPairsAndCountdown() {
		MatchUp game = Juego.iniciar().get();

		assertEquals(6, visibles(game));
		assertEquals(View.GONE, game.findViewById(R.id.im4).getVisibility());
		assertEquals("1", Juego.texto(game, R.id.tn));
		assertEquals("0", Juego.texto(game, R.id.ts));
		Juego.assertEmpieza(21, game);
		int s = Juego.segundos(game);
		// Three seconds on the looper clock must take exactly three off the display, e.g. 20
		// becomes 17.
		Juego.pasar(3);
		assertEquals(s - 3, Juego.segundos(game));
		// Sorting places equal faces side by side, so six faces must pair up at 0-1, 2-3 and 4-5,
		// and each pair must differ from the next.
		String[] caras = game.imagenes.clone();
		Arrays.sort(caras);
		for (int i = 0; i < 6; i += 2) {
			assertEquals(caras[i], caras[i + 1]);
		}
		assertNotEquals(caras[0], caras[2]);
		assertNotEquals(caras[2], caras[4]);
		// A separate RandomImages is given a three-pair deck from mezclar; once its progress
		// dialog is gone, img must hold that deck in the same order.
		RandomImages r = new RandomImages(game);
		String[] baraja = r.mezclar(3);
		r.get(baraja);
		Juego.esperarBaraja();
		assertArrayEquals(baraja, r.img);
		// With 3 and then 17 seconds, twenty have passed since the board opened and the latest
		// dialog is not showing; the twenty-first second brings time-up.
		Juego.pasar(17);
		assertFalse(Juego.dialogo().isShowing());
		Juego.pasar(1);
		assertEquals("Se termino el tiempo!", titulo());
	}

	@Test
	public void tilesShowFacesAndPairsHideOrTurnBackWithSounds() {
		// Sound is turned on before the game opens, so the tile and pair sounds are expected to
		// play.
		Juego.prefs().edit().putString("sonido", "si").commit();
		MatchUp game = Juego.iniciar().get();
		// Two visible tiles with different faces, so the second tap is a miss.
		int[] fallo = Juego.buscar(game, false);
		Juego.tocar(game, fallo[0]);
		// imagenes holds drawable names; looking one up gives the resource id the first tap must
		// show.
		int face = game.getResources().getIdentifier(game.imagenes[fallo[0]], "drawable", game.getPackageName());
		assertEquals(face, cara(game, fallo[0]));
		// The shown tile is disabled, so it takes no second tap while its pair is open.
		assertFalse(Juego.ficha(game, fallo[0]).isEnabled());
		// The miss turns both tiles back to lp, counts one attempt, plays the miss sound on spool2
		// and enables the first tile again.
		Juego.tocar(game, fallo[1]);
		assertEquals(R.drawable.lp, cara(game, fallo[0]));
		assertEquals(R.drawable.lp, cara(game, fallo[1]));
		assertEquals("1", Juego.texto(game, R.id.ts));
		assertTrue(shadowOf(game.spool2).wasResourcePlayed(R.raw.sonidoperdio));
		assertTrue(Juego.ficha(game, fallo[0]).isEnabled());

		// A match hides both tiles as INVISIBLE, raises attempts to 2 and plays the match sound on
		// spool1.
		int[] par = Juego.jugar(game, true);
		assertEquals(View.INVISIBLE, Juego.ficha(game, par[0]).getVisibility());
		assertEquals(View.INVISIBLE, Juego.ficha(game, par[1]).getVisibility());
		assertEquals("2", Juego.texto(game, R.id.ts));
		assertTrue(shadowOf(game.spool1).wasResourcePlayed(R.raw.sonidogano));
	}

	@Test
	public void everyLevelHasItsTilesAndTimeAndLevelTwelveEndsTheGame() {
		MatchUp game = Juego.iniciar().get();
		// Expected tile count and countdown start for levels 1 to 12; for example level 4 has 12
		// tiles and 31 seconds.
		int[] tiles = {6, 6, 6, 12, 12, 12, 16, 16, 16, 20, 20, 20};
		int[] secs = {21, 16, 11, 31, 26, 21, 41, 31, 26, 41, 36, 26};
		// The level picture for each level; levels 11 and 12 reuse ima1 and ima2.
		int[] pictures = {R.drawable.ima1, R.drawable.ima2, R.drawable.ima3, R.drawable.ima4, R.drawable.ima5,
				R.drawable.ima6, R.drawable.ima7, R.drawable.ima8, R.drawable.ima9, R.drawable.ima10,
				R.drawable.ima1, R.drawable.ima2};
		for (int nivel = 1; nivel <= 12; nivel++) {
			assertEquals(String.valueOf(nivel), Juego.texto(game, R.id.tn));
			assertEquals(tiles[nivel - 1], visibles(game));
			assertEquals(tiles[nivel - 1], game.imagenes.length);
			Juego.assertEmpieza(secs[nivel - 1], game);
			assertEquals(pictures[nivel - 1],
					shadowOf(((ImageView) game.findViewById(R.id.imageniv)).getDrawable()).getCreatedFromResId());
			// At level five the rating offer is the latest dialog; its OK dismisses it before the
			// board is played.
			if (nivel == 5) {
				Juego.pulsar(Juego.dialogo(), R.id.dialogButtonOK);
			}
			Juego.ganarNivel(game);
			// Each cleared level shows a congratulation with its number, and after OK and the
			// shuffle the attempts read 0 again.
			assertEquals("Felicitaciones cumplio el nivel: " + nivel, titulo());
			Juego.pulsar(Juego.dialogo(), R.id.dialogButtonOK);
			Juego.esperarBaraja();
			assertEquals("0", Juego.texto(game, R.id.ts));
		}

		// After level 12 the game starts FinJuego, whose restart button must finish it and open a
		// fresh level one with six tiles.
		Intent fin = shadowOf(game).getNextStartedActivity();
		assertEquals(FinJuego.class.getName(), fin.getComponent().getClassName());
		ActivityController<FinJuego> end = Robolectric.buildActivity(FinJuego.class, fin).setup();
		MatchUp again = Juego.abrir(end, R.id.brei, MatchUp.class).get();
		assertTrue(end.get().isFinishing());
		assertEquals("1", Juego.texto(again, R.id.tn));
		assertEquals(6, visibles(again));
	}

	@Test
	public void timeUpReplaysTheLevelFromNoAttempts() {
		MatchUp game = Juego.iniciar().get();
		// Level 2, whose countdown starts at 16.
		Juego.siguienteNivel(game);
		// A miss and then one more opened tile leave state on the board; 16 seconds run the
		// countdown to 0.
		Juego.jugar(game, false);
		Juego.tocar(game, 0);
		Juego.pasar(16);

		Dialog up = Juego.dialogo();
		assertEquals("Se termino el tiempo!", titulo());
		assertEquals("0", Juego.texto(game, R.id.tiempo));
		// OK on time-up reshuffles the same level: still level 2, attempts 0, a fresh 16-second
		// count, six tiles, and tile 0 enabled again.
		Juego.pulsar(up, R.id.dialogButtonOK);
		Juego.esperarBaraja();
		assertFalse(up.isShowing());
		assertEquals("2", Juego.texto(game, R.id.tn));
		assertEquals("0", Juego.texto(game, R.id.ts));
		Juego.assertEmpieza(16, game);
		assertEquals(6, visibles(game));
		assertTrue(Juego.ficha(game, 0).isEnabled());
		// Had tile 0 stayed open, this tap would complete a pair and make the attempts 1; the
		// count staying 0 shows the open tile was cleared.
		Juego.tocar(game, 1);
		assertEquals("0", Juego.texto(game, R.id.ts));
	}

	@Test
	public void newGameFromMenuRestartsLevelOneWithOneTimer() {
		MatchUp game = Juego.iniciar().get();
		Juego.siguienteNivel(game);
		Juego.jugar(game, false);
		Juego.jugar(game, true);
		Juego.pasar(5);

		// Menu item 1 starts a new game in the middle of level 2, after two attempts and five
		// seconds.
		assertTrue(shadowOf(game).clickMenuItem(1));
		Juego.esperarBaraja();
		assertEquals("1", Juego.texto(game, R.id.tn));
		assertEquals("0", Juego.texto(game, R.id.ts));
		Juego.assertEmpieza(21, game);
		assertEquals(6, visibles(game));
		// A drop of exactly 12 with no dialog showing confirms that a single countdown drives the
		// display.
		int s = Juego.segundos(game);
		Juego.pasar(12);
		assertEquals(s - 12, Juego.segundos(game));
		assertFalse(Juego.dialogo().isShowing());
	}

	@Test
	public void savedGameContinuesFromMenuWithLevelAttemptsTimeAndBoard() {
		MatchUp game = Juego.iniciar().get();
		Juego.siguienteNivel(game);
		// At level 2, one match and one miss leave two attempts and four tiles.
		int[] par = Juego.jugar(game, true);
		Juego.jugar(game, false);
		Juego.pasar(4);
		String[] board = game.imagenes.clone();
		int s = Juego.segundos(game);

		// Menu item 2 saves the game; the toast and sav set to si confirm it.
		assertTrue(shadowOf(game).clickMenuItem(2));
		assertEquals("Se guardo exitosamente!", ShadowToast.getTextOfLatestToast());
		assertEquals("si", Juego.prefs().getString("sav", ""));

		// Back closes the game, and Continuar on a new menu must reopen it with the extra
		// continuar=si.
		game.onBackPressed();
		ActivityController<Principal> menu = Juego.menu();
		MatchUp saved = Juego.abrir(menu, R.id.bcontinuar, MatchUp.class).get();
		assertTrue(menu.get().isFinishing());
		assertEquals("si", saved.getIntent().getStringExtra("continuar"));
		// The restored game keeps level 2, two attempts, the saved seconds, the same face order,
		// the matched pair INVISIBLE and im4 GONE.
		assertEquals("2", Juego.texto(saved, R.id.tn));
		assertEquals("2", Juego.texto(saved, R.id.ts));
		Juego.assertEmpieza(s, saved);
		assertArrayEquals(board, saved.imagenes);
		assertEquals(View.INVISIBLE, Juego.ficha(saved, par[0]).getVisibility());
		assertEquals(View.INVISIBLE, Juego.ficha(saved, par[1]).getVisibility());
		assertEquals(View.GONE, saved.findViewById(R.id.im4).getVisibility());
		assertEquals(4, visibles(saved));

		// The restored board can still be played through to the level-2 win.
		Juego.ganarNivel(saved);
		assertEquals("Felicitaciones cumplio el nivel: 2", titulo());
	}

	@Test
	public void salirAsksThenOkClosesGameAndCancelOnlyTheDialog() {
		ActivityController<MatchUp> controller = Juego.iniciar();
		MatchUp game = controller.get();
		assertTrue(shadowOf(game).clickMenuItem(3));
		Dialog ask = Juego.dialogo();
		// The exit question shows a cancel button, and cancel closes only the dialog.
		assertEquals(View.VISIBLE, ask.findViewById(R.id.dialogButtoncancel).getVisibility());
		Juego.pulsar(ask, R.id.dialogButtoncancel);
		assertFalse(ask.isShowing());
		assertFalse(game.isFinishing());

		shadowOf(game).clickMenuItem(3);
		Dialog salir = Juego.dialogo();
		// OK finishes the game; thirty seconds later the exit dialog is still the latest, so no
		// countdown raised a time-up.
		Juego.pulsar(salir, R.id.dialogButtonOK);
		assertTrue(game.isFinishing());
		Juego.pasar(30);
		assertSame(salir, Juego.dialogo());
		// Takes the finishing activity down as the system would.
		controller.destroy();
	}

	@Test
	public void ratingOfferComesOnceAtLevelFive() {
		MatchUp game = Juego.iniciar().get();
		// Clearing levels 1 to 4 reaches level five, where the rating question is the latest
		// dialog.
		for (int nivel = 1; nivel < 5; nivel++) {
			Juego.siguienteNivel(game);
		}
		Dialog rate = Juego.dialogo();
		assertEquals("¿Desea votar por la aplicación?", titulo());
		Juego.pulsar(rate, R.id.dialogButtoncancel);
		assertFalse(rate.isShowing());
		assertNull(shadowOf(game).getNextStartedActivity());

		// Level five counts from 26 by the level table, so 26 seconds end in time-up. After its OK
		// and the reshuffle the latest dialog is the progress dialog, so the rating offer did not
		// come again.
		Juego.pasar(26);
		Juego.pulsar(Juego.dialogo(), R.id.dialogButtonOK);
		Juego.esperarBaraja();
		assertEquals("5", Juego.texto(game, R.id.tn));
		assertTrue(Juego.dialogo() instanceof ProgressDialog);
	}

	@Test
	public void ratingOkOpensStorePage() {
		MatchUp game = Juego.iniciar().get();
		for (int nivel = 1; nivel < 5; nivel++) {
			Juego.siguienteNivel(game);
		}
		// OK on the rating offer starts an ACTION_VIEW intent and dismisses the dialog.
		Juego.pulsar(Juego.dialogo(), R.id.dialogButtonOK);
		Intent store = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertFalse(Juego.dialogo().isShowing());
	}

	@Test
	public void leavingStoresSecondsStopsTimerAndMusicAndReturnResumes() {
		ActivityController<MatchUp> controller = Juego.iniciar();
		MatchUp game = controller.get();
		Juego.pasar(6);
		int s = Juego.segundos(game);
		// Pausing and stopping stores the remaining seconds in milliseconds under stiem (15
		// seconds becomes 15000) and stops MyService.
		controller.pause().stop();

		assertEquals(s * 1000, Juego.prefs().getInt("stiem", 0));
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Thirty seconds leave the display unchanged, so no countdown runs while the screen is
		// stopped.
		Juego.pasar(30);
		assertEquals(s, Juego.segundos(game));

		// Returning starts MyService again and counts on from the stored seconds, one per second,
		// with no time-up.
		controller.restart().start().resume();
		Juego.idle();
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Juego.assertEmpieza(s, game);
		int resumed = Juego.segundos(game);
		Juego.pasar(1);
		assertEquals(resumed - 1, Juego.segundos(game));
		assertNotEquals("Se termino el tiempo!", titulo());
	}

	@Test
	public void returningToATimeUpOrLevelDialogStartsNoCountdown() {
		ActivityController<MatchUp> controller = Juego.iniciar();
		MatchUp game = controller.get();
		// Twenty-one seconds end level one's count; after leaving and returning, the time-up
		// dialog must still be the latest, so no new countdown began.
		Juego.pasar(21);
		Dialog up = Juego.dialogo();
		controller.pause().stop().restart().start().resume();
		Juego.idle();
		assertSame(up, Juego.dialogo());

		Juego.pulsar(up, R.id.dialogButtonOK);
		Juego.esperarBaraja();
		Juego.ganarNivel(game);
		Dialog nivel = Juego.dialogo();
		// The same holds after a level win: thirty seconds after returning, the level dialog is
		// still the latest.
		controller.pause().stop().restart().start().resume();
		Juego.pasar(30);
		assertSame(nivel, Juego.dialogo());
	}

	/**
	 * Back finishes the game, stops MyService and leaves the countdown frozen for thirty seconds.
	 */
	@Test
	public void backStopsTimerAndMusicAndClosesGame() {
		MatchUp game = Juego.iniciar().get();
		int s = Juego.segundos(game);
		game.onBackPressed();

		assertTrue(game.isFinishing());
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		Juego.pasar(30);
		assertEquals(s, Juego.segundos(game));
	}

	/**
	 * The layout's banner is an AdView whose loadAd reports NO_FILL to its listener; the game is
	 * expected to log that under Banners_class.
	 */
	@Test
	public void adBannerIsAskedAndReportsNoAdToTheGame() {
		MatchUp game = Juego.iniciar().get();

		assertTrue(game.findViewById(R.id.openGLAdView) instanceof com.google.ads.AdView);
		assertTrue(ShadowLog.getLogsForTag("Banners_class").stream()
				.anyMatch(l -> l.msg.equals("I failed to receive an ad")));
	}
}
