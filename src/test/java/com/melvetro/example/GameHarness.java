/*
 * Base for Robolectric tests that play the example game against a local SdkServer. Before each
 * test it starts a server, puts the server's url in the "unisdk.server" system property, grants
 * three permissions and builds the activity. After each test it stops the latest server. Tests act
 * through press, dialog and click, and read outcomes with await, which runs the main looper and
 * takes matching entries out of game.results or server.requests.
 */
package com.melvetro.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import sdkserver.SdkServer;

/**
 * Starts the stand-in SDK server on 127.0.0.1, points the SDK at it, and starts the example game
 * with the permissions granted; then plays it as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
	protected SdkServer server;
	protected ExampleGameActivity game;

	@Before
	public void startGame() throws IOException {
		startServer(0);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** A new server, as the SDK's server; realSwitch is its real-name setting. */
	protected void startServer(int realSwitch) throws IOException {
		// Stops the earlier server first, so only the newest one runs, and that is the one @After
		// stops.
		if (server != null) {
			server.stop();
		}
		server = new SdkServer(0, realSwitch);
		System.setProperty("unisdk.server", server.url());
	}

	/**
	 * Runs the main thread until an entry of list starts with prefix, for 5 s at most, and takes
	 * that entry out of the list; null when none came.
	 */
	protected String await(List<String> list, String prefix) throws InterruptedException {
		// Polls until 5000 ms have passed, 10 ms apart, so a result that never comes costs the
		// full 5 s.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			synchronized (list) {
				for (Iterator<String> it = list.iterator(); it.hasNext(); ) {
					String entry = it.next();
					// Removes the first match, so a second call with the same prefix finds the
					// next entry; entries that don't match stay in the list.
					if (entry.startsWith(prefix)) {
						it.remove();
						return entry;
					}
				}
			}
		}
		return null;
	}

	/** The game's next result that starts with prefix. */
	protected String result(String prefix) throws InterruptedException {
		return await(game.results, prefix);
	}

	/** The server's next request of this route, e.g. "login/check". */
	protected String request(String route) throws InterruptedException {
		// The space keeps a route from matching a longer route that starts with it.
		return await(server.requests, route + " ");
	}

	/** The dialog on top, as the player sees it. */
	protected AlertDialog dialog() {
		// Idles first, so a dialog posted to the main thread is already shown.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected void click(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the Bee channel and logs in with this account in its login dialog. */
	protected void beeLogin(String account) throws InterruptedException {
		game.press("Bee start");
		// Waits for the init line so the login dialog is up before typing into it; the line is
		// consumed.
		result("init ");
		((EditText) shadowOf(dialog()).getView()).setText(account);
		click(DialogInterface.BUTTON_POSITIVE);
	}
}
