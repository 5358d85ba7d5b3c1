/*
 * Opens the welfare page by its WelfareMR route after agreeing to the policy and waits for the
 * task list. It checks that a task and the phone login prompt show, then taps Sign in and expects
 * the reward dialog with its points text.
 */
package com.dz.business.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.business.base.welfare.WelfareMR;
import com.dz.business.welfare.ui.page.WelfareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** The welfare page through its route: sign-in, the tasks, and signing in. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

    @Test
    public void showsTasksAndSignsIn() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        host.tap("同意");
        WelfareMR.Companion.get().welfare().start();
        // The tasks load after the page opens, so the test waits for one of them before checking
        // which activity is on top.
        host.waitForText("Read 10 minutes");
        assertEquals(WelfareActivity.class, host.top().getClass());
        assertTrue(host.texts().toString(), host.texts().contains("Read 10 minutes"));
        assertTrue(host.texts().contains("Log in with a phone number"));
        host.tap("Sign in");
        // The reward text is waited for first, because the success dialog comes up only after the
        // sign-in answer.
        host.waitForText("+10看点");
        assertTrue(host.dialogs().toString(), host.dialogs().contains("WelfareReceiveSuccessDialog"));
        assertTrue(host.texts().toString(), host.texts().contains("+10看点"));
    }
}
