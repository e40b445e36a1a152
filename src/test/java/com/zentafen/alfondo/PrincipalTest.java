/*
 * Covers the main menu. The package's launch intent must open Principal with its labels, animated
 * logo and music service, and its buttons must open the game or options and finish the menu.
 * Continuar without a save only shows a toast, and leaving stops the music. MyService is also run
 * on its own: once created it plays in a loop, and once destroyed its player is released.
 */
package com.zentafen.alfondo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.animation.ScaleAnimation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {
	@Before
	public void preparar() {
		Juego.preparar();
	}

	@Test
	public void launcherOpensMenuWithLogoAndLoopingMusic() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launcher activity comes from the package's launch intent, so the test checks which
		// screen the app starts with.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
		// Only create has run at this point, so the logo's animation is checked before the screen
		// becomes visible.
		Activity menu = controller.create().get();
		// The host plays the logo's animation through as soon as the menu is drawn.
		assertTrue(menu.findViewById(R.id.imagenafs).getAnimation() instanceof ScaleAnimation);
		controller.start().resume().visible();

		assertTrue(menu instanceof Principal);
		assertEquals("Iniciar", Juego.texto(menu, R.id.biniciar));
		assertEquals("Continuar", Juego.texto(menu, R.id.bcontinuar));
		assertEquals("Opciones", Juego.texto(menu, R.id.bopciones));
		// Building MyService from the intent Principal started shows its player playing and
		// looping, as onCreate starts it.
		Intent music = shadowOf(app).getNextStartedService();
		assertEquals(MyService.class.getName(), music.getComponent().getClassName());
		MyService service = Robolectric.buildService(MyService.class, music).create().get();
		assertTrue(service.player.isPlaying());
		assertTrue(service.player.isLooping());
	}

	@Test
	public void iniciarOpensNewGameAndClosesMenu() {
		ActivityController<Principal> menu = Juego.menu();
		MatchUp game = Juego.abrir(menu, R.id.biniciar, MatchUp.class).get();

		assertTrue(menu.get().isFinishing());
		// Iniciar passes no extras, whereas Continuar marks a restored game with continuar=si.
		assertNull(game.getIntent().getExtras());
		assertEquals("1", Juego.texto(game, R.id.tn));
	}

	@Test
	public void continuarWithoutSavedGameShowsToastAndStays() {
		// With no saved game, Continuar shows a toast and starts nothing, and the menu stays open
		// with the button enabled.
		Principal menu = Juego.menu().get();
		menu.findViewById(R.id.bcontinuar).performClick();

		assertEquals("No hay partida guardada", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());
		assertTrue(menu.findViewById(R.id.bcontinuar).isEnabled());
	}

	@Test
	public void opcionesOpensOptionsAndClosesMenu() {
		ActivityController<Principal> menu = Juego.menu();
		Juego.abrir(menu, R.id.bopciones, Opciones.class);

		assertTrue(menu.get().isFinishing());
	}

	@Test
	public void backOrLeavingStopsMusicAndClosesMenu() {
		Application app = RuntimeEnvironment.getApplication();
		Principal menu = Juego.menu().get();
		menu.onBackPressed();
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(menu.isFinishing());

		// Pausing alone also stops the music and finishes the menu.
		ActivityController<Principal> left = Juego.menu().pause();
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(left.get().isFinishing());

		// MyService.onDestroy stops and releases its player, which the shadow reports as state
		// END.
		ServiceController<MyService> music = Robolectric.buildService(MyService.class).create();
		MediaPlayer player = music.get().player;
		music.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
