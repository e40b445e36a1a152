/*
 * Opens the options screen from the main menu and checks how its vibrate and sound check boxes are
 * kept. Leaving by back must store them in the default preferences, reopening must show them
 * again, and MatchUp must follow them when tiles are tapped.
 */
package com.zentafen.alfondo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.widget.CheckBox;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OpcionesTest {
	@Before
	public void preparar() {
		Juego.preparar();
	}

	/**
	 * Opens options as the menu's button does; Juego.abrir also takes the finished menu down.
	 */
	private Opciones abrir() {
		return Juego.abrir(Juego.menu(), R.id.bopciones, Opciones.class).get();
	}

	@Test
	public void choicesAreStoredOnBackAndFollowedByTheGame() {
		Opciones opciones = abrir();
		// With empty preferences, vibrate starts unchecked.
		assertFalse(((CheckBox) opciones.findViewById(R.id.checkvibrar)).isChecked());
		((CheckBox) opciones.findViewById(R.id.checkvibrar)).setChecked(true);
		((CheckBox) opciones.findViewById(R.id.checksonido)).setChecked(true);
		// Back stores both choices as si along with the checkv and checks flags, finishes options
		// and starts the menu again.
		opciones.onBackPressed();

		SharedPreferences prefs = Juego.prefs();
		assertEquals("si", prefs.getString("vibrar", ""));
		assertEquals("si", prefs.getString("sonido", ""));
		assertTrue(prefs.getBoolean("checkv", false));
		assertTrue(prefs.getBoolean("checks", false));
		assertTrue(opciones.isFinishing());
		// The menu is built from the intent options started, and a game is opened from that menu.
		ActivityController<Principal> menu = Robolectric.buildActivity(Principal.class, shadowOf(opciones).getNextStartedActivity()).setup();

		MatchUp game = Juego.abrir(menu, R.id.biniciar, MatchUp.class).get();
		// One tap must play R.raw.sonido on spool and vibrate for 100 ms.
		Juego.tocar(game, 0);
		assertTrue(shadowOf(game.spool).wasResourcePlayed(R.raw.sonido));
		assertEquals(100, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void savedChoicesShowAndUncheckingTurnsThemOff() {
		// Stored flags check both boxes on opening; unchecking sound then stores no while vibrate
		// stays si.
		Juego.prefs().edit().putBoolean("checkv", true).putBoolean("checks", true).commit();
		Opciones opciones = abrir();
		assertTrue(((CheckBox) opciones.findViewById(R.id.checkvibrar)).isChecked());
		assertTrue(((CheckBox) opciones.findViewById(R.id.checksonido)).isChecked());

		((CheckBox) opciones.findViewById(R.id.checksonido)).setChecked(false);
		opciones.onBackPressed();
		assertEquals("si", Juego.prefs().getString("vibrar", ""));
		assertEquals("no", Juego.prefs().getString("sonido", ""));
		assertFalse(Juego.prefs().getBoolean("checks", true));

		// With sound off, none of the three pools plays over a miss and a match.
		MatchUp game = Juego.iniciar().get();
		Juego.jugar(game, false);
		Juego.jugar(game, true);
		assertFalse(shadowOf(game.spool).wasResourcePlayed(R.raw.sonido));
		assertFalse(shadowOf(game.spool1).wasResourcePlayed(R.raw.sonidogano));
		assertFalse(shadowOf(game.spool2).wasResourcePlayed(R.raw.sonidoperdio));
	}
}
