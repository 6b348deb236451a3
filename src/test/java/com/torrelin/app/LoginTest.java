/*
 * Tests LoginActivity against MusicServer. A correct account stores a session ID, finishes the
 * screen and starts HomeActivity. A refused one shows the server's message, stays open and starts
 * nothing.
 */
package com.torrelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torrelin.stub.MusicServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

	@Test
	public void loginKeepsSessionAndOpensHome() {
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		// finish comes after the session ID is stored, so a finishing screen means the reply has
		// been handled.
		waitFor(() -> login.get().isFinishing());
		assertNotNull(((AppContext) login.get().getApplication()).getSessionID());
		Intent next = shadowOf(login.get()).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void refusedLoginShowsTheServersMessageAndStays() {
		// A different stored password makes the server refuse the app's fixed credentials; finally
		// puts the expected one back for later tests.
		MusicServer.instance.accounts.put("demo_user", "another password");
		try {
			ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
			assertFalse(login.get().isFinishing());
			// No started intent shows that HomeActivity was never opened.
			assertNull(shadowOf(login.get()).getNextStartedActivity());
		} finally {
			MusicServer.instance.accounts.put("demo_user", "YOUR_PASSWORD");
		}
	}
}
