/*
 * Starts StubServer, runs the single LoginScreen test through JUnitCore, prints each failure's
 * stack trace, and exits with 0 on success or 1 otherwise. The test grants both permissions,
 * builds MainActivity, and waits with AppTest.settle. It then prints the window title followed by
 * the visible text of the view tree.
 */
package com.jalroza.sple_learning;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalroza.sple_learning.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Starts the replacement server and the app's launcher, MainActivity, under Robolectric, and prints the login screen. */
public class StartApp {
    public static void main(String[] args) throws Exception {
        StubServer.start();
        Result result = new JUnitCore().run(LoginScreen.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(AppTestRunner.class)
    public static class LoginScreen {
        @Test
        public void show() throws Exception {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECEIVE_BOOT_COMPLETED);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The version check is an AsyncTask: wait until it is done and its banner set.
            AppTest.settle();
            System.out.println("== " + main.getTitle() + " ==");
            print(main.getWindow().getDecorView());
        }

        /**
         * Walks the tree depth first, skipping an invisible view together with all its children. A
         * TextView prints its text, or its hint in brackets when the text is empty. An empty
         * TextView with no hint produces "[null]" and is left out.
         */
        private static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView) {
                TextView t = (TextView) view;
                String s = t.getText().length() > 0 ? t.getText().toString() : "[" + t.getHint() + "]";
                if (!s.equals("[null]")) System.out.println(s);
            }
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
